// Stand-in for the corporate service's own report logic: it gives each new file its case number, keeps a file's
// general information, workflow process and facilities in the service's tables (los_corporate_api_uttara:
// general_information, los_tb_m_tsk_trkr, facility_summary_v2, funded_facility_v2, non_funded_facility_v2,
// facility_type, and the meeting types and head office meetings in meeting_type and meeting_information) that the
// gateway's own SQL reads, and answers the credit proposal's /api/report/* paths, the memo
// signers (/api/corporate/report/users...) and the back-end report lists from what the file's pages saved.
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.Stubs.JSON;

class CorporateReports implements BackEnd {

    private static final String FILES = "/corporate/api/corporate/generalinfo";
    private static final String FACILITIES = "/corporate/api/facility/summery"; // saved by .../summery/update/save
    private static final String FACILITY_TYPES = "/corporate/api/facilitytype";
    private static final String SIGNERS = "/corporate/api/select/signature";
    private static final String BRANCH_SUMMARY = "/corporate/api/branch/summery/updated";
    private static final String MEETING_TYPES = "/corporate/api/corporate/setting/meetingType";
    private static final String MEETINGS = "/corporate/api/corporate/meeting"; // saved by .../meeting/saveMeeting
    /** The head office meeting's columns, as the meeting information page and the forwarding name them. */
    private static final String[] MEETING_COLUMNS = {"meetingId", "meetingType", "meetingTypeName", "meetingDate",
            "meetingChairman", "meetingChairmanName", "meetingMembers", "meetingMembersName", "totalNoOfFilesInHand",
            "totalNoOfFilesInHandCaseNumbers", "totalNoOfFilesPlaced", "totalNoOfFilesPlacedCaseNumbers",
            "totalNoOfFilesPassed", "totalNoOfFilesPassedCaseNumbers", "createdBy", "modifiedBy"};

