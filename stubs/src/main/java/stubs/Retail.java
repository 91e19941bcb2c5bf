// Stand-in for the parts of the bank's retail loan service that answer from what is stored rather than store:
// the files list from the stored general infos, the check-list documents uploaded for a file, the requisitions
// forwarded to a branch, a borrower's personal info by customer code, a case's life cycle from the workflow's
// tasks, the check-list entries of a customer and loan type, the case-status figures (files by loan type, status
// and branch) and a user's activities on the files from the workflow's tasks, and the report documents: on a report
// request it writes a document (PDF, and DOCX where the caller reads .docx) holding the file's saved records into the
// document folder that the gateway reads (DMS_FOLDER, default target/dms, laid out as the gateway's DmsFileSaver keeps
// it: one folder per document id holding the document and its type in ".type") and keeps its id on the request's
// record, where the gateway's report/find reads it.
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.BooleanNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static stubs.Stubs.JSON;

class Retail implements BackEnd {

    private static final String FILES = "/retail/api/retail/generalinfo";
    private static final String PERSONAL = "/retail/api/retail/borrower/personal";
    private static final String REQUISITIONS = "/retail/api/retail/requisition";
    private static final String CHECK_LIST_UPLOAD = "/retail/api/retail/documentCheckList/uploadCheckListDoc";
    private static final String CAD = "/retail/api/cad_reports/report";
    private static final String REPORTS_API = "/retail/api/retail/reports/";
    /** The report requests whose document the gateway downloads, with the document's title. */
    private static final Map<String, String> REPORTS = Map.of(
            "/retail/api/branchproposal/report", "Branch proposal",
            "/retail/api/inbox/branchproposal", "Branch proposal",
            "/retail/api/dcl-checklist/report", "DCL checklist",
            CAD, "CAD report",
            "/retail/api/cad_reports/limit-report", "CAD limit report",
            "/retail/api/retail/crmmemo/report", "CRM approval memo");

    private final DataService data;
    private final Workflow workflow;

    Retail(DataService data, Workflow workflow) {
        this.data = data;
        this.workflow = workflow;
    }

    @Override
    public Stubs.Answer answer(Stubs.Req req, String full) throws Exception {
        switch (full) {
            case FILES + "/all/loan":
                return Stubs.Answer.ok(files(null));
            case FILES + "/branch/wise/loan":
                return Stubs.Answer.ok(files(req.param("branchId")));
            case CHECK_LIST_UPLOAD: // the file's, the check-list entry's and the stored document's ids
                data.save(CHECK_LIST_UPLOAD, (ObjectNode) Stubs.body(req.body()), "retail", req.userId());
                data.persist();
                return Stubs.Answer.ok(BooleanNode.TRUE);
            case REQUISITIONS + "/forwarded/list":
                return Stubs.Answer.ok(JSON.valueToTree(data.records(REQUISITIONS).stream().filter(r -> r.path("forward").asBoolean()
                        && DataService.same(r.get("branchId"), req.param("branch_id"))).toList()));
            case REQUISITIONS + "/forward":
                data.records(REQUISITIONS).stream().filter(r -> DataService.same(r.get("id"), req.param("id")))
                        .forEach(r -> r.put("forward", true));
                data.persist();
                return Stubs.Answer.ok("true");
            case PERSONAL + "/getPersonalinfoByCusCode", PERSONAL + "/cus-code-and-borrower-number":
                ObjectNode borrower = null;
                for (ObjectNode r : data.records(PERSONAL)) {
                    if (DataService.same(r.get("customerCode"), req.param("cusCode")) && (req.param("applicantNumber") == null
                            || DataService.same(r.get("applicantNumber"), req.param("applicantNumber")))) {
                        borrower = r;
                    }
                }
                return Stubs.Answer.ok(borrower);
            case REPORTS_API + "loanactivity":
                return Stubs.Answer.ok(statusCounts(null));
            case REPORTS_API + "branchwiseloanstatus": {
                ObjectNode out = JSON.createObjectNode();
                data.records(FILES).stream().map(f -> f.path("branchId").asText()).distinct().forEach(b -> out.set(b, statusCounts(b)));
                return Stubs.Answer.ok(out);
            }
            case REPORTS_API + "myactivity":
                return Stubs.Answer.ok(activities(req.param("user_id")));
            case "/retail/api/retail/documentCheckList/getDocListByCIBReport": // the entries that name both types
                // (the store takes "documentCheckList" for a verb, so the check list's entries are kept under /api/retail)
                return Stubs.Answer.ok(JSON.valueToTree(data.records("/retail/api/retail").stream()
                        .filter(d -> names(d.path("customerTypeList"), "cusTypeId", req.param("cusTypeId"))
                                && names(d.path("loanTypeList"), "loanTypeId", req.param("loanTypeId"))).toList()));
            case "/retail/retail/case/details":
                return Stubs.Answer.ok(cycle(req.param("case_no")));
            case "/retail/retail/case/life/cycle":
                return Stubs.Answer.ok(cycle(req.param("caseNo")));
            default:
                return null;
        }
    }

