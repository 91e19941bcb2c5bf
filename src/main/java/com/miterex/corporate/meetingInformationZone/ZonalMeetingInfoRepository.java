/*
 * Counts pending workflow items for one zone through native SQL spanning corporate and retail loan
 * schemas. The two methods share the same query shape and differ only in the task category and
 * assignee they match. Each query counts tracker rows in both loan schemas and adds the two
 * counts. The class-level @Transactional wraps each call in a transaction on the injected
 * EntityManager.
 */
package com.miterex.corporate.meetingInformationZone;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository

@Transactional
public class ZonalMeetingInfoRepository {
	@PersistenceContext
    private EntityManager entityManager;
	
	
	
	/**
	 * Each half of the UNION ALL counts tracker rows whose process instance has a running task
	 * with the fixed category and assignee. It then joins each loan to its branch and keeps only
	 * branches in the zone. The outer SUM adds the halves, so 3 corporate plus 2 retail rows give
	 * 5. The WHERE test on the branch's zone drops rows that the LEFT JOIN left without a branch.
	 */
	public Integer getZoneInboxCount(int zoneId) {
		  String sql = "  SELECT SUM(COUNT_) AS TOTAL_COUNT FROM ("
			+"SELECT COUNT(TRKR.loan_corporate_id) AS COUNT_"
			+"      FROM los_corporate_api_uttara.los_tb_m_tsk_trkr TRKR"
			+"               LEFT JOIN los_corporate_api_uttara.general_information GI"
			+"                         ON TRKR.loan_corporate_id = GI.corporate_id"
			+"               LEFT JOIN los_gateway_uttara.los_tb_s_branch BRN"
			+"                         ON BRN.bank_branch_code = GI.branch_id"
			+"      WHERE TRKR.proc_id IN (SELECT TSK.PROC_INST_ID_"
			+"                             FROM los_workflow_uttara.ACT_RU_TASK TSK"
			+"                             WHERE TSK.CATEGORY_ = 'COFT005'"
			+"                               AND TSK.ASSIGNEE_ = '000')"
			+"        AND BRN.zone_id = :zoneId"
			+"      UNION ALL"
			+"      SELECT COUNT(TRKR.loan_id) AS COUNT_"
			+"      FROM los_retail_api_uttara.los_tb_m_tsk_trkr TRKR"
			+"               LEFT JOIN los_retail_api_uttara.loan_general_info GI"
			+"                         ON TRKR.loan_id = GI.id"
			+"               LEFT JOIN los_gateway_uttara.los_tb_s_branch BRN"
			+"                         ON BRN.bank_branch_code = GI.branch_id"
			+"      WHERE TRKR.proc_id IN (SELECT TSK.PROC_INST_ID_"
			+"                             FROM los_workflow_uttara.ACT_RU_TASK TSK"
			+"                             WHERE TSK.CATEGORY_ = 'COFT005'"
			+"                               AND TSK.ASSIGNEE_ = '000')"
			+"        AND BRN.zone_id = :zoneId) TMP"
	        +"   ";
	    // The same named parameter is used in both halves, and one binding covers both.
	    Query query = entityManager.createNativeQuery(sql);
	    query.setParameter("zoneId", zoneId);
	    Object result = query.getSingleResult();
	    // The numeric type that SUM returns depends on the database driver, so it is read through
	    // Number; a null total maps to 0.
	    return result == null ? 0 : ((Number) result).intValue();
	}

	/**
	 * Works exactly like getZoneInboxCount, but matches tasks with a different category and
	 * assignee pair.
	 */
	public Integer getZoneInboxCountForZoneCC(int zoneId) {
		  String sql = "  SELECT SUM(COUNT_) AS TOTAL_COUNT FROM ("
			+"SELECT COUNT(TRKR.loan_corporate_id) AS COUNT_"
			+"      FROM los_corporate_api_uttara.los_tb_m_tsk_trkr TRKR"
			+"               LEFT JOIN los_corporate_api_uttara.general_information GI"
			+"                         ON TRKR.loan_corporate_id = GI.corporate_id"
			+"               LEFT JOIN los_gateway_uttara.los_tb_s_branch BRN"
			+"                         ON BRN.bank_branch_code = GI.branch_id"
			+"      WHERE TRKR.proc_id IN (SELECT TSK.PROC_INST_ID_"
			+"                             FROM los_workflow_uttara.ACT_RU_TASK TSK"
			+"                             WHERE TSK.CATEGORY_ = 'COFT008'"
			+"                               AND TSK.ASSIGNEE_ = '20002')"
			+"        AND BRN.zone_id = :zoneId"
			+"      UNION ALL"
			+"      SELECT COUNT(TRKR.loan_id) AS COUNT_"
			+"      FROM los_retail_api_uttara.los_tb_m_tsk_trkr TRKR"
			+"               LEFT JOIN los_retail_api_uttara.loan_general_info GI"
			+"                         ON TRKR.loan_id = GI.id"
			+"               LEFT JOIN los_gateway_uttara.los_tb_s_branch BRN"
			+"                         ON BRN.bank_branch_code = GI.branch_id"
			+"      WHERE TRKR.proc_id IN (SELECT TSK.PROC_INST_ID_"
			+"                             FROM los_workflow_uttara.ACT_RU_TASK TSK"
			+"                             WHERE TSK.CATEGORY_ = 'COFT008'"
			+"                               AND TSK.ASSIGNEE_ = '20002')"
			+"        AND BRN.zone_id = :zoneId) TMP"
	        +"   ";
	    Query query = entityManager.createNativeQuery(sql);
	    query.setParameter("zoneId", zoneId);
	    Object result = query.getSingleResult();
	    // The same null-to-0 and Number conversion as above.
	    return result == null ? 0 : ((Number) result).intValue();
	}

	


	
}