    /**
     * The report lists: path below /api/report/, the list field of the report's rows (- : the rows are the list),
     * the section collections (below /corporate/api/) that feed it, and the row fields as the report names them
     * (name=field|field where the section names it otherwise); and the list of the section's record that holds the
     * rows, where it is not the first.
     */
    private static final String[][] LISTS = {
            {"subject-line", "subjectLineProectionList", "corporate/subjectLine", "subject=subject_line details=subject_line"},
            {"particular/client", "particularOfClientProjectionList", "address/the/applicant", "address tin email phone web fax"},
            {"company/profile", "companyProfileProjectionList", "corporate/companyProfileUpdate", "year_EST auth_CAPITAL type_COMPANY paid_UP"},
            {"constitution", "constitutionProjectionList", "corporate/constitution/updated",
                    "designation number_OF_SHARE percentage_OF_SHARE director_OF_COMPANY proprietor_NAME"},
            {"details/termloan", "termloanProjectionList", "corporate/termLoanLiabilityUpdate",
                    "lmits expiry ac_NO outstanding first_DISBURSE_DATE no_OF_INSTALLMENT_PAID overdue_INSTALLMENT_NO payment_FREQUENCY"
                            + " installment_SIZE disburse_AMOUNT overdue_INSTALLMENT_AMOUNT no_OF_INSTALLMENT_DUE"},
            {"details/lcos", "lcosProjectionList", "corporate/lcOutstandingUpdate",
                    "opening_DATE lc_VALUE lc_NUMBER margin date_OF_SHIPMENT lc_EXPIRY_DATE lc_OUTSTANDING reason_OVERDUE"},
            {"details/blc", "blcProjectionList", "corporate/blcUpdate",
                    "opening_DATE lc_VALUE lc_NUMBER expiry_DATE lc_OUTSTANDING reason_OVERDUE"},
            {"details/btb", "btbProjectionList", "corporate/BtbOSUpdate",
                    "blc_VALUEUSD blc_VALUEBDT opening_DATE lc_NUMBER expiry_DATE reason_OVERDUE"},
            {"details/tros", "trosProjectionList", "corporate/troutstandingUpdate",
                    "account_NO expiry_ON disbure_AMOUNT outstanding_AMOUNT outstanding_DATE reason_OVERDUE date_OF_CREATION"},
            {"details/acceptance", "acceptanceProjectionList", "corporate/acceptLiUpdate",
                    "lc_NUMBER overdue_REASON date_OF_MATURITY accepting_BANK lc_OUTSTANDING date_OF_ACCEPTANCE"},
            {"details/bgos", "bgosProjectionList", "bg/outstanding/updated",
                    "exp_DT purpose bg_AMT issue_DT bg_NAME margin beneficiary cnt_AMT cnt_DT"},
            {"details/fundworkOrder", "fundworkOrderProjectionList", "corporate/fundagainstWorkorderUpdate",
                    "loanos wo_NO bg_NO datexpiry disbamo exp_BILL_SET issu_DATE wo_TYPE expiry wo_VALUE netbilrecv disbud_DATE"
                            + " plan_DEDUCT issue_AUTH totalbillsubmit expectcom_DATE workpro_SCHEDUE net_REMAIN_BILL workpro_ACTUAL"},
            {"details/packingCredit", "packingCreditProjectList", "corporate/packingCreditUpdate",
                    "account_NO expiry_DATE outstanding_AMOUNT reason_OVERDUE disbursement_AMOUNT date_OF_CREATION"},
            {"idbp", "fdbIdbpProjectionList", "fdbp/updated", "exp_DT creation_DT int_RT outstanding ctn_AMT over_DUE_REASON"},
            {"od-outstanding", "odOutstandingProjectionList", "od/outstanding/updated",
                    "remarks od_NO reason approval_REF expiry limits outstanding"},
            {"time-loan", "timeLoanProjectionList", "corporate/timeloanos",
                    "remarks=tremarks od_NO=todNo approval_REF=tapprovalRef reasons=treasons expiry=texpiry limits=tlimits"
                            + " outstanding=toutstanding"},
            {"cib", "cibProjectionList", "credit/checking/cib/updated",
                    "account_TITLE remarks os_NON_FUNDED os_FUNDED os_TOTAL over_DUE_FUNDED over_DUE_TOTAL over_DUE_NON_FUNDED classification"},
            {"account-turn-over", "accountTurnOverDetails", "account/turnover/updated", "year bank account_NAME=account credit_SUM debit_SUM"},
            {"bg-performance", "bgPerformanceProjectionList", "bank/guarantee/performance/updated",
                    "year bg_OS_NO bg_OS_AMT bg_NT_IN_FRC bg_ISSUE_NO bg_ISSUED_AMT bg_NT_IN_FRC_AMT"},
            {"import-performance-of-trading", "-", "corporate/trading",
                    "year lcOpenNo=lcopen_no lcOpenAmount=lcopoen_amount docsRetiredNo=docsretired_no"
                            + " docsRetiredAmount=docsretired_amount amountOfLc=amountof_lc remarks"},
            {"import-of-capital-machinery", "-", "importofcapital/machinery",
                    "bank year lcOpenNo=lcOpenedNo lcOpenAmount=lcOpenedAmount docsRetiredNo docsRetiredAmount amountOfLcOc=amountOfLCOC remarks"},
            {"financial-statement", "financialStatementProjectionList", "financial/statement/updated",
                    "third_YEAR second_YEAR rowsl=rowSL|sl items first_YEAR"},
            {"dbr", "-", "debt/burden/ratio/updated", "instProposed cntProposed operatingProfit totalDbr=dbr"},
            {"existing/landBuilding", "existingLandBuildingProjectionList", "existing/security/land/building/updated",
                    "remarks surveyor location owner dvs branchmv branchdv mvs surveydt property_DETAILS br_VERIFICATIONDT"},
            {"existing/FDR", "existingFDRProjectionList", "corporate/existingcolFdrUpdate",
                    "face_VALUE deposite_TYPE present_VALUE rate_INTEREST maturity_DATE issue_DATE name_OF_BENEFIDARY issuing_AUTHORUTY"},
            {"existing/share", "existingShareProjectionList", "corporate/existingShareUpdate",
                    "mark_VALUE face_VALUE no_OF_UNIT name_OF_BENEFIDARY"},
            {"existing/schedule", "existingScheduleProjectionList", "existing/security/land/building/updated",
                    "ex_SCHEDULE_ID ex_SCHEDULE_DLS", "exScheduleList"},
            {"proposed/land", "proposedLandProjectionList", "proposed/security/land/building/updated",
                    "remarks surveyor location owner dvs branchmv branchdv property_DETAIL mark_BY_SURVEYOR", "childList"},
            {"proposed/schedule", "proposedScheduleProjectionList", "proposed/security/land/building/updated",
                    "schedule_NO schedule_DETAILS", "scheduleList"},
            {"proposed/share", "proposedShareProjectionList", "ps/share/bond/updated",
                    "face_VALUE market_VALUE number_OF_SHARE beneficiary_NAME"},
            {"proposed/fdr", "proposedFDRProjectionList", "corporate/proposedFdrUpdate",
                    "face_VALUE deposite_TYPE present_VALUE maturity_DATE issuing_AUTH=issuing_authoruty interest_RATE=rate_interest"
                            + " issue_DATE benfidary_NAME=name_of_benefidary"},
    };