    /** A report asked: its document, made from the file's records, kept in the document folder and named on its record. */
    @Override
    public void changed(Stubs.Req req, String coll, List<ObjectNode> records, boolean removed) throws Exception {
        String title = REPORTS.get(coll);
        if (title == null || removed) {
            return;
        }
        for (ObjectNode rec : records) {
            String loan = rec.path("loanId").asText();
            List<String> lines = new ArrayList<>();
            for (ObjectNode file : data.records(FILES)) {
                if (DataService.same(file.get("id"), loan)) {
                    lines.add(title + " of case " + file.path("caseNumber").asText());
                    lines.addAll(Documents.fields(file));
                }
            }
            for (ObjectNode borrower : data.records(PERSONAL)) {
                if (DataService.same(borrower.get("loanGenId"), loan) || DataService.same(borrower.path("loanId").get("id"), loan)) {
                    lines.add("Borrower " + borrower.path("applicantNumber").asText());
                    lines.addAll(Documents.fields(borrower));
                }
            }
            if (lines.isEmpty()) {
                lines.add(title + " of file " + loan);
            }
            String name = title.toLowerCase().replace(' ', '-') + "-" + loan;
            rec.put("dmsFileId", Documents.keep(name + ".pdf", "application/pdf", Documents.pdf(lines)));
            if (coll.equals(CAD)) {
                rec.put("dmsFileId_docx", Documents.keep(name + ".docx", Documents.DOCX, Documents.docx(lines)));
            }
        }
    }

    /** The files, or a branch's, as the gateway's LoanInfo reads them. */
    private ArrayNode files(String branch) {
        ArrayNode out = JSON.createArrayNode();
        for (ObjectNode file : data.records(FILES)) {
            if (branch != null && !DataService.same(file.get("branchId"), branch)) {
                continue;
            }
            ObjectNode row = out.addObject().put("loanId", file.path("id").asText()).put("caseNo", file.path("caseNumber").asText(null))
                    .put("procId", file.path("procId").asText(null)).put("appliedAmount", file.path("appliedLoanAmount").asText(null))
                    .put("amount", file.path("appliedLoanAmount").asText(null)).put("loanType", file.path("loanTypeName").asText(null))
                    .put("branchId", file.path("branchId").asText(null)).put("loanStatus", file.path("loanStatus").asText(null));
            long created = file.path("createdDate").asLong(0);
            if (created > 0) {
                row.put("createdDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(created)))
                        .put("daysFileCreation", TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - created));
            }
            for (ObjectNode borrower : data.records(PERSONAL)) {
                if (DataService.same(borrower.get("loanGenId"), file.path("id").asText()) && borrower.path("applicantNumber").asInt(1) == 1) {
                    row.put("customerName", borrower.path("fullName").asText(null));
                }
            }
        }
        return out;
    }

    /** Loan type to status to number of files (of a branch, if given). */
    private ObjectNode statusCounts(String branch) {
        ObjectNode out = JSON.createObjectNode();
        for (ObjectNode file : data.records(FILES)) {
            if (branch == null || DataService.same(file.get("branchId"), branch)) {
                ObjectNode type = out.has(loanType(file)) ? (ObjectNode) out.get(loanType(file)) : out.putObject(loanType(file));
                String status = file.path("loanStatus").asText("Initiated");
                type.put(status, type.path(status).asInt(0) + 1);
            }
        }
        return out;
    }

    /**
     * A user's work on the files, by loan type: files initiated, tasks completed and tasks open (pending), as
     * "Initiated - Home loan".
     */
    private ObjectNode activities(String user) {
        ObjectNode out = JSON.createObjectNode();
        for (ObjectNode file : data.records(FILES)) {
            List<String> done = new ArrayList<>();
            if (DataService.same(file.get("createdBy"), user)) {
                done.add("Initiated");
            }
            if (file.hasNonNull("procId")) {
                for (Map<String, Object> task : workflow.history(file.get("procId").asText())) {
                    if (user != null && user.equals(task.get("assignee"))) {
                        done.add(task.get("endTime") == null ? "Pending" : "Completed");
                    }
                }
            }
            for (String activity : done) {
                String key = activity + " - " + loanType(file);
                out.put(key, out.path(key).asInt(0) + 1);
            }
        }
        return out;
    }

    /** The loan type chosen on the file's form, else the kind the gateway names it. */
    private static String loanType(ObjectNode file) {
        return file.path("applicationLoanType").asText(file.path("loanTypeName").asText(""));
    }

    /** Whether a list of records holds one whose field is the value. */
    private static boolean names(JsonNode list, String field, String value) {
        for (JsonNode r : list) {
            if (DataService.same(r.get(field), value)) {
                return true;
            }
        }
        return false;
    }

    /** The tasks of the case's process, open and completed, as the gateway's RetailCaseLifeCycle reads them. */
    private ArrayNode cycle(String caseNo) {
        ArrayNode out = JSON.createArrayNode();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (ObjectNode file : data.records(FILES)) {
            if (caseNo == null || !caseNo.equals(file.path("caseNumber").asText()) || !file.hasNonNull("procId")) {
                continue;
            }
            for (Map<String, Object> task : workflow.history(file.get("procId").asText())) {
                long start = (Long) task.get("startTime");
                Long end = (Long) task.get("endTime");
                out.addObject().put("startDate", format.format(new Date(start))).put("endDate", end == null ? "" : format.format(new Date(end)))
                        .put("duration", end == null ? "0" : String.valueOf(end - start)).put("assignee", (String) task.get("assignee"))
                        .put("category", (String) task.get("taskCode"));
            }
        }
        return out;
    }
}
