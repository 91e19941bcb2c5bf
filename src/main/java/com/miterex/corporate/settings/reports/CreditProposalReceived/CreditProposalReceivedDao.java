/*
 * Builds and runs one native SQL report of proposed facility limits for proposals whose proposal
 * date falls in a given range. Funded and non-funded facilities come from two parallel SELECTs
 * combined with UNION ALL and wrapped in a derived table, so the ordering applies to the combined
 * rows. Each optional filter is skipped when its value is the matching "All-..." sentinel,
 * compared case-insensitively. Otherwise the filter is appended as a named-parameter condition to
 * both halves. The same tests run again at bind time, so the names that get bound match the
 * placeholders in the text.
 */
package com.miterex.corporate.settings.reports.CreditProposalReceived;

import java.util.List;

import javax.persistence.EntityManager;
import javax.transaction.Transactional;

import lombok.AllArgsConstructor;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
@AllArgsConstructor
public class CreditProposalReceivedDao {

    /**
     * Supplied through the Lombok-generated constructor, then unwrapped to a Hibernate Session to
     * use createSQLQuery.
     */
    private final EntityManager entityManager;


    /**
     * Returns rows of nine columns in SELECT order: branch code, branch name, client code, client
     * name, track number, facility type, proposed limit, entry date and proposal type. For
     * example, loanType "All-Loan" with crg "B" appends only the crg condition to each half and
     * binds crg alongside the two dates.
     */
    public List<Object[]> findCorporateSummaryByDateRange(String fromDate, String toDate, String loanType,
                                                   String crg, String financialType, String businessType, String proposalType) {

        Session session = entityManager.unwrap(Session.class);
        // The inner join to each facility table keeps only proposals that have a facility of that
        // kind in a non-deleted summary. A proposal with two funded facilities and one non-funded
        // facility therefore yields three rows. COALESCE turns a missing branch or customer name
        // into an empty string, and BETWEEN includes both end dates.
        StringBuilder query = new StringBuilder();

        // Query for funded facilities
        query.append("SELECT * FROM ( ")
                .append("  SELECT BRN.bank_branch_code AS branch_code, ")
                .append("         COALESCE(BRN.branch_name, '') AS branch_name, ")
                .append("         GI.customeridcbs AS client_code, ")
                .append("         COALESCE(GI.customer_namecbs, '') AS client_name, ")
                .append("         GI.case_no AS track_no, ")
                .append("         FAT.name AS facility_type, ")
                .append("         FAF.proposed_limit AS proposed_limit, ")
                .append("         DATE(GI.proposal_date) AS entry_date,  ")
                .append("         FAF.proposal_type_name as proposal_type ") // Facility-specific columns
                .append("  FROM los_corporate_api_uttara.general_information GI ")
                .append("  LEFT JOIN los_gateway_uttara.los_tb_s_branch BRN ON BRN.bank_branch_code = GI.branch_id ")
                .append("  LEFT JOIN los_corporate_api_uttara.facility_summary_v2 FAC ON FAC.general_info_corporate_id = GI.corporate_id AND FAC.is_deleted = FALSE ")
                .append("  JOIN los_corporate_api_uttara.funded_facility_v2 FAF ON FAF.facility_summary_id = FAC.id ")
                .append("  LEFT JOIN los_corporate_api_uttara.facility_type FAT ON FAT.id = FAF.facility_type_id ")
                .append("  WHERE GI.proposal_date BETWEEN :fromDate AND :toDate ");

        // FAF specific conditions for filtering
        if(!"All-Loan".equalsIgnoreCase(loanType)){
            // The loan filter is compared with the facility type id, so loanType must carry an id,
            // not a type name.
            query.append(" AND FAT.id = :loanType ");
        }
        if(!"All-CRG".equalsIgnoreCase(crg)){
            query.append(" AND GI.crg = :crg ");
        }
        if(!"All-Financial".equalsIgnoreCase(financialType)){
            query.append(" AND GI.financial_type = :financialType ");
        }
        if(!"All-Business".equalsIgnoreCase(businessType)){
            query.append(" AND GI.business_type = :businessType ");
        }
        if(!"All-Proposals".equalsIgnoreCase(proposalType)){
            query.append(" AND FAF.proposal_type_name = :proposalType ");
        }

        // UNION ALL combining funded with non-funded facilities
        query.append("  UNION ALL ");

        // Query for non-funded facilities
        query.append("  SELECT BRN.bank_branch_code AS branch_code, ")
                .append("         COALESCE(BRN.branch_name, '') AS branch_name, ")
                .append("         GI.customeridcbs AS client_code, ")
                .append("         COALESCE(GI.customer_namecbs, '') AS client_name, ")
                .append("         GI.case_no AS track_no, ")
                .append("         FAT.name AS facility_type, ")
                .append("         NFF.proposed_limit AS proposed_limit, ")
                .append("         DATE(GI.proposal_date) AS entry_date,  ")
                .append("         NFF.proposal_type_name as proposal_type ") // Facility-specific columns
                .append("  FROM los_corporate_api_uttara.general_information GI ")
                .append("  LEFT JOIN los_gateway_uttara.los_tb_s_branch BRN ON BRN.bank_branch_code = GI.branch_id ")
                .append("  LEFT JOIN los_corporate_api_uttara.facility_summary_v2 FAC ON FAC.general_info_corporate_id = GI.corporate_id AND FAC.is_deleted = FALSE ")
                .append("  JOIN los_corporate_api_uttara.non_funded_facility_v2 NFF ON NFF.facility_summary_id = FAC.id ")
                .append("  LEFT JOIN los_corporate_api_uttara.facility_type FAT ON FAT.id = NFF.facility_type_id ")
                .append("  WHERE GI.proposal_date BETWEEN :fromDate AND :toDate ");

        // NFF specific conditions for filtering
        if(!"All-Loan".equalsIgnoreCase(loanType)){
            // This block mirrors the funded-half conditions. Each named parameter appears twice in
            // the text but is bound once and applies to both occurrences.
            query.append(" AND FAT.id = :loanType ");
        }
        if(!"All-CRG".equalsIgnoreCase(crg)){
            query.append(" AND GI.crg = :crg ");
        }
        if(!"All-Financial".equalsIgnoreCase(financialType)){
            query.append(" AND GI.financial_type = :financialType ");
        }
        if(!"All-Business".equalsIgnoreCase(businessType)){
            query.append(" AND GI.business_type = :businessType ");
        }
        if(!"All-Proposals".equalsIgnoreCase(proposalType)){
            query.append(" AND NFF.proposal_type_name = :proposalType ");
        }

        // The derived table needs an alias so the ORDER BY can refer to the combined columns; rows
        // are sorted by branch code, then client code.
        query.append(") AS all_facilities ") // Alias for the combined results
                .append("ORDER BY all_facilities.branch_code, all_facilities.client_code");


        // Create the query with the builder
        SQLQuery queryCorp = session.createSQLQuery(query.toString());
        // Bind the filter values used in both parts of the union
        queryCorp.setParameter("fromDate", fromDate);
        queryCorp.setParameter("toDate", toDate);
        // These tests must match the text-building tests exactly, or a placeholder would go
        // unbound or a name absent from the query would be bound.
        if(!"All-Loan".equalsIgnoreCase(loanType)){
            queryCorp.setParameter("loanType", loanType);
        }
        if(!"All-CRG".equalsIgnoreCase(crg)){
            queryCorp.setParameter("crg", crg);
        }
        if(!"All-Financial".equalsIgnoreCase(financialType)){
            queryCorp.setParameter("financialType", financialType);
        }
        if(!"All-Business".equalsIgnoreCase(businessType)){
            queryCorp.setParameter("businessType", businessType);
        }
        if(!"All-Proposals".equalsIgnoreCase(proposalType)){
            queryCorp.setParameter("proposalType", proposalType);
        }
        // Rows come back as untyped Object arrays, with column types as the JDBC driver maps them.
        List<Object[]> bojListCorp = queryCorp.list();

        return bojListCorp;
    }



}