    /** The reports the gateway asks the service to make for a file: the request's path, the list it shows in, its name's prefix. */
    private static final String[][] MADE = {
            {"creditProposalForm", "creditProposalForm", "CPF_"}, {"creditProposalAndAppraisalForm", "creditProposalAndAppraisalForm", "CPAF_"},
            {"corBranchForwardingFrom", "corBranchForwardingFrom", "BRF_"}, {"corMarketingForwarding", "corMarketingForwarding", "MKTF_"},
            {"agriCreditAppraisalForm", "agriCreditAppraisalForm", "ACAF_"}, {"commercialNoteSheet", "creditProposalAndAppraisalForm", "CORP_NS_"},
            {"leaseFinanceAppraisalForm", "leaseFinanceAppraisalForm", "LFAF_"}, {"commercialECMemo", "creditProposalAndAppraisalForm", "COMMER_EC_MEMO_"},
            {"ngoAppraisalForm", "ngoAppraisalForm", "NAF_"}, {"upblAppraisalForm", "upblAppraisalForm", "UAF_"},
            {"corporateResolution", "corporateResolution", "C_RES_"},
            {"commercialSanctionLetter", "creditProposalAndAppraisalForm", "COMMER_SANCTION_LETTER_"},
            {"commercialBoardMemo", "commercialBoardMemo", "C_BM_"}, {"commercialZonalOfficeForwarding", "commercialZonalOfficeForwarding", "C_ZOF_"},
            {"annexureII", "annexureIIForwarding", "C_AN2_"}, {"annexureIII", "annexureIIIForwarding", "C_AN3_"},
            {"annexureIV", "annexureIVForwarding", "C_ANIV_"}, {"annexureIX", "annexureIXForwarding", "C_ANIX_"},
            {"annexureVI", "annexureVIForwarding", "C_ANVI_"}, {"annexureVII", "annexureVIIForwarding", "C_AN7_"},
            {"annexureVIII", "annexureVIIIForwarding", "C_AN8_"}, {"annexureX", "annexureXForwarding", "C_AN10_"},
            {"annexureXI", "annexureXI", "C_ANX_XI_"}, {"annexureXII", "annexureXII", "C_ANX_XII_"},
    };

    private final DataService data;
    private final Workflow workflow;
    private final String url;
    private final String user;
    private final String password;
    private Connection connection;

    CorporateReports(DataService data, Workflow workflow) {
        this.data = data;
        this.workflow = workflow;
        data.idKey(FACILITIES, "id"); // a facility summary has no id field of its own; its generalInfoId names its file
        this.url = Stubs.setting("STUBS_DB_URL", "jdbc:mariadb://localhost:3306/los_workflow_uttara")
                .replaceFirst("/los_workflow_uttara", "/los_corporate_api_uttara");
        this.user = Stubs.setting("STUBS_DB_USER", "lms");
        this.password = Stubs.setting("STUBS_DB_PASSWORD", "lms");
    }

    private Connection db() throws SQLException {
        if (connection == null || !connection.isValid(2)) {
            connection = DriverManager.getConnection(url, user, password);
        }
        return connection;
    }

    private void sql(String statement, Object... values) {
        try (PreparedStatement ps = db().prepareStatement(statement)) {
            for (int i = 0; i < values.length; i++) {
                ps.setObject(i + 1, "".equals(values[i]) ? null : values[i]); // a blank field is no value
            }
            ps.executeUpdate();
        } catch (SQLException e) {
            System.out.println("stubs: corporate tables: " + e.getMessage());
        }
    }

    @Override
    public void changed(Stubs.Req req, String coll, List<ObjectNode> records, boolean removed) {
        for (ObjectNode rec : records) {
            switch (coll) {
                case FILES -> {
                    String id = rec.path("corporateId").asText();
                    if (removed) {
                        sql("DELETE FROM general_information WHERE corporate_id = ?", id);
                        continue;
                    }
                    if (text(rec, "caseNo").isEmpty()) { // the service numbers each new file: branch, year, file
                        rec.put("caseNo", "CORP-" + text(rec, "branchId") + "-" + LocalDate.now().getYear()
                                + "-" + String.format("%06d", rec.path("corporateId").asLong()));
                        // a new file has no facilities: rows under its id are left from a store that is gone
                        for (String table : List.of("funded_facility_v2", "non_funded_facility_v2")) {
                            sql("DELETE FROM " + table + " WHERE facility_summary_id IN"
                                    + " (SELECT id FROM facility_summary_v2 WHERE general_info_corporate_id = ?)", id);
                        }
                        sql("DELETE FROM facility_summary_v2 WHERE general_info_corporate_id = ?", id);
                    }
                    sql("REPLACE INTO general_information (corporate_id, case_no, main_account_name, loan_type_name, proposal_date,"
                                    + " branch_id, customeridcbs, customer_namecbs, crg, company_key_person, created_date)"
                                    + " VALUES (?,?,?,?,?,?,?,?,?,?,?)", id, text(rec, "caseNo"), text(rec, "mainAccountName"),
                            text(rec, "loanTypeName"), time(rec.get("proposalDate")), text(rec, "branchId"),
                            text(rec, "customerIDCBS"), text(rec, "customerNameCBS"), text(rec, "ratingStatus"),
                            text(rec, "companyKeyPerson"), time(rec.get("createdDate")));
                    sql("DELETE FROM los_tb_m_tsk_trkr WHERE loan_corporate_id = ?", id);
                    sql("INSERT INTO los_tb_m_tsk_trkr (loan_corporate_id, proc_id) VALUES (?, ?)", id, text(rec, "procId"));
                }
                case FACILITIES -> {
                    if (!removed) { // the page sends the file's whole summary: it replaces the one saved before
                        for (ObjectNode before : replaced(coll, rec, records)) {
                            changed(req, coll, List.of(before), true);
                        }
                    }
                    String id = rec.path("id").asText();
                    for (String table : List.of("funded_facility_v2", "non_funded_facility_v2")) {
                        sql("DELETE FROM " + table + " WHERE facility_summary_id = ?", id);
                    }
                    sql("DELETE FROM facility_summary_v2 WHERE id = ?", id);
                    if (removed) {
                        continue;
                    }
                    sql("INSERT INTO facility_summary_v2 (id, general_info_corporate_id, is_deleted) VALUES (?, ?, FALSE)", id, fileOf(rec));
                    for (JsonNode f : rec.path("facilitySummeryFunded")) {
                        sql("INSERT INTO funded_facility_v2 VALUES (?,?,?,?)", id, typeOf(f), f.path("proposedLimit").asDouble(),
                                text(f, "proposalTypeName"));
                    }
                    for (JsonNode f : nonFunded(rec)) {
                        sql("INSERT INTO non_funded_facility_v2 VALUES (?,?,?,?)", id, typeOf(f), f.path("proposedLimit").asDouble(),
                                text(f, "proposalTypeName"));
                    }
                }
                case FACILITY_TYPES -> {
                    if (removed) {
                        sql("DELETE FROM facility_type WHERE id = ?", rec.path("id").asText());
                    } else {
                        sql("REPLACE INTO facility_type (id, name) VALUES (?, ?)", rec.path("id").asText(), text(rec, "facilityTypeName"));
                    }
                }
                case MEETING_TYPES, MEETINGS -> meetings();
                case SIGNERS -> { // the signers chosen for a file replace those chosen before
                    if (!removed) {
                        replaced(coll, rec, records);
                    }
                }
                default -> {
                    return;
                }
            }
        }
    }

