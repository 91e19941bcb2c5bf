/*
 * Reads meeting-related loan data with native SQL through a container-injected EntityManager and
 * maps the raw rows into plain objects. Three list methods return the same seven-column shape.
 * Each unions a corporate-loan query with a retail-loan query, keeping only loans whose tracked
 * workflow process has a runtime task in a chosen category, and copies each row into a
 * MeetingFilesDataDto with nulls turned into empty strings. The list methods differ in how the
 * category is chosen and in the extra filter: a meeting type lookup, a zone or a branch. The
 * fourth method loads the newest meeting record for a task category into a MeetingRequestModel.
 */
package com.miterex.corporate.meetingInformationHo.MeetingSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class MeetingRepository {

    /**
     * Injected by the container; it is the only field, and every method builds its query from it.
     */
    @PersistenceContext
    private EntityManager entityManager;

    /**
     * The task category is looked up from the meeting type: the innermost subquery maps
     * meetingTypeId to its task's category, the next finds runtime-task process IDs with that
     * category, and the tracker table maps those process IDs back to loan IDs. If the meeting type
     * is unknown, the category subquery yields NULL, no task matches, and the list is empty.
     */
    public List<MeetingFilesDataDto> getMeetingFilesData(String meetingTypeId) {
        // Both halves must select the same seven columns in the same order, because the loop below
        // reads them by position. The corporate half has no loan type and emits an empty literal.
        // The retail half takes the borrower name from the personal-info row with the lowest
        // customer_id for the loan, so a loan with customers 7 and 3 shows customer 3. UNION ALL
        // keeps every row, and the tracker left join yields one row per tracker entry, so a loan
        // with two tracker rows appears twice.
        String sql = "  SELECT GI.case_no AS CASE_NUMBER,      GI.main_account_name AS MAIN_ACCOUNT_NAME,      GI.loan_type_name AS LOAN_CATEGORY,      GI.proposal_date AS PROPOSAL_DATE,      BRN.branch_name AS BRANCH_NAME,      '' AS LOAN_TYPE,      PID.proc_id AS PROCESS_ID      FROM los_corporate_api_uttara.general_information GI      LEFT JOIN los_corporate_api_uttara.los_tb_m_tsk_trkr PID ON PID.loan_corporate_id = GI.corporate_id      LEFT JOIN los_gateway_uttara.los_tb_s_branch BRN ON BRN.bank_branch_code = GI.branch_id      WHERE GI.corporate_id IN (SELECT TRKR.loan_corporate_id      FROM los_corporate_api_uttara.los_tb_m_tsk_trkr TRKR      WHERE TRKR.proc_id IN (SELECT TSK.PROC_INST_ID_      FROM los_workflow_uttara.ACT_RU_TASK TSK      WHERE TSK.CATEGORY_ = (SELECT LMT.category      FROM los_corporate_api_uttara.meeting_type MT      LEFT JOIN los_gateway_uttara.lms_tb_m_task LMT ON MT.task_type = LMT.id      WHERE MT.id =    :meetingTypeId  )))" +
                "      UNION ALL" +
                "     SELECT GI.case_number           AS CASE_NUMBER,        PI.full_name             AS MAIN_ACCOUNT_NAME,        GI.loan_type_name        AS LOAN_CATEGORY,        GI.created_date          AS PROPOSAL_DATE,        GI.branch_name           AS BRANCH_NAME,        GI.application_loan_type AS LOAN_TYPE,        PID.proc_id              AS PROCESS_ID FROM los_retail_api_uttara.loan_general_info GI          LEFT JOIN los_retail_api_uttara.los_tb_m_tsk_trkr PID ON PID.loan_id = GI.id          LEFT JOIN los_retail_api_uttara.lms_tb_retail_personal_info PI                    ON PI.loan_id = GI.id AND PI.customer_id = ((SELECT MIN(PI.customer_id)                                      FROM los_retail_api_uttara.lms_tb_retail_personal_info PI                                      WHERE PI.loan_id = GI.id                                      LIMIT 1)) WHERE GI.id IN (SELECT TRKR.loan_id AS loan_corporate_id" +
                "                 FROM los_retail_api_uttara.los_tb_m_tsk_trkr TRKR" +
                "                 WHERE TRKR.proc_id IN (SELECT TSK.PROC_INST_ID_" +
                "                                        FROM los_workflow_uttara.ACT_RU_TASK TSK" +
                "                                        WHERE TSK.CATEGORY_ = (SELECT LMT.category" +
                "                                                               FROM los_corporate_api_uttara.meeting_type MT" +
                "                                                                        LEFT JOIN los_gateway_uttara.lms_tb_m_task LMT ON MT.task_type = LMT.id   WHERE MT.id =    :meetingTypeId  )))" +
                " ";
        Query query = entityManager.createNativeQuery(sql);
        query.setParameter("meetingTypeId", meetingTypeId);
        // A native query with no result mapping returns each row as an Object[] in select order,
        // so indexes 0 to 6 below match the aliases CASE_NUMBER through PROCESS_ID.
        List<Object[]> results = query.getResultList();
        List<MeetingFilesDataDto> dtoList = new ArrayList<>();
        for (Object[] row : results) {
            MeetingFilesDataDto dto = new MeetingFilesDataDto();
            // A null column becomes an empty string, so every DTO field is non-null; a corporate
            // loan with no matching branch row gets branchName "". Non-null values go through
            // toString, so a date arrives in whatever text form its JDBC type prints.
            dto.setCaseNumber(    row[0] != null ? row[0].toString() : "");
            dto.setMainAccountName(row[1] != null ? row[1].toString() : "");
            dto.setLoanCategory(  row[2] != null ? row[2].toString() : "");
            dto.setProposalDate(  row[3] != null ? row[3].toString() : "");
            dto.setBranchName(    row[4] != null ? row[4].toString() : "");
            dto.setLoanType(      row[5] != null ? row[5].toString() : "");
            dto.setProcessId(     row[6] != null ? row[6].toString() : "");
            dtoList.add(dto);
        }
        return dtoList;
    }

    /**
     * Follows the shape of getMeetingFilesData, but the task category is the fixed code written in
     * the SQL rather than one looked up from a meeting type, and both halves keep only loans whose
     * branch is in zoneId.
     */
    public List<MeetingFilesDataDto> getMeetingFilesForZonalCreditCommitteeByZoneId(String zoneId) {
        // The zone test reads the branch table reached by the left join, so a loan whose branch_id
        // matches no branch row has a null zone_id and is left out. In the retail half that branch
        // join serves only this filter; the branch name still comes from the loan's own
        // branch_name column.
        String sql = "  SELECT GI.case_no           AS CASE_NUMBER,        GI.main_account_name AS MAIN_ACCOUNT_NAME,        GI.loan_type_name    AS LOAN_CATEGORY,        GI.proposal_date     AS PROPOSAL_DATE,        BRN.branch_name      AS BRANCH_NAME,        ''                   AS LOAN_TYPE,        PID.proc_id          AS PROCESS_ID FROM los_corporate_api_uttara.general_information GI          LEFT JOIN los_corporate_api_uttara.los_tb_m_tsk_trkr PID ON PID.loan_corporate_id = GI.corporate_id          LEFT JOIN los_gateway_uttara.los_tb_s_branch BRN ON BRN.bank_branch_code = GI.branch_id" +
                " WHERE GI.corporate_id IN (SELECT TRKR.loan_corporate_id" +
                "                           FROM los_corporate_api_uttara.los_tb_m_tsk_trkr TRKR" +
                "                           WHERE TRKR.proc_id IN (SELECT TSK.PROC_INST_ID_" +
                "                                                  FROM los_workflow_uttara.ACT_RU_TASK TSK" +
                "                                                  WHERE TSK.CATEGORY_ = 'COFT008'))" +
                "   AND BRN.zone_id = :zoneId" +
                "  UNION ALL" +
                "   SELECT GI.case_number           AS CASE_NUMBER,        PI.full_name             AS MAIN_ACCOUNT_NAME,        GI.loan_type_name        AS LOAN_CATEGORY,        GI.created_date          AS PROPOSAL_DATE,        GI.branch_name           AS BRANCH_NAME,        GI.application_loan_type AS LOAN_TYPE,        PID.proc_id              AS PROCESS_ID FROM los_retail_api_uttara.loan_general_info GI          LEFT JOIN los_retail_api_uttara.los_tb_m_tsk_trkr PID ON PID.loan_id = GI.id          LEFT JOIN los_retail_api_uttara.lms_tb_retail_personal_info PI                    ON PI.loan_id = GI.id AND PI.customer_id = (SELECT MIN(PI.customer_id)                                     FROM los_retail_api_uttara.lms_tb_retail_personal_info PI                                     WHERE PI.loan_id = GI.id                                     LIMIT 1)" +
                "          LEFT JOIN los_gateway_uttara.los_tb_s_branch BRN ON BRN.bank_branch_code = GI.branch_id" +
                " WHERE GI.id IN (SELECT TRKR.loan_id" +
                "                 FROM los_retail_api_uttara.los_tb_m_tsk_trkr TRKR" +
                "                 WHERE TRKR.proc_id IN (SELECT TSK.PROC_INST_ID_" +
                "                                        FROM los_workflow_uttara.ACT_RU_TASK TSK" +
                "                                        WHERE TSK.CATEGORY_ = 'COFT008'))" +
                "   AND BRN.zone_id = :zoneId ";

        Query query = entityManager.createNativeQuery(sql);
        query.setParameter("zoneId", zoneId);
        List<Object[]> results = query.getResultList();
        List<MeetingFilesDataDto> dtoList = new ArrayList<>();
        for (Object[] row : results) {
            MeetingFilesDataDto dto = new MeetingFilesDataDto();
            // Uses the same positional, null-to-empty copy as the other list methods; any change
            // to the column order in the SQL has to be mirrored here.
            dto.setCaseNumber(        row[0] != null ? row[0].toString() : "");
            dto.setMainAccountName(   row[1] != null ? row[1].toString() : "");
            dto.setLoanCategory(      row[2] != null ? row[2].toString() : "");
            dto.setProposalDate(      row[3] != null ? row[3].toString() : "");
            dto.setBranchName(        row[4] != null ? row[4].toString() : "");
            dto.setLoanType(          row[5] != null ? row[5].toString() : "");
            dto.setProcessId(         row[6] != null ? row[6].toString() : "");
            dtoList.add(dto);
        }
        return dtoList;
    }
    /**
     * Lists corporate and retail loans of one branch whose process has a runtime task in either of
     * the two fixed categories. The branch filter uses the loan's own branch_id column, so unlike
     * the zone query, a corporate loan with no matching branch row is still returned, with an
     * empty branch name.
     */
    public List<MeetingFilesDataDto> getMeetingFilesDataForBranchAndZone(String branchId) {
        // The task lookup is a subquery rather than a join, so a process with tasks in both
        // categories still lists the loan once per tracker row, not once per task.
        String sql = "SELECT GI.case_no           AS CASE_NUMBER,        GI.main_account_name AS MAIN_ACCOUNT_NAME,        GI.loan_type_name    AS LOAN_CATEGORY,        GI.proposal_date     AS PROPOSAL_DATE,        BRN.branch_name      AS BRANCH_NAME,        ''                   AS LOAN_TYPE,        PID.proc_id          AS PROCESS_ID FROM los_corporate_api_uttara.general_information GI          LEFT JOIN los_corporate_api_uttara.los_tb_m_tsk_trkr PID ON PID.loan_corporate_id = GI.corporate_id          LEFT JOIN los_gateway_uttara.los_tb_s_branch BRN ON BRN.bank_branch_code = GI.branch_id" +
                " WHERE GI.corporate_id IN (" +
                "     SELECT TRKR.loan_corporate_id" +
                "     FROM los_corporate_api_uttara.los_tb_m_tsk_trkr TRKR" +
                "     WHERE TRKR.proc_id IN (" +
                "         SELECT TSK.PROC_INST_ID_" +
                "         FROM los_workflow_uttara.ACT_RU_TASK TSK" +
                "         WHERE TSK.CATEGORY_ IN ('COFT003','COFTR1003')" +
                "     )" +
                " )" +
                "  AND GI.branch_id = :branchId" +

                " UNION ALL" +
                " SELECT GI.case_number           AS CASE_NUMBER," +
                "        PI.full_name             AS MAIN_ACCOUNT_NAME," +
                "        GI.loan_type_name        AS LOAN_CATEGORY," +
                "        GI.created_date          AS PROPOSAL_DATE," +
                "        GI.branch_name           AS BRANCH_NAME," +
                "        GI.application_loan_type AS LOAN_TYPE," +
                "        PID.proc_id              AS PROCESS_ID" +
                " FROM los_retail_api_uttara.loan_general_info GI" +
                "          LEFT JOIN los_retail_api_uttara.los_tb_m_tsk_trkr PID ON PID.loan_id = GI.id" +
                "          LEFT JOIN los_retail_api_uttara.lms_tb_retail_personal_info PI" +
                "                    ON PI.loan_id = GI.id AND PI.customer_id = (SELECT MIN(PI.customer_id)" +
                "                                      FROM los_retail_api_uttara.lms_tb_retail_personal_info PI" +
                "                                      WHERE PI.loan_id = GI.id" +
                "                                      LIMIT 1)" +
                " WHERE GI.id IN (" +
                "     SELECT TRKR.loan_id" +
                "     FROM los_retail_api_uttara.los_tb_m_tsk_trkr TRKR" +
                "     WHERE TRKR.proc_id IN (" +
                "         SELECT TSK.PROC_INST_ID_" +
                "         FROM los_workflow_uttara.ACT_RU_TASK TSK" +
                "         WHERE TSK.CATEGORY_ IN ('COFT003','COFTR1003')" +
                "     )" +
                " )" +
                "  AND GI.branch_id = :branchId";

        Query query = entityManager.createNativeQuery(sql);
        query.setParameter("branchId", branchId);
        List<Object[]> results = query.getResultList();
        List<MeetingFilesDataDto> dtoList = new ArrayList<>();
        for (Object[] row : results) {
            MeetingFilesDataDto dto = new MeetingFilesDataDto();
            dto.setCaseNumber(        row[0] != null ? row[0].toString() : "");
            dto.setMainAccountName(   row[1] != null ? row[1].toString() : "");
            dto.setLoanCategory(      row[2] != null ? row[2].toString() : "");
            dto.setProposalDate(      row[3] != null ? row[3].toString() : "");
            dto.setBranchName(        row[4] != null ? row[4].toString() : "");
            // Index 5 is "" for every corporate row, because that half selects an empty literal
            // for LOAN_TYPE.
            dto.setLoanType(          row[5] != null ? row[5].toString() : "");
            dto.setProcessId(         row[6] != null ? row[6].toString() : "");
            dtoList.add(dto);
        }
        return dtoList;
    }

    /**
     * Returns the newest meeting_information row (highest id) for the meeting type whose task has
     * the given category. The category is resolved through the task table to a task id, then to
     * the meeting type with that task_type; each of these scalar subqueries expects at most one
     * match.
     */
    public MeetingRequestModel getSingleMeetingFilesData(String category) {
        // The inner query picks at most one meeting. Right-joining it to a one-row derived table
        // makes the outer query return exactly one row. When no meeting matches, every MI column
        // is null and COALESCE substitutes the defaults: ID 0, MEETING_TYPE 0, text columns '' and
        // the dates NOW().
        String sql = "SELECT COALESCE(MI.ID, 0)                                      AS ID,"
                + "        COALESCE(MI.CREATED_DATE, NOW())                        AS CREATED_DATE,"
                + "        COALESCE(MI.CREATED_BY, 'SYSTEM')                       AS CREATED_BY,"
                + "        COALESCE(MI.IS_DELETED, 0)                              AS IS_DELETED,"
                + "        COALESCE(MI.MODIFIED_BY, '')                            AS MODIFIED_BY,"
                + "        COALESCE(MI.MODIFIED_DATE, NOW())                       AS MODIFIED_DATE,"
                + "        COALESCE(MI.MEETING_DATE, NOW())                        AS MEETING_DATE,"
                + "        COALESCE(MI.MEETING_TYPE, 0)                            AS MEETING_TYPE,"
                + "        COALESCE(MI.MEETING_CHAIRMAN, 0)                        AS MEETING_CHAIRMAN,"
                + "        COALESCE(MI.MEETING_CHAIRMAN_NAME, '')                  AS MEETING_CHAIRMAN_NAME,"
                + "        COALESCE(MI.MEETING_MEMBERS, '')                        AS MEETING_MEMBERS,"
                + "        COALESCE(MI.MEETING_ID, '')                             AS MEETING_ID,"
                + "        COALESCE(MI.MEETING_MEMBERS_NAME, '')                   AS MEETING_MEMBERS_NAME,"
                + "        COALESCE(MI.MEETING_TYPE_NAME, '')                      AS MEETING_TYPE_NAME,"
                + "        COALESCE(MI.TOTAL_NO_OF_FILES_IN_HAND, 0)               AS TOTAL_NO_OF_FILES_IN_HAND,"
                + "        COALESCE(MI.TOTAL_NO_OF_FILES_IN_HAND_CASE_NUMBERS, '') AS TOTAL_NO_OF_FILES_IN_HAND_CASE_NUMBERS,"
                + "        COALESCE(MI.TOTAL_NO_OF_FILES_PLACED, 0)                AS TOTAL_NO_OF_FILES_PLACED,"
                + "        COALESCE(MI.TOTAL_NO_OF_FILES_PLACED_CASE_NUMBERS, '')  AS TOTAL_NO_OF_FILES_PLACED_CASE_NUMBERS,"
                + "        COALESCE(MI.TOTAL_NO_OF_FILES_PASSED, 0)                AS TOTAL_NO_OF_FILES_PASSED,"
                + "        COALESCE(MI.TOTAL_NO_OF_FILES_PASSED_CASE_NUMBERS, '')  AS TOTAL_NO_OF_FILES_PASSED_CASE_NUMBERS"
                + " FROM (SELECT *"
                + "       FROM los_corporate_api_uttara.meeting_information MI"
                + "       WHERE MI.meeting_type = (SELECT MT.id"
                + "                                FROM los_corporate_api_uttara.meeting_type MT"
                + "                                WHERE MT.task_type = (SELECT TASK.id"
                + "                                                      FROM los_gateway_uttara.lms_tb_m_task TASK"
                + "                                                      WHERE TASK.category = :category))"
                + "       ORDER BY MI.id DESC"
                + "       LIMIT 1) AS MI"
                + "          RIGHT JOIN (SELECT 1 AS dummy) D ON 1 = 1;";

        Query query = entityManager.createNativeQuery(sql);
        query.setParameter("category", category);
        List<Object[]> results = query.getResultList();
        // Because of the dummy right join the query yields one row, so callers normally get a
        // model; a missing meeting shows up as id 0, not as null.
        if (results.isEmpty()) return null;

        Object[] row = results.get(0);
        MeetingRequestModel model = new MeetingRequestModel();
        try {
            // The id is parsed from its text form, so any integer column type works. Text that is
            // not a whole number, such as "5.0", throws NumberFormatException and jumps to the
            // catch below.
            model.setId(row[0] != null ? Long.valueOf(Long.parseLong(row[0].toString())) : null);
            // Only a java.util.Date, which includes java.sql.Timestamp, is kept; any other type,
            // or null, is replaced by the current time.
            model.setCreatedDate(row[1] instanceof Date ? (Date) row[1] : new Date());
            model.setCreatedBy(row[2] != null ? row[2].toString() : "");
            // Deleted is true for Boolean true, any non-zero Number, the text "true" in any case,
            // or the text "1". So a numeric 1 or 2 gives true, while 0, "0" or null give false.
            model.setDeleted(row[3] != null && (
                    (row[3] instanceof Boolean && (Boolean) row[3]) ||
                            (row[3] instanceof Number && ((Number) row[3]).intValue() != 0) ||
                            row[3].toString().equalsIgnoreCase("true") ||
                            row[3].toString().equals("1")
            ));
            model.setModifiedBy(row[4] != null ? row[4].toString() : "");
            model.setModifiedDate(row[5] instanceof Date ? (Date) row[5] : new Date());
            // Unlike the two audit dates above, the meeting date is kept as text, in whatever form
            // the driver's date type prints.
            model.setMeetingDate(row[6] != null ? row[6].toString() : "");
            model.setMeetingType(row[7] != null ? row[7].toString() : "");
            model.setMeetingChairman(row[8] != null ? row[8].toString() : "");
            model.setMeetingChairmanName(row[9] != null ? row[9].toString() : "");
            model.setMeetingMembers(row[10] != null ? row[10].toString() : "");
            model.setMeetingId(row[11] != null ? row[11].toString() : "");
            model.setMeetingMembersName(row[12] != null ? row[12].toString() : "");
            model.setMeetingTypeName(row[13] != null ? row[13].toString() : "");
            // The file counts are numeric in SQL but stored as strings: a count of 4 becomes "4",
            // and a missing meeting gives "0" from the COALESCE default.
            model.setTotalNoOfFilesInHand(row[14] != null ? row[14].toString() : "");
            model.setTotalNoOfFilesInHandCaseNumbers(row[15] != null ? row[15].toString() : "");
            model.setTotalNoOfFilesPlaced(row[16] != null ? row[16].toString() : "");
            model.setTotalNoOfFilesPlacedCaseNumbers(row[17] != null ? row[17].toString() : "");
            model.setTotalNoOfFilesPassed(row[18] != null ? row[18].toString() : "");
            model.setTotalNoOfFilesPassedCaseNumbers(row[19] != null ? row[19].toString() : "");
        } catch (Exception e) {
            // Any mapping failure prints the stack trace and replaces the partly filled model with
            // a fresh one, so the caller gets a model with default fields instead of an exception.
            e.printStackTrace();
            model = new MeetingRequestModel();
        }
        return model;
    }
}
