/*
 * Runs one search request against two loan sources, corporate and commercial, as native MySQL
 * queries through the Hibernate session, and returns their merged rows as response objects.
 * getSearchData builds each query's WHERE clause from the same request fields. It collects the
 * bind values once, in the corporate block, into a map that both queries share, so that block must
 * run first. Both SELECT lists yield the same twelve columns in the same order, which lets the two
 * result lists be concatenated and read by position into ResponseSearchModal. Corporate rows come
 * first in the returned list, followed by commercial rows.
 */
package com.miterex.corporate.navigationsettings.search;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.persistence.EntityManager;
import javax.transaction.Transactional;

import lombok.AllArgsConstructor;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.stereotype.Repository;

@Repository
@Transactional
@AllArgsConstructor
public class MainSearchRepository {

    /**
     * Unwrapped to a Hibernate Session on each call so that native SQL with named parameters can
     * be run.
     */
    private final EntityManager entityManager;

    /**
     * Returns one ResponseSearchModal per result row of either query. If any step throws,
     * including length() on a null request field, the exception is printed and null is returned
     * instead of a list, so callers must handle null.
     */
    public List<ResponseSearchModal> getSearchData(RequestSearchModal scModal) {

        Session session = entityManager.unwrap(Session.class);
        // Starts true and turns false when any filter is added. It is not reset before the
        // commercial block, but that block tests the same fields, so it reaches the same value.
        boolean noFilterGiven = true;

        try {
            List<ResponseSearchModal> searchModalList = new ArrayList<>();
            // Filled only in the corporate block and bound to both queries, which use the same
            // placeholder names under the same conditions.
            Map<String, Object> params = new HashMap<>();

            // For Corporate
            String sqlCorp = "" +
                    "  SELECT CONCAT(COALESCE(GI.main_account_name, ''), ' , ', COALESCE(BRN.branch_name, '')) AS nameOfPartyAndBranch," +
                    "        ''                                                                               AS proposal," +
                    "        IFNULL(DATE_FORMAT(BRANCH_DATE.created_date, '%d/%m/%Y'), '')                    AS proposalDateBranch," +
                    "        IFNULL(DATE_FORMAT(ZONAL_OFFICE.created_date, '%d/%m/%Y'), '')                   AS proposalDateZonalOffice," +
                    "        IFNULL(DATE_FORMAT(CBD.created_date, '%d/%m/%Y'), '')                            AS proposalDateCBD," +
                    "        IFNULL(DATE_FORMAT(CD_ASS.created_date, '%d/%m/%Y'), '')                         AS proposalDateCDAss," +
                    "        ''                                                                               AS placingDateNote," +
                    "        ''                                                                               AS placingDateCrComm," +
                    "        ''                                                                               AS placingDateResolution," +
                    "        IFNULL(DATE_FORMAT(E_COM.created_date, '%d/%m/%Y'), '')                          AS placingDateEcBoard," +
                    "        ''                                                                               AS remarks," +
                    "        COALESCE((SELECT CONCAT(COALESCE(first_name, ''), ' (', COALESCE(user_designation, ''), ')')" +
                    "                  FROM los_gateway_uttara.los_tb_m_users" +
                    "                  WHERE user_id = DO.created_by" +
                    "                  LIMIT 1), '')                                                          AS dealingOfficer" +
                    " FROM los_corporate_api_uttara.general_information GI" +
                    "          LEFT JOIN los_gateway_uttara.los_tb_s_branch BRN ON BRN.branch_code = GI.branch_id" +
                    "          LEFT JOIN (SELECT * FROM los_gateway_uttara.file_flow_details WHERE task_code = 'COFT001') BRANCH_DATE" +
                    "                    ON BRANCH_DATE.loan_id = GI.corporate_id" +
                    "          LEFT JOIN (SELECT * FROM los_gateway_uttara.file_flow_details WHERE task_code = 'COFT004') ZONAL_OFFICE" +
                    "                    ON ZONAL_OFFICE.loan_id = GI.corporate_id" +
                    "          LEFT JOIN (SELECT * FROM los_gateway_uttara.file_flow_details WHERE task_code = 'COFTR1006') CBD" +
                    "                    ON CBD.loan_id = GI.corporate_id" +
                    "          LEFT JOIN (SELECT * FROM los_gateway_uttara.file_flow_details WHERE task_code = 'COFT012') CD_ASS" +
                    "                    ON CD_ASS.loan_id = GI.corporate_id" +
                    "          LEFT JOIN (SELECT * FROM los_gateway_uttara.file_flow_details WHERE task_code = 'COFT029') E_COM" +
                    "                    ON E_COM.loan_id = GI.corporate_id" +
                    "          LEFT JOIN (SELECT * FROM los_gateway_uttara.file_flow_details WHERE task_code = 'COFT030') B_DIR" +
                    "                    ON B_DIR.loan_id = GI.corporate_id" +
                    "          LEFT JOIN (SELECT * FROM los_gateway_uttara.file_flow_details WHERE task_code = 'COFT013') DO" +
                    "                    ON DO.loan_id = GI.corporate_id" +
                    "  WHERE   ";

            // The query above joins each corporate record to its branch and to file_flow_details
            // rows picked by task code. Each stage's created_date is formatted as day/month/year,
            // or '' when no row matched. The dealing officer is the first user matching the
            // creator of the COFT013 row, shown as name (designation).
            if (scModal.getBranchName().length() > 0 && !scModal.getBranchName().equals("null")) {
                // Each filter applies only when the field is non-empty and not the literal text
                // "null". Every appended clause ends in AND, which the closing constant after the
                // filters completes.
                sqlCorp += " BRN.branch_id=:branchName AND ";
                noFilterGiven = false;
                params.put("branchName", scModal.getBranchName());
            }
            if (scModal.getZoneName().length() > 0 && !scModal.getZoneName().equals("null")) {
                sqlCorp += " BRN.zone_id=:zoneName AND ";
                noFilterGiven = false;
                params.put("zoneName", scModal.getZoneName());
            }
            if (scModal.getCustomerName().length() > 0 && !scModal.getCustomerName().equals("null")) {
                sqlCorp += " GI.company_key_person like :customerName AND ";
                noFilterGiven = false;
                // Wrapped for a substring match, so "abc" binds as "%abc%". Corporate rows are
                // matched on company_key_person, not on the displayed account name.
                params.put("customerName", "%" + scModal.getCustomerName() + "%");
            }
            if (scModal.getDateFrom().length() > 0 && !scModal.getDateFrom().equals("null")) {
                // The request date is parsed as month/day/year, while the SELECT list formats
                // dates as day/month/year. Only the date part of created_date is compared, so the
                // bound day itself is included.
                sqlCorp += "(DATE(GI.created_date) >= STR_TO_DATE(:dateFrom, '%m/%d/%Y')) AND ";
                noFilterGiven = false;
                params.put("dateFrom", scModal.getDateFrom());
            }
            if (scModal.getDateTo().length() > 0 && !scModal.getDateTo().equals("null")) {
                sqlCorp += "(DATE(GI.created_date) <= STR_TO_DATE(:dateTo, '%m/%d/%Y')) AND ";
                noFilterGiven = false;
                params.put("dateTo", scModal.getDateTo());
            }
            // Without any filter the query matches nothing
            if (noFilterGiven) {
                sqlCorp += " 0";
            } else {
                // Closes the trailing AND. With branch and zone set, the clause reads "WHERE
                // BRN.branch_id=:branchName AND BRN.zone_id=:zoneName AND 1"; with nothing set, it
                // reads "WHERE 0".
                sqlCorp += " 1";
            }


            // For Commercial
            String sqlComm = "" +
                    "  SELECT CONCAT(COALESCE(USER_NAME.full_name, ''), ' , ', COALESCE(BRN.branch_name, '')) AS nameOfPartyAndBranch," +
                    "        ''                                                                              AS proposal," +
                    "        IFNULL(DATE_FORMAT(BRANCH_DATE.created_date, '%d/%m/%Y'), '')                   AS proposalDateBranch," +
                    "        IFNULL(DATE_FORMAT(ZONAL_OFFICE.created_date, '%d/%m/%Y'), '')                  AS proposalDateZonalOffice," +
                    "        IFNULL(DATE_FORMAT(CBD.created_date, '%d/%m/%Y'), '')                           AS proposalDateCBD," +
                    "        IFNULL(DATE_FORMAT(CD_ASS.created_date, '%d/%m/%Y'), '')                        AS proposalDateCDAss," +
                    "        ''                                                                              AS placingDateNote," +
                    "        ''                                                                              AS placingDateCrComm," +
                    "        ''                                                                              AS placingDateResolution," +
                    "        IFNULL(DATE_FORMAT(E_COM.created_date, '%d/%m/%Y'), '')                         AS placingDateEcBoard," +
                    "        ''                                                                              AS remarks," +
                    "        COALESCE((SELECT CONCAT(COALESCE(first_name, ''), ' (', COALESCE(user_designation, ''), ')')" +
                    "                  FROM los_gateway_uttara.los_tb_m_users" +
                    "                  WHERE user_id = DO.created_by" +
                    "                  LIMIT 1), '')                                                         AS dealingOfficer" +
                    " FROM los_retail_api_uttara.loan_general_info GI" +
                    "          LEFT JOIN los_gateway_uttara.los_tb_s_branch BRN ON BRN.branch_code = GI.branch_id" +
                    "          LEFT JOIN (SELECT * FROM los_gateway_uttara.file_flow_details WHERE task_code = 'COFT001') BRANCH_DATE" +
                    "                    ON BRANCH_DATE.loan_id = GI.id" +
                    "          LEFT JOIN (SELECT * FROM los_gateway_uttara.file_flow_details WHERE task_code = 'COFT004') ZONAL_OFFICE" +
                    "                    ON ZONAL_OFFICE.loan_id = GI.id" +
                    "          LEFT JOIN (SELECT * FROM los_gateway_uttara.file_flow_details WHERE task_code = 'COFTR1006') CBD" +
                    "                    ON CBD.loan_id = GI.id" +
                    "          LEFT JOIN (SELECT * FROM los_gateway_uttara.file_flow_details WHERE task_code = 'COFT012') CD_ASS" +
                    "                    ON CD_ASS.loan_id = GI.id" +
                    "          LEFT JOIN (SELECT * FROM los_gateway_uttara.file_flow_details WHERE task_code = 'COFT029') E_COM" +
                    "                    ON E_COM.loan_id = GI.id" +
                    "          LEFT JOIN (SELECT * FROM los_gateway_uttara.file_flow_details WHERE task_code = 'COFT030') B_DIR" +
                    "                    ON B_DIR.loan_id = GI.id" +
                    "          LEFT JOIN (SELECT * FROM los_gateway_uttara.file_flow_details WHERE task_code = 'COFT013') DO" +
                    "                    ON DO.loan_id = GI.id" +
                    "          LEFT JOIN (SELECT *" +
                    "                     FROM (SELECT *, ROW_NUMBER() OVER (PARTITION BY loan_id ORDER BY customer_id ASC) AS rn" +
                    "                           FROM los_retail_api_uttara.lms_tb_retail_personal_info) AS t" +
                    "                     WHERE rn = 1) USER_NAME ON USER_NAME.loan_id = GI.id" +
                    "  WHERE   ";

            // The commercial query above returns the same twelve columns in the same order from
            // the retail loan table, joined on GI.id. Its party name comes from the personal-info
            // row with the lowest customer_id per loan; ROW_NUMBER picks that row, so each loan
            // joins at most one personal-info row. Filters mirror the corporate ones, and no
            // values are added to the map here.
            if (scModal.getBranchName().length() > 0 && !scModal.getBranchName().equals("null")) {
                sqlComm += "  BRN.branch_id=:branchName AND ";
                noFilterGiven = false;
            }
            if (scModal.getZoneName().length() > 0 && !scModal.getZoneName().equals("null")) {
                sqlComm += " BRN.zone_id=:zoneName AND ";
                noFilterGiven = false;
            }
            if (scModal.getCustomerName().length() > 0 && !scModal.getCustomerName().equals("null")) {
                // Binds the same "%...%" value as the corporate customer filter, here matched
                // against the personal-info full_name that is also displayed.
                sqlComm += " USER_NAME.full_name like :customerName AND ";
                noFilterGiven = false;
            }
            if (scModal.getDateFrom().length() > 0 && !scModal.getDateFrom().equals("null")) {
                sqlComm += " (DATE(GI.created_date) >= STR_TO_DATE(:dateFrom, '%m/%d/%Y')) AND ";
                noFilterGiven = false;
            }
            if (scModal.getDateTo().length() > 0 && !scModal.getDateTo().equals("null")) {
                sqlComm += " (DATE(GI.created_date) <= STR_TO_DATE(:dateTo, '%m/%d/%Y')) AND ";
                noFilterGiven = false;
            }
            if (noFilterGiven) {
                sqlComm += " 0";
            } else {
                sqlComm += " 1";
            }

            // Both queries are bound from the same map, and each placeholder present in either SQL
            // string has an entry because both blocks add clauses under identical conditions.
            SQLQuery queryCorp = session.createSQLQuery(sqlCorp);
            for (Map.Entry<String, Object> param : params.entrySet()) {
                queryCorp.setParameter(param.getKey(), param.getValue());
            }
            // Rows come back as Object arrays in SELECT column order.
            List<Object[]> bojListCorp = queryCorp.list();

            SQLQuery queryComm = session.createSQLQuery(sqlComm);
            for (Map.Entry<String, Object> param : params.entrySet()) {
                queryComm.setParameter(param.getKey(), param.getValue());
            }
            List<Object[]> bojListComm = queryComm.list();


            // Concatenation keeps corporate rows ahead of commercial rows and relies on both
            // SELECT lists having the same column order.
            List<Object[]> bojListAll = Stream.concat(
                    bojListCorp.stream(), bojListComm.stream())
                    .collect(Collectors.toList());

            for (Object[] obj : bojListAll) {

                ResponseSearchModal responseSearchModal = new ResponseSearchModal();
                // Indexes 0 to 11 follow the SELECT aliases in order. The SQL already turns absent
                // values into '', and these null checks also map any remaining SQL NULL to an
                // empty string.
                responseSearchModal.setNameOfPartyAndBranch(obj[0] != null ? obj[0].toString() : "");
                responseSearchModal.setProposal(obj[1] != null ? obj[1].toString() : "");
                responseSearchModal.setProposalDateBranch(obj[2] != null ? obj[2].toString() : "");
                responseSearchModal.setProposalDateZonalOffice(obj[3] != null ? obj[3].toString() : "");
                responseSearchModal.setProposalDateCBD(obj[4] != null ? obj[4].toString() : "");
                responseSearchModal.setProposalDateCDAss(obj[5] != null ? obj[5].toString() : "");
                responseSearchModal.setPlacingDateNote(obj[6] != null ? obj[6].toString() : "");
                responseSearchModal.setPlacingDateCrComm(obj[7] != null ? obj[7].toString() : "");
                responseSearchModal.setPlacingDateResolution(obj[8] != null ? obj[8].toString() : "");
                responseSearchModal.setPlacingDateEcBoard(obj[9] != null ? obj[9].toString() : "");
                responseSearchModal.setRemarks(obj[10] != null ? obj[10].toString() : "");
                responseSearchModal.setDealingOfficer(obj[11] != null ? obj[11].toString() : "");
                searchModalList.add(responseSearchModal);
            }
            return searchModalList;
        } catch (Exception e) {
            // Any failure, from a null request field to an SQL error, is only printed, and the
            // method then falls through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