    /** The meeting type and meeting tables hold the service's records: those stored, none left from another store. */
    private void meetings() {
        sql("DELETE FROM meeting_type");
        for (ObjectNode type : data.records(MEETING_TYPES)) {
            sql("INSERT INTO meeting_type (id, task_type) VALUES (?, ?)", type.path("id").asText(), text(type, "taskType"));
        }
        sql("DELETE FROM meeting_information");
        for (ObjectNode meeting : data.records(MEETINGS)) {
            Object[] values = new Object[MEETING_COLUMNS.length + 4];
            values[0] = meeting.path("id").asText();
            for (int i = 0; i < MEETING_COLUMNS.length; i++) {
                values[i + 1] = text(meeting, MEETING_COLUMNS[i]);
            }
            values[MEETING_COLUMNS.length + 1] = meeting.path("isDeleted").asBoolean(meeting.path("deleted").asBoolean());
            values[MEETING_COLUMNS.length + 2] = time(meeting.get("createdDate"));
            values[MEETING_COLUMNS.length + 3] = time(meeting.get("modifiedDate"));
            sql("INSERT INTO meeting_information (id, " + String.join(", ", MEETING_COLUMNS)
                    .replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase() + ", is_deleted, created_date, modified_date)"
                    + " VALUES (?" + ", ?".repeat(values.length - 1) + ")", values);
        }
    }

    @Override
    public Stubs.Answer answer(Stubs.Req req, String full) throws Exception {
        if (!req.method().equals("GET")) {
            return null;
        }
        String gid = req.param("gid");
        if (full.startsWith("/corporate/api/corporate/report/users")) {
            return Stubs.Answer.ok(signers(gid));
        }
        if (full.equals("/corporate/api/report/branch-summary")) {
            return Stubs.Answer.ok(branchSummary(gid));
        }
        if (full.startsWith("/corporate/api/report/facility/summary/")) {
            return Stubs.Answer.ok(facilitySummary(full.substring(full.lastIndexOf('/') + 1), gid));
        }
        if (full.equals("/corporate/api/report/personal-net-worth-total")) {
            return Stubs.Answer.ok(JSON.createObjectNode()); // the personal net worth has no section that feeds it
        }
        if (full.startsWith("/corporate/api/report/")) {
            String name = full.substring("/corporate/api/report/".length());
            for (String[] list : LISTS) {
                if (list[0].equals(name)) {
                    return Stubs.Answer.ok(rows(list, gid));
                }
            }
            if (!name.startsWith("signature")) {
                return Stubs.Answer.ok(JSON.createArrayNode()); // a part of the report that no section of the file feeds
            }
        }
        for (String[] made : MADE) {
            if (full.equals("/corporate/api/corporate/report/" + made[0]) && req.param("cid") != null) {
                return Stubs.Answer.ok(make(made, req));
            }
        }
        if (full.startsWith("/corporate/api/corporate/report/") && full.contains("/search")) {
            return Stubs.Answer.ok(received(full, req));
        }
        return null;
    }

    /** Makes the report for the file: a PDF of its general information in the document store, listed with its kind. */
    private ObjectNode make(String[] made, Stubs.Req req) throws Exception {
        String cid = req.param("cid");
        String fileName = made[2] + cid + "_" + System.currentTimeMillis() + ".pdf";
        List<String> lines = new ArrayList<>(List.of(made[0], "Branch: " + req.param("branchName")));
        data.records(FILES).stream().filter(f -> DataService.same(f.get("corporateId"), cid)).findFirst()
                .ifPresent(f -> lines.addAll(Documents.fields(f)));
        ObjectNode report = JSON.createObjectNode().putNull("id").put("gid", cid).put("cid", cid)
                .put("branchName", req.param("branchName"))
                .put("dmsFileId", Documents.keep(fileName, "application/pdf", Documents.pdf(lines)))
                .put("fileName", fileName);
        ObjectNode saved = data.save("/corporate/api/corporate/report/" + made[1], report, "corporate", req.userId());
        data.persist();
        return saved;
    }

    // ---- the file's records

    /** Removes (and hands back) the records of the same file saved before the ones just saved. */
    private List<ObjectNode> replaced(String coll, ObjectNode rec, List<ObjectNode> saved) {
        List<ObjectNode> before = new ArrayList<>();
        for (ObjectNode r : data.records(coll)) {
            if (saved.stream().noneMatch(x -> x == r) && fileOf(r).equals(fileOf(rec))) {
                before.add(r);
            }
        }
        data.records(coll).removeAll(before);
        return before;
    }

    /** The file a record belongs to (its general info's id), "" if none. */
    private static String fileOf(JsonNode rec) {
        JsonNode gi = rec.path("generalInfo");
        for (JsonNode v : List.of(gi.path("corporateId"), gi, rec.path("gid"), rec.path("generalInfoId"), rec.path("corporateId"))) {
            if (v.isValueNode() && !v.asText().isBlank() && !v.asText().equals("0")) {
                return v.asText();
            }
        }
        return "";
    }

    private ObjectNode file(String gid) {
        for (ObjectNode f : data.records(FILES)) {
            if (DataService.same(f.get("corporateId"), gid)) {
                return f;
            }
        }
        return JSON.createObjectNode();
    }

    private List<ObjectNode> ofFile(String coll, String gid) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode r : data.records(coll)) {
            if (gid != null && fileOf(r).equals(gid.trim())) {
                out.add(r);
            }
        }
        return out;
    }

    private static String text(JsonNode node, String field) {
        JsonNode v = node.get(field);
        return v == null || v.isNull() || !v.isValueNode() ? "" : v.asText();
    }

    /** A date as the gateway sends it (milliseconds, or yyyy-MM-dd...) as a timestamp; null if none. */
    private static Timestamp time(JsonNode v) {
        if (v == null || v.isNull() || v.asText().isBlank()) {
            return null;
        }
        if (v.isNumber() || v.asText().matches("\\d{9,}")) {
            return new Timestamp(v.asLong());
        }
        try {
            return Timestamp.valueOf(LocalDate.parse(v.asText().substring(0, 10)).atStartOfDay());
        } catch (RuntimeException notADate) {
            return null;
        }
    }

    private static LocalDate day(JsonNode v) {
        Timestamp t = time(v);
        return t == null ? null : Instant.ofEpochMilli(t.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String typeOf(JsonNode facility) {
        String id = text(facility, "facilityTypeId");
        return id.isEmpty() ? text(facility.path("facilityType"), "id") : id;
    }

    private static List<JsonNode> nonFunded(JsonNode summary) {
        List<JsonNode> out = new ArrayList<>();
        summary.path("facilitySummaryNonFunded").forEach(out::add);
        summary.path("facilityGroups").forEach(g -> g.path("facilitySummeryNonFunded").forEach(out::add));
        return out;
    }

    /** A name with its case and separators dropped, by which the report's and the section's fields meet. */
    private static String key(String name) {
        return name.toLowerCase().replaceAll("[^a-z0-9]", "");
    }

    /** The value of the row field (by its name or the section's names for it) in the section's row, then its record. */
    private static String value(String spec, JsonNode row, JsonNode parent) {
        String[] nameAndSources = spec.split("=");
        String[] sources = (nameAndSources.length > 1 ? nameAndSources[1] : nameAndSources[0]).split("\\|");
        for (JsonNode node : List.of(row, parent)) {
            for (String source : sources) {
                for (Map.Entry<String, JsonNode> e : node.properties()) {
                    if (key(e.getKey()).equals(key(source)) && e.getValue().isValueNode() && !e.getValue().isNull()) {
                        return e.getValue().asText();
                    }
                }
            }
        }
        return null;
    }

    // ---- the credit proposal's parts

    /** One entry per section record of the file: its customer's name and its rows, in the report's names. */
    private ArrayNode rows(String[] list, String gid) {
        ArrayNode out = JSON.createArrayNode();
        String client = clientName(file(gid));
        for (ObjectNode rec : ofFile("/corporate/api/" + list[2], gid)) {
            List<JsonNode> children = new ArrayList<>();
            boolean first = true;
            for (Map.Entry<String, JsonNode> e : rec.properties()) { // the rows: the list named, else the first list
                if (e.getValue().isArray() && (list.length > 4 ? e.getKey().equals(list[4]) : first)) {
                    e.getValue().forEach(c -> { if (c.isObject()) children.add(c); });
                }
                first &= !e.getValue().isArray();
            }
            if (first) { // a section of one record: the record is the row
                children.add(rec);
            }
            String name = rec.hasNonNull("customerName") ? rec.get("customerName").asText() : client;
            ArrayNode projected = JSON.createArrayNode();
            for (JsonNode child : children) {
                ObjectNode row = projected.addObject();
                row.put("customer_NAME", name);
                if (list[1].startsWith("subjectLine")) {
                    row.put("company_KEY_PERSON", text(file(gid), "companyKeyPerson"));
                }
                for (String spec : list[3].split(" ")) {
                    row.put(spec.split("=")[0], value(spec, child, rec));
                }
            }
            if (list[1].equals("-")) {
                projected.forEach(out::add);
            } else {
                out.addObject().put("name", name).set(list[1], projected);
            }
        }
        if (list[0].equals("particular/client") && out.isEmpty() && !client.isEmpty()) { // the file's own client
            ArrayNode only = JSON.createArrayNode();
            only.addObject().put("customer_NAME", client);
            out.addObject().put("name", client).set(list[1], only);
        }
        return out;
    }

    private static String clientName(JsonNode file) {
        String cbs = text(file, "customerNameCBS");
        return cbs.isEmpty() ? text(file, "mainAccountName") : cbs;
    }

    /**
     * The branch's position (the branch summary section: its first row the previous date, its last the current one)
     * with the file's case number, dates, rating and proposal type.
     */
    private ObjectNode branchSummary(String gid) {
        ObjectNode file = file(gid);
        ObjectNode out = JSON.createObjectNode();
        out.put("caseNo", text(file, "caseNo")).put("ratingStatus", text(file, "ratingStatus"))
                .put("proposalTypeNew", text(file, "proposalTypeNew"));
        for (String date : List.of("receivedDate", "querySentOnDate")) {
            LocalDate d = day(file.get(date));
            out.put(date, d == null ? "" : d.toString());
        }
        List<ObjectNode> rows = ofFile(BRANCH_SUMMARY, gid);
        if (rows.isEmpty()) {
            return out;
        }
        ObjectNode pre = rows.get(0);
        ObjectNode cur = rows.get(rows.size() - 1);
        out.put("branchName", text(cur, "branchName")).put("openEndPre", text(pre, "brOpenDate"))
                .put("postDatePre", text(pre, "brPositionDt")).put("postDateCurt", text(cur, "brPositionDt"));
        String[][] figures = {{"dep", "depositAmount"}, {"loanAdv", "loanAdvance"}, {"tInvCli", "totalInvestmentClient"},
                {"tDeCli", "totalDepositClient"}, {"tInvAc", "totalInvestmentAccount"}, {"tDepAc", "totalDepositAccount"},
                {"tCL", "totalCl"}, {"clpct", "clPct"}};
        for (String[] f : figures) {
            for (String when : List.of("Pre", "Curt")) { // as named, and as the reader takes a getter getTInvCliPre
                String value = text(when.equals("Pre") ? pre : cur, f[1]);
                out.put(f[0] + when, value).put(bean(f[0] + when), value);
            }
        }
        return out;
    }

    /** The property name that a bean reader gives the getter of a field: its leading capitals in lower case (tInvCliPre: tinvCliPre). */
    private static String bean(String field) {
        String cap = Character.toUpperCase(field.charAt(0)) + field.substring(1);
        int upper = 0;
        while (upper < cap.length() && Character.isUpperCase(cap.charAt(upper))) {
            upper++;
        }
        return cap.substring(0, upper).toLowerCase() + cap.substring(upper);
    }

    /** The facilities of the file's facility summary, funded, non-funded or their totals per customer. */
    private ArrayNode facilitySummary(String kind, String gid) {
        ArrayNode out = JSON.createArrayNode();
        String client = clientName(file(gid));
        for (ObjectNode rec : ofFile(FACILITIES, gid)) {
            String name = rec.hasNonNull("accountName") ? rec.get("accountName").asText() : client;
            ArrayNode rows = JSON.createArrayNode();
            double[] sums = new double[6];
            for (JsonNode f : rec.path("facilitySummeryFunded")) {
                sums[0] += f.path("existingLimit").asDouble();
                sums[1] += f.path("proposedLimit").asDouble();
                sums[2] += f.path("outstanding").asDouble();
                if (kind.equals("funded")) {
                    rows.addObject().put("customer_NAME", name).put("account_TITLE", text(rec, "accountTitle"))
                            .put("name", typeName(f)).put("purpose", text(f, "purpose")).put("remarks", text(f, "remarks"))
                            .put("existing_LIMIT", f.path("existingLimit").asText()).put("proposed_LIMIT", f.path("proposedLimit").asText())
                            .put("fund_EX_LIMIT", f.path("existingLimit").asText()).put("fund_PROP_LTD", f.path("proposedLimit").asText())
                            .put("outstanding", f.path("outstanding").asText()).put("over_DUE", f.path("overDue").asText())
                            .put("interest_EXIST", f.path("interestExist").asText()).put("interest_PROPOSE", f.path("interestPropose").asText())
                            .put("margin_EXIST", f.path("marginExist").asText()).put("margin_PROPOSE", f.path("marginPropose").asText())
                            .put("commission_EXIST", f.path("commissionExist").asText())
                            .put("commission_PROPOSE", f.path("commissionPropose").asText())
                            .put("fund_DATE_EXP_EXIST", text(f, "dateOfExpiryExist"))
                            .put("fund_DATE_EXP_PROPOSED", text(f, "dateOfExpiryPropose"));
                }
            }
            for (JsonNode f : nonFunded(rec)) {
                sums[3] += f.path("existingLimit").asDouble();
                sums[4] += f.path("proposedLimit").asDouble();
                sums[5] += f.path("outstanding").asDouble();
                if (kind.equals("nonFunded")) {
                    rows.addObject().put("account_TITLE", text(rec, "accountTitle")).put("name", typeName(f))
                            .put("pur_NON", text(f, "purpose")).put("remarks", text(f, "remarks"))
                            .put("ext_NON", f.path("existingLimit").asText()).put("pro_NON", f.path("proposedLimit").asText())
                            .put("nonfund_EX_LTD", f.path("existingLimit").asText()).put("nonfund_PROP_LTD", f.path("proposedLimit").asText())
                            .put("os_NON", f.path("outstanding").asText()).put("over_DUE", f.path("overDue").asText())
                            .put("intex_NON", f.path("interestExist").asText()).put("intpro_NON", f.path("interestPropose").asText())
                            .put("mgex_NON", f.path("marginExist").asText()).put("mgpr_NON", f.path("marginPropose").asText())
                            .put("com_EXNON", f.path("commissionExist").asText()).put("com_PRONON", f.path("commissionPropose").asText())
                            .put("nonfund_DATE_EXP_EXIST", text(f, "dateOfExpiryExist"))
                            .put("nonfund_DATE_EXP_PROPOSED", text(f, "dateOfExpiryPropose"));
                }
            }
            if (kind.equals("total")) {
                rows.addObject().put("customer_NAME", name).put("fun_FINAL_EX_LIMIT", figure(sums[0]))
                        .put("fun_FINAL_PROP_LIMIT", figure(sums[1])).put("osf", figure(sums[2]))
                        .put("non_FINAL_EX_LIMIT", figure(sums[3])).put("non_FINAL_PROP_LIMIT", figure(sums[4]))
                        .put("osn", figure(sums[5]));
            }
            String field = kind.equals("funded") ? "facilitySummaryFundedProjectionList"
                    : kind.equals("nonFunded") ? "facilitySummaryNonFundedProjectionList" : "facilitySummaryTotalProjectionList";
            out.addObject().put("name", name).set(field, rows);
        }
        return out;
    }

    private static String figure(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** A facility's type name: as sent with it, else from the facility type setting. */
    private String typeName(JsonNode facility) {
        String name = text(facility.path("facilityType"), "facilityTypeName");
        if (!name.isEmpty()) {
            return name;
        }
        for (ObjectNode t : data.records(FACILITY_TYPES)) {
            if (DataService.same(t.get("id"), typeOf(facility))) {
                return text(t, "facilityTypeName");
            }
        }
        return "";
    }

    // ---- memo signers

    /** The signers chosen for the file (select signature), in the order chosen, as the memos read them. */
    private ArrayNode signers(String gid) {
        ArrayNode out = JSON.createArrayNode();
        int sequence = 0;
        for (ObjectNode chosen : ofFile(SIGNERS, gid)) {
            JsonNode signature = chosen.path("reportSignature");
            String userId = text(signature, "userId");
            if (userId.isEmpty()) {
                for (ObjectNode s : data.records("/corporate/api/corporate/reportSignature")) {
                    if (DataService.same(s.get("id"), text(signature, "id"))) {
                        userId = text(s, "userId");
                    }
                }
            }
            out.addObject().put("userId", userId.isEmpty() ? null : userId).put("userSequence", String.valueOf(++sequence))
                    .putNull("signatureDoc");
        }
        return out;
    }

    // ---- back-end report lists: the files received in a period, per branch

    /** Category of a facility type by its name, as the fresh proposal reports group them: funded, then non-funded. */
    private static final String[][] CATEGORIES = {
            {"cash_credit", "cash credit"}, {"loan_gen", "loan general|term loan"}, {"overdraft", "overdraft|sod"},
            {"cons_fin", "consumer"}, {"ibp", "ibp|idbp|fdbp"}, {"agri_credit", "agri"}, {"upbl", "upbl"}, {"pif", "pif"},
            {"lim", "lim|import"}, {"lease", "lease"},
            {"bg", "guarantee|bg"}, {"bblc", "btb|back to back|bblc"}, {"lc", "lc|letter of credit"}, {"ifbc", "ifbc"},
    };

    private ArrayNode received(String full, Stubs.Req req) {
        boolean monthly = full.contains("/monthly/");
        String month = req.param("month");
        LocalDate from = parse(req.param("fromDate"));
        LocalDate to = parse(req.param("toDate"));
        Map<String, ObjectNode> byBranch = new LinkedHashMap<>();
        ArrayNode out = JSON.createArrayNode();
        for (ObjectNode file : data.records(FILES)) {
            LocalDate proposed = day(file.get("proposalDate"));
            if (monthly ? proposed == null || month == null || !proposed.toString().startsWith(month)
                    : proposed == null || from != null && proposed.isBefore(from) || to != null && proposed.isAfter(to)) {
                continue;
            }
            String gid = file.path("corporateId").asText();
            String branch = text(file, "branchId");
            if (monthly) {
                for (ObjectNode rec : ofFile(FACILITIES, gid)) {
                    for (JsonNode f : rec.path("facilitySummeryFunded")) {
                        String sl = String.valueOf(out.size() + 1);
                        out.addObject().put("slNo", sl).put("corporateId", gid).put("branch", workflow.branch(branch)[0])
                                .put("nameOfParty", clientName(file)).put("natureOfFacility", typeName(f))
                                .put("sanctionType", text(f, "proposalTypeName")).put("sactionAmt", figure(f.path("proposedLimit").asDouble()))
                                .put("dateOfExpiry", text(f, "dateOfExpiryPropose")).put("crg", text(file, "ratingStatus"))
                                .put("remarks", text(f, "remarks"));
                    }
                }
                continue;
            }
            String[] place = workflow.branch(branch); // the branch's name and zone
            ObjectNode row = byBranch.computeIfAbsent(full.contains("/zone/group") ? place[1] : branch, k -> JSON.createObjectNode());
            row.put("sl_no", String.valueOf(byBranch.size())).put("slNo", String.valueOf(byBranch.size()))
                    .put("zones_name", place[1]).put("zoneName", place[1]);
            if (!full.contains("/zone/group")) {
                row.put("branch_code", branch).put("branchCode", branch).put("branch_name", place[0]).put("branchName", place[0]);
            }
            for (ObjectNode rec : ofFile(FACILITIES, gid)) {
                List<JsonNode> funded = new ArrayList<>();
                rec.path("facilitySummeryFunded").forEach(funded::add);
                for (JsonNode f : funded) {
                    count(row, category(typeName(f), 0, 10), f);
                    count(row, "total_funded", f);
                    count(row, "funded" + proposal(f), f);
                    count(row, "fundedTotal", f);
                }
                for (JsonNode f : nonFunded(rec)) {
                    count(row, category(typeName(f), 10, CATEGORIES.length), f);
                    count(row, "total_non_funded", f);
                    count(row, "nonFunded" + proposal(f), f);
                    count(row, "nonFundedTotal", f);
                }
                for (JsonNode f : funded) {
                    count(row, "grand_total", f);
                    count(row, "grandTotal", f);
                }
                for (JsonNode f : nonFunded(rec)) {
                    count(row, "grand_total", f);
                    count(row, "grandTotal", f);
                }
            }
        }
        byBranch.values().forEach(out::add);
        return out;
    }

    private static String category(String typeName, int first, int end) {
        String name = typeName.toLowerCase();
        for (int i = first; i < end; i++) {
            for (String word : CATEGORIES[i][1].split("\\|")) {
                if (name.matches(".*\\b" + word + "\\b.*")) {
                    return CATEGORIES[i][0];
                }
            }
        }
        return CATEGORIES[first][0];
    }

    /** New, Renewal, RenewalEnh or Enh, as the proposal-wise report's columns name the proposal types. */
    private static String proposal(JsonNode facility) {
        String type = text(facility, "proposalTypeName").toLowerCase();
        return type.contains("renewal") && type.contains("enh") ? "RenewalEnh" : type.contains("renewal") ? "Renewal"
                : type.contains("enh") ? "Enh" : "New";
    }

    /** Adds a facility to a column's number (..._qty / ...Qty) and amount (..._amt / ...Amt). */
    private static void count(ObjectNode row, String column, JsonNode facility) {
        boolean camel = !column.contains("_") && !column.equals(column.toLowerCase());
        String qty = column + (camel ? "Qty" : "_qty");
        String amt = column + (camel ? "Amt" : "_amt");
        row.put(qty, String.valueOf(row.path(qty).asInt(0) + 1));
        row.put(amt, figure(new BigDecimal(row.path(amt).asText("0")).doubleValue() + facility.path("proposedLimit").asDouble()));
    }

    private static LocalDate parse(String date) {
        try {
            return date == null || date.isBlank() ? null : LocalDate.parse(date.substring(0, 10));
        } catch (RuntimeException notADate) {
            return null;
        }
    }
}
