// Stand-in for the bank's card service's own logic (the card back end), beside the document store: a file's
// personal info and comments read by the file, the file's reference completed from the branch code the gateway
// sends, the card status lists, the card and customer searches, the credit approval memos, and the card reports,
// all computed from the records the gateway's pages saved and from the workflow's task history.
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.LongNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubs.Stubs.JSON;

class Card implements BackEnd {

    private static final String API = "/card/api/card/";
    private static final String GENERAL = API + "general/info";
    private static final String INFO = API + "borrower/info/";
    private static final String PERSONAL = INFO + "personal";
    private static final String MEMO = API + "creditMemo";
    /** The card workflow's task codes that the reports read: the card division, the approver and card issuance. */
    private static final String DIVISION = "CAFT004";
    private static final String APPROVER = "CAFT006";
    private static final String ISSUANCE = "CAFT014";
    private static final String[] NUMBERS = {"totalLimit", "cardAmount", "initLimit", "existingLimitBDT",
        "existingLimitUSD", "totalExistingLimit", "conversationRate"};
    /** /api/customer/search/{section}/info?caseNo=: the collection of each section (a list where the gateway reads one). */
    private static final Map<String, String> SECTIONS = Map.ofEntries(Map.entry("personal", PERSONAL),
        Map.entry("spouse", INFO + "spouse"), Map.entry("parent", INFO + "parent"),
        Map.entry("employement", INFO + "employment"), Map.entry("contact", INFO + "contact"),
        Map.entry("empexperince", "list " + INFO + "experiance"), Map.entry("gurantor", "list " + INFO + "gurantor"),
        Map.entry("creditfacility", "list " + API + "borrower/finance/credit-facility"),
        Map.entry("income", "list " + API + "borrower/finance/income"),
        Map.entry("expenditure", "list " + API + "borrower/finance/expenditure"),
        Map.entry("liability", "list " + API + "borrower/finance/liability"),
        Map.entry("supplementary", API + "suplimentary"), Map.entry("creditcardcommunication", API + "borrower/credit-card-home"),
        Map.entry("creditcardetails", "list " + API + "borrower/credit-card-details"),
        Map.entry("businessvr", API + "borrower/varification/business"),
        Map.entry("rentalvr", API + "borrower/varification/rental/rentalVr"),
        Map.entry("existrental", "list " + API + "borrower/varification/rental/exitingRental"),
        Map.entry("projectrental", "list " + API + "borrower/varification/rental/projectedRental"),
        Map.entry("doctor", API + "borrower/varification/doctor"), Map.entry("teacher", API + "borrower/varification/teacher"),
        Map.entry("property", API + "borrower/varification/property"));
    private static final DateTimeFormatter STEP_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");

    private final DataService data;
    private final Workflow workflow;

    Card(DataService data, Workflow workflow) {
        this.data = data;
        this.workflow = workflow;
    }

    @Override
    public Stubs.Answer answer(Stubs.Req req, String full) throws Exception {
        if (!full.startsWith("/card/api/")) {
            return null;
        }
        JsonNode body = req.body().isBlank() ? JSON.createObjectNode() : Stubs.body(req.body());
        if (full.startsWith("/card/api/customer/search/") && full.endsWith("/info")) {
            return Stubs.Answer.ok(section(full.substring(26, full.length() - 5), req.param("caseNo")));
        }
        if (full.endsWith("/viewbycustid")) { // a customer's verification or introducer record, with itself as text
            ObjectNode rec = last(full.substring(0, full.length() - 13), r -> DataService.same(r.get("customerId"), req.param("id")));
            return Stubs.Answer.ok(rec == null ? null : rec.deepCopy().put("data", rec.toString()));
        }
        if (!full.startsWith(API)) {
            return null;
        }
        switch (full.substring(API.length())) {
            case "borrower/info/personal/view2": // the file's personal info; an empty one before it is saved
                return Stubs.Answer.ok(orEmpty(last(PERSONAL, r -> DataService.same(r.get("cardId"), req.param("id")))));
            case "aprroved-customer/view":
                return Stubs.Answer.ok(orEmpty(last(API + "aprroved-customer", r -> DataService.same(r.get("cardId"), req.param("cardId")))));
            case "comments/getComments":
                return Stubs.Answer.ok(JSON.valueToTree(of(API + "comments", r -> DataService.same(r.get("cardId"), req.param("cdi")))));
            case "comments/count":
                return Stubs.Answer.ok(LongNode.valueOf(of(API + "comments", r -> DataService.same(r.get("cardId"), req.param("cid"))).size()));
            case "general/info/all/card":
                return Stubs.Answer.ok(statusRows(null));
            case "general/info/branch/wise/card":
                return Stubs.Answer.ok(statusRows(req.param("branchId")));
            case "search/findcard":
                return Stubs.Answer.ok(cardSearch(body));
            case "custSearch/getcustview":
                return Stubs.Answer.ok(customerSearch(body));
            case "advCustsearch/advance-customer":
                return Stubs.Answer.ok(advancedSearch(body));
            default:
                break;
        }
        if (full.startsWith(MEMO + "/getPendingList/")) {
            return Stubs.Answer.ok(pendingMemos(Integer.parseInt(full.substring(full.lastIndexOf('/') + 1))));
        }
        return full.startsWith(API + "report/") || full.startsWith(API + "user-activity/") ? report(full.substring(API.length()), req, body) : null;
    }

    @Override
    public void changed(Stubs.Req req, String coll, List<ObjectNode> records, boolean removed) {
        if (removed) {
            return;
        }
        for (ObjectNode rec : records) {
            if (coll.equals(GENERAL)) {
                for (String field : NUMBERS) { // the service keeps the amounts as numbers
                    if (rec.path(field).isTextual() && rec.path(field).asText().matches("-?\\d+(\\.\\d+)?")) {
                        String amount = rec.path(field).asText();
                        if (amount.contains(".")) {
                            rec.put(field, Double.parseDouble(amount));
                        } else {
                            rec.put(field, Long.parseLong(amount));
                        }
                    }
                }
                String ref = rec.path("cardRefId").asText("");
                if (ref.matches("\\d{1,6}")) { // the branch code: completed into the file's own reference
                    rec.put("branchCode", ref);
                    rec.put("cardRefId", ref + "-" + LocalDate.now().getYear() + "-" + String.format("%06d", rec.path("cardId").asLong()));
                }
            } else if (coll.equals(MEMO)) {
                memo(rec);
            } else if (coll.equals(API + "facility-type/particular-selection")) { // named after its application and card type
                rec.put("appTypeName", name(API + "type/application", "appTypeId", rec.get("appTypeId")))
                    .put("cardTypeName", name(API + "type/card", "cardTypeId", rec.get("cardTypeId")));
            }
        }
    }

    /** A credit approval memo is one per file (saveOrUpdate): kept with the file's reference, customer and card type. */
    private void memo(ObjectNode rec) {
        List<ObjectNode> memos = data.records(MEMO);
        for (ObjectNode before : new ArrayList<>(memos)) {
            if (before != rec && DataService.same(before.get("cardId"), rec.path("cardId").asText(null))) {
                ObjectNode merged = before.deepCopy();
                rec.fields().forEachRemaining(e -> {
                    if (!e.getValue().isNull() && !e.getKey().equals("id")) {
                        merged.set(e.getKey(), e.getValue());
                    }
                });
                memos.remove(before);
                rec.removeAll().setAll(merged);
            }
        }
        ObjectNode file = last(GENERAL, r -> DataService.same(r.get("cardId"), rec.path("cardId").asText(null)));
        if (file != null) {
            ObjectNode view = view(file, new HashMap<>());
            rec.put("caseNo", view.path("caseNo").asText(null)).put("name", view.path("customerName").asText(null))
                .put("cardType", view.path("cardType").asText(null));
            if (!view.path("nid").asText("").isEmpty()) {
                rec.put("nid", view.path("nid").asText());
            }
        }
    }

    /** The memos not yet approved, a page of ten; the page number in the path counts from 1. */
    private ObjectNode pendingMemos(int number) {
        int page = Math.max(0, number - 1);
        List<ObjectNode> pending = of(MEMO, r -> !r.path("approved").asBoolean() && !r.path("deleted").asBoolean());
        ArrayNode content = JSON.createArrayNode();
        pending.stream().skip(page * 10L).limit(10).forEach(content::add);
        int pages = (pending.size() + 9) / 10;
        ObjectNode out = JSON.createObjectNode();
        out.set("content", content);
        return out.put("number", page).put("size", 10).put("totalElements", pending.size()).put("totalPages", pages)
            .put("numberOfElements", content.size()).put("first", page == 0).put("last", page >= pages - 1);
    }

    private List<ObjectNode> of(String coll, Predicate<ObjectNode> test) {
        return data.records(coll).stream().filter(test).toList();
    }

    private ObjectNode last(String coll, Predicate<ObjectNode> test) {
        List<ObjectNode> found = of(coll, test);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static ObjectNode orEmpty(ObjectNode rec) {
        return rec == null ? JSON.createObjectNode() : rec;
    }

    /** A section of the customer of the file with that case number, by the customer or by the file. */
    private JsonNode section(String name, String caseNo) {
        String coll = SECTIONS.get(name);
        ObjectNode file = last(GENERAL, r -> caseNo != null && caseNo.equals(r.path("cardRefId").asText()));
        if (coll == null || file == null) {
            return coll != null && coll.startsWith("list ") ? JSON.createArrayNode() : null;
        }
        ObjectNode personal = orEmpty(last(PERSONAL, r -> DataService.same(r.get("cardId"), file.path("cardId").asText())));
        boolean list = coll.startsWith("list ");
        List<ObjectNode> found = of(list ? coll.substring(5) : coll, r -> coll.endsWith(PERSONAL) ? r == personal
            : DataService.same(r.get("customerId"), personal.path("customerId").asText(null))
            || DataService.same(r.get("cardId"), file.path("cardId").asText()));
        return list ? JSON.valueToTree(found) : found.isEmpty() ? null : found.get(found.size() - 1);
    }

    // ---------------------------------------------------------------- a file as the searches and reports see it

    /** Every file (general info), each with what the searches and reports read of it. */
    private List<ObjectNode> files() {
        Map<String, List<Map<String, Object>>> tasks = new HashMap<>();
        for (Map<String, Object> task : workflow.history(null)) {
            tasks.computeIfAbsent(String.valueOf(task.get("procId")), p -> new ArrayList<>()).add(task);
        }
        return data.records(GENERAL).stream().map(r -> view(r, tasks)).toList();
    }

    private String name(String coll, String idField, JsonNode id) {
        ObjectNode rec = last(coll, r -> id != null && DataService.same(r.get(idField), id.asText()));
        return rec == null ? "" : rec.path("name").asText("");
    }

    private ObjectNode view(ObjectNode gen, Map<String, List<Map<String, Object>>> allTasks) {
        String cardId = gen.path("cardId").asText();
        ObjectNode personal = orEmpty(last(PERSONAL, r -> DataService.same(r.get("cardId"), cardId)));
        String customerId = personal.path("customerId").asText(null);
        Predicate<ObjectNode> ofCustomer = r -> DataService.same(r.get("customerId"), customerId);
        ObjectNode employment = orEmpty(last(INFO + "employment", ofCustomer));
        ObjectNode parent = orEmpty(last(INFO + "parent", ofCustomer));
        ObjectNode contact = orEmpty(last(INFO + "contact", ofCustomer));
        List<ObjectNode> security = of(INFO + "collateralSecurity", ofCustomer);
        ObjectNode recommended = last(API + "recommanded-amount", r -> DataService.same(r.get("cardId"), cardId));

        ObjectNode v = JSON.createObjectNode();
        v.put("cardId", cardId).put("procId", gen.path("procId").asText()).put("caseNo", gen.path("cardRefId").asText(""))
            .put("customerName", gen.path("customerName").asText("")).put("branchId", gen.path("branchId").asText(""))
            .put("cardTypeId", gen.path("cardTypeId").asText("")).put("cardType", name(API + "type/card", "cardTypeId", gen.get("cardTypeId")))
            .put("appTypeId", gen.path("appTypeId").asText("")).put("cardCategory", name(API + "type/application", "appTypeId", gen.get("appTypeId")))
            .put("cusTypeId", gen.path("cusTypeId").asText("")).put("customerType", name(API + "type/customer", "cusTypeId", gen.get("cusTypeId")))
            .put("cardProduct", name(API + "lookup/nop", "natrPropId", gen.get("natrPropId")))
            .put("rmName", gen.path("rmName").asText("")).put("rmCode", gen.path("rmCode").asText(""))
            .put("campaignCode", gen.path("campaignCode").asText("")).put("cardNo", gen.path("cardNo").asText(""))
            .put("appliedLimit", gen.path("totalLimit").asText(""))
            .put("created", day(gen.path("createdDate").asLong(System.currentTimeMillis())))
            .put("customerId", customerId == null ? "" : customerId).put("fullName", personal.path("fullName").asText(""))
            .put("nid", personal.path("nid").asText("")).put("tin", personal.path("tin").asText(""))
            .put("passportNo", personal.path("passportNo").asText("")).put("drivingLicense", personal.path("drivingLicenseNo").asText(""))
            .put("dob", personal.path("dob").asText("")).put("bankAccNumber", personal.path("bankAccNumber").asText(""))
            .put("permanentAddress", (personal.path("prmAddress1").asText("") + " " + personal.path("prmAddress2").asText("")).trim())
            .put("contactNo", contact.path("mobileNo").asText(contact.path("personalNo").asText("")))
            .put("fatherName", parent.path("fatherName").asText("")).put("motherName", parent.path("motherName").asText(""))
            .put("profession", employment.path("professionName").asText("")).put("profId", employment.path("profId").asText(""))
            .put("companyName", employment.path("companyName").asText(""))
            .put("division", employment.path("divisionName").asText("")).put("district", employment.path("districtName").asText(""))
            .put("zone", employment.path("policeStationName").asText(""))
            .put("secured", security.isEmpty() ? "No" : "Yes")
            .put("securityType", security.isEmpty() ? "Unsecured" : security.get(0).path("securityTypeName").asText(""))
            .put("securityCode", security.isEmpty() ? "" : security.get(0).path("securityCode").asText(""))
            .put("securityDetails", security.isEmpty() ? "" : security.get(0).path("securityDetails").asText(""));

        // the file's course through the workflow: submitted when the initiator first sends it on, approved when the
        // approver's decision opens card issuance, declined when the approver's task closes the process (for the
        // reason given in the comments of that decision)
        List<Map<String, Object>> tasks = allTasks.getOrDefault(gen.path("procId").asText(), List.of());
        v.set("tasks", JSON.valueToTree(tasks));
        Long submitted = tasks.isEmpty() ? null : (Long) tasks.get(0).get("endTime");
        Long toDivision = at(tasks, DIVISION, "startTime");
        Long approved = at(tasks, ISSUANCE, "startTime");
        List<String> open = tasks.stream().filter(t -> t.get("endTime") == null).map(t -> String.valueOf(t.get("name"))).toList();
        Map<String, Object> lastTask = tasks.isEmpty() ? null : tasks.get(tasks.size() - 1);
        Long rejected = approved == null && open.isEmpty() && lastTask != null && APPROVER.equals(lastTask.get("taskCode"))
            ? (Long) lastTask.get("endTime") : null;
        v.put("approvedLimit", approved == null ? "" : recommended == null ? gen.path("totalLimit").asText("")
            : recommended.path("recommandedAmount").asText(""));
        v.put("status", approved != null ? "Approved" : rejected != null ? "Rejected" : "In Process")
            .put("currentStage", !open.isEmpty() ? String.join(", ", open) : approved != null ? "Approved" : rejected != null ? "Rejected" : "")
            .put("submissionDate", day(submitted)).put("sendToCRM", day(toDivision))
            .put("approvalDate", day(approved)).put("rejectionDate", day(rejected))
            .put("reason", rejected == null || lastTask.get("comments") == null ? "" : String.valueOf(lastTask.get("comments")))
            .put("decisionDate", day(approved != null ? approved : rejected))
            .put("daysToDecision", days(submitted, approved != null ? approved : rejected))
            .put("daysInDivision", days(toDivision, approved != null ? approved : rejected))
            .put("daysOverall", days(gen.path("createdDate").asLong(0) == 0 ? submitted : Long.valueOf(gen.path("createdDate").asLong()), approved != null ? approved : rejected));
        return v;
    }

    private static Long at(List<Map<String, Object>> tasks, String code, String time) {
        return tasks.stream().filter(t -> code.equals(t.get("taskCode"))).map(t -> (Long) t.get(time)).findFirst().orElse(null);
    }

    private static String day(Long millis) {
        return millis == null ? "" : Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    private static String days(Long from, Long to) {
        return from == null || to == null ? "" : String.valueOf(ChronoUnit.DAYS.between(LocalDate.parse(day(from)), LocalDate.parse(day(to))));
    }

    // ---------------------------------------------------------------- criteria

    /** A criterion the request left blank matches every file; else the file's value must equal one of the given fields. */
    private static boolean is(JsonNode request, String criterion, ObjectNode file, String... fields) {
        String wanted = request.path(criterion).asText("").trim();
        if (wanted.isEmpty() || wanted.equals("null")) {
            return true;
        }
        for (String field : fields) {
            if (file.path(field).asText().equalsIgnoreCase(wanted)) {
                return true;
            }
        }
        return false;
    }

    /** As is, for a part of a name or number. */
    private static boolean has(JsonNode request, String criterion, ObjectNode file, String... fields) {
        String wanted = request.path(criterion).asText("").trim().toLowerCase();
        if (wanted.isEmpty() || wanted.equals("null")) {
            return true;
        }
        for (String field : fields) {
            if (!file.path(field).asText().isEmpty() && file.path(field).asText().toLowerCase().contains(wanted)) {
                return true;
            }
        }
        return false;
    }

    /** The file's date (a yyyy-MM-dd field) within the request's from and to (yyyy-MM-dd or a month, yyyy-MM), each optional. */
    private static boolean within(JsonNode request, String from, String to, ObjectNode file, String field) {
        String date = file.path(field).asText("");
        LocalDate start = date(request.path(from).asText(""), false);
        LocalDate end = date(request.path(to).asText(""), true);
        if (start == null && end == null) {
            return true;
        }
        return !date.isEmpty() && (start == null || !LocalDate.parse(date).isBefore(start)) && (end == null || !LocalDate.parse(date).isAfter(end));
    }

    private static LocalDate date(String text, boolean end) {
        text = text.trim();
        if (text.matches("\\d{4}-\\d{2}")) {
            LocalDate first = LocalDate.parse(text + "-01");
            return end ? first.plusMonths(1).minusDays(1) : first;
        }
        if (text.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return LocalDate.parse(text.substring(0, 10));
        }
        if (text.matches("\\d{2}[/-]\\d{2}[/-]\\d{4}")) {
            return LocalDate.of(Integer.parseInt(text.substring(6)), Integer.parseInt(text.substring(3, 5)), Integer.parseInt(text.substring(0, 2)));
        }
        return null;
    }

    private static boolean amount(JsonNode request, ObjectNode file) {
        BigDecimal limit;
        try {
            limit = new BigDecimal(file.path("appliedLimit").asText("0"));
        } catch (NumberFormatException none) {
            limit = BigDecimal.ZERO;
        }
        String from = request.path("amountFrom").asText("").replace(",", "");
        String to = request.path("amountTo").asText("").replace(",", "");
        return (!from.matches("[\\d.]+") || limit.compareTo(new BigDecimal(from)) >= 0)
            && (!to.matches("[\\d.]+") || limit.compareTo(new BigDecimal(to)) <= 0);
    }

    /** A row of the named fields of the file: "field" or "answer name:file field". */
    private static ObjectNode row(ObjectNode file, String... fields) {
        ObjectNode row = JSON.createObjectNode();
        for (String f : fields) {
            String[] names = f.split(":");
            row.put(names[0], file.path(names[names.length - 1]).asText(""));
        }
        return row;
    }

    private static ArrayNode rows(List<ObjectNode> files, boolean numbered, String... fields) {
        ArrayNode out = JSON.createArrayNode();
        for (ObjectNode file : files) {
            ObjectNode row = row(file, fields);
            if (numbered) {
                row.put("sn", String.valueOf(out.size() + 1));
            }
            out.add(row);
        }
        return out;
    }

    // ---------------------------------------------------------------- lists and searches

    /** All cards, or a branch's: the BranchCardStatus rows (case number, card type, customer, amount). */
    private ArrayNode statusRows(String branchId) {
        return rows(files().stream().filter(f -> branchId == null || f.path("branchId").asText().equals(branchId)).toList(), false,
            "caseNo", "cardType", "customerName", "amount:appliedLimit", "procId", "cardId");
    }

    private ArrayNode cardSearch(JsonNode q) {
        return rows(files().stream().filter(f -> has(q, "caseNo", f, "caseNo") && is(q, "cardType", f, "cardTypeId", "cardType")
            && is(q, "customerType", f, "cusTypeId", "customerType") && is(q, "customerCode", f, "customerId", "bankAccNumber")
            && has(q, "customerName", f, "customerName", "fullName") && has(q, "contactNo", f, "contactNo")
            && is(q, "cusNID", f, "nid") && amount(q, f) && within(q, "dateFrom", "dateTo", f, "created")).toList(), false,
            "caseNumber:caseNo", "fullName:customerName", "cusType:customerType", "contact:contactNo", "tinNo:tin", "nid");
    }

    private ArrayNode customerSearch(JsonNode q) {
        return rows(files().stream().filter(f -> is(q, "customerId", f, "customerId") && has(q, "customerName", f, "customerName", "fullName")
            && is(q, "customerType", f, "cusTypeId", "customerType") && has(q, "customerMobNo", f, "contactNo")
            && is(q, "customerNIdNo", f, "nid") && is(q, "customerTinNo", f, "tin")).toList(), false,
            "caseNumber:caseNo", "cusName:customerName", "cusType:customerType", "contactNo", "tin", "nid");
    }

    private ArrayNode advancedSearch(JsonNode q) {
        return rows(files().stream().filter(f -> is(q, "customerId", f, "customerId") && has(q, "customerName", f, "customerName", "fullName")
            && has(q, "fatherName", f, "fatherName") && has(q, "motherName", f, "motherName") && has(q, "mobileNo", f, "contactNo")
            && is(q, "nationalIdNo", f, "nid") && is(q, "customerTinNo", f, "tin") && is(q, "passportNo", f, "passportNo")
            && is(q, "drivingLicenseNo", f, "drivingLicense") && has(q, "permanentAddress", f, "permanentAddress")
            && is(q, "cbsCustomerID", f, "bankAccNumber") && is(q, "cardNumber", f, "cardNo") && has(q, "cardRefNNo", f, "caseNo")).toList(),
            false, "customerName", "fatherName", "motherName", "contactNo", "nid", "tin", "passportNo", "drivingLicense",
            "permanentAddress", "cbsCustomerID:bankAccNumber", "cardNumber:cardNo", "cardRefNNo:caseNo");
    }

    // ---------------------------------------------------------------- reports

    private Stubs.Answer report(String path, Stubs.Req req, JsonNode q) {
        List<ObjectNode> files = files();
        List<ObjectNode> submitted = files.stream().filter(f -> !f.path("submissionDate").asText().isEmpty()).toList();
        List<ObjectNode> approved = files.stream().filter(f -> f.path("status").asText().equals("Approved")).toList();
        List<ObjectNode> rejected = files.stream().filter(f -> f.path("status").asText().equals("Rejected")).toList();
        String[] decided = {"applicationRef:caseNo", "submissionDate", "approvalDate", "secured", "campaignCode", "cardCategory",
            "cardType", "cardProduct", "appliedLimit", "approvedLimit"};
        switch (path) {
            case "report/monthWiseApprovalReport/find":
                return list(rows(approved.stream().filter(f -> within(q, "monthWiseApprRptDateFrom", "monthWiseApprRptDateTo", f, "approvalDate")).toList(),
                    false, "applicationRef:caseNo", "submissionDate", "approvalDate", "rmBranchDst:branchId", "rmName",
                    "numberOfDaysTaken:daysToDecision", "secured", "campaignCode", "cardCategory", "cardType", "cardProduct",
                    "appliedLimit", "approvedLimit"));
            case "report/monthWiseRejectReport/find":
                return list(rows(rejected.stream().filter(f -> within(q, "monthWiseRejectRptDateFrom", "monthWiseRejectRptDateTo", f, "rejectionDate")).toList(),
                    false, "applicationRef:caseNo", "submissionDate", "rmName", "rmBranchDST:branchId", "rejectionDate",
                    "numberOfDaysTaken:daysToDecision", "secured", "campaignCode", "cardCategory", "cardType", "cardProduct",
                    "appliedLimit", "declinedReasons:reason"));
            case "report/rmDstBrWiseApprovalReport/find":
                return list(rows(approved.stream().filter(f -> rmDistrictBranch(q, f)
                    && within(q, "rmDstBrApprNameDateFrom", "rmDstBrApprNameDateTo", f, "approvalDate")).toList(), false, decided));
            case "report/rmDstBrWiseRejectionReport/find":
                return list(rows(rejected.stream().filter(f -> rmDistrictBranch(q, f)
                    && within(q, "rmDstBrRejNameDateFrom", "rmDstBrRejNameDateTo", f, "rejectionDate")).toList(), false,
                    "applicationRef:caseNo", "submissionDate", "approvalDate:rejectionDate", "secured", "campaignCode", "cardCategory",
                    "cardType", "cardProduct", "appliedLimit", "approvedLimit"));
            case "report/rmDstBrWiseSubmissionReport/find":
                return list(rows(submitted.stream().filter(f -> rmDistrictBranch(q, f)
                    && within(q, "rmDstBrSubNameDateFrom", "rmDstBrSubNameDateTo", f, "submissionDate")).toList(), false,
                    "applicationRef:caseNo", "submissionDate", "status", "secured", "campaignCode", "cardCategory", "cardType",
                    "cardProduct", "appliedLimit", "approvedLimit", "rejectionReason:reason", "taskCode:currentStage"));
            case "report/secured-unsecured/find":
                return list(rows(submitted.stream().filter(f -> (q.path("securityType").asText("").matches("(?i)secured|unsecured|")
                    ? is(q, "securityType", f, "securityType") || q.path("securityType").asText().equalsIgnoreCase("secured") && f.path("secured").asText().equals("Yes")
                    : is(q, "securityType", f, "securityType")) && is(q, "code", f, "securityCode") && is(q, "branchId", f, "branchId")
                    && within(q, "monthYear", "monthYear", f, "submissionDate")).toList(), false,
                    "appRef:caseNo", "submissionDate", "approvalDate", "secured", "securityType", "securityDetails", "campaignCode",
                    "cardCategory", "cardType", "cardProduct", "appliedLimit", "approvedLimit", "rejectionReason:reason"));
            case "report/campaign-wise/find":
                return list(rows(submitted.stream().filter(f -> is(q, "campaignCode", f, "campaignCode") && is(q, "rmCode", f, "rmCode", "rmName")
                    && is(q, "branchId", f, "branchId")).toList(), true, "appRef:caseNo", "submissionDate", "cardCategory", "cardType",
                    "cardProduct", "status", "appliedLimit", "approvedLimit", "rejectionReason:reason"));
            case "report/product-wise/find":
                return list(rows(submitted.stream().filter(f -> is(q, "appTypeId", f, "appTypeId") && is(q, "cardTypeId", f, "cardTypeId")
                    && is(q, "rmCode", f, "rmCode", "rmName") && is(q, "branchId", f, "branchId")
                    && within(q, "pwrFromDate", "pwrToDate", f, "submissionDate")).toList(), true, "appRef:caseNo", "submissionDate",
                    "cardCategory", "cardType", "secured", "productName:cardProduct", "status", "appliedLimit", "approvedLimit", "rejectionReason:reason"));
            case "report/tat-reporting/find":
                return list(rows(submitted.stream().filter(f -> has(q, "appRef", f, "caseNo") && within(q, "fromDate", "toDate", f, "submissionDate")).toList(),
                    true, "appRef:caseNo", "submissionDate", "customerName", "companyName", "rmInfo:rmName", "sendToCRM",
                    "fileStatus:status", "approvedDeclinedDate:decisionDate", "finalTat:daysInDivision", "overallTat:daysOverall"));
            case "report/demographic/find":
                return list(rows(submitted.stream().filter(f -> age(q, f) && is(q, "demographicProfession", f, "profId", "profession")
                    && is(q, "demographicDivision", f, "division") && is(q, "demographicDistrict", f, "district")
                    && is(q, "demographicZone", f, "zone")).toList(), false, "appRef:caseNo", "submissionDate", "cardCategory", "cardType", "cardProduct",
                    "status", "appliedLimit", "approvedLimit", "rejectionReason:reason"));
            case "report/fileTracking/find":
                return list(rows(files.stream().filter(f -> has(q, "fileRef", f, "caseNo")).toList(), false,
                    "fileRef:caseNo", "customerName", "currentStage", "status", "submissionDate"));
            case "report/caselifecyclesearch":
            case "report/caselifecyclesearchwithcomment":
                return list(lifeCycle(files.stream().filter(f -> req.param("caseNo") != null && f.path("caseNo").asText().equals(req.param("caseNo"))
                    || req.param("cardId") != null && f.path("cardId").asText().equals(req.param("cardId"))).toList()));
            case "report/credit/memo2": // the approval memo of the file, made into a document: its document id
                return Stubs.Answer.ok(memoDocument(files, req.param("cid"), req.param("branchName")));
            case "report/creditmemo": { // the same memo, listed with the file's reports
                String id = memoDocument(files, req.param("cid"), req.param("branchName"));
                data.save(API + "report", JSON.createObjectNode().put("cardId", req.param("cid")).put("fileName", "creditmemocard")
                    .put("dmsFileId", id), "card", req.userId());
                data.persist();
                return Stubs.Answer.ok(id);
            }
            case "report/cardtypestatus":
                return Stubs.Answer.ok(counts(files, null));
            case "report/branchcardwisestatus": {
                ObjectNode out = JSON.createObjectNode();
                files.stream().map(f -> f.path("branchId").asText()).distinct().forEach(b -> out.set(b, counts(files, b)));
                return Stubs.Answer.ok(out);
            }
            case "report/myactivity":
                return Stubs.Answer.ok(myActivity(files, req.param("uid")));
            case "user-activity/report/currentDay":
                return list(userActivity(files, req.method().equals("POST") ? q : JSON.valueToTree(req.params()), req.method().equals("POST")));
            default:
                return null;
        }
    }

    /**
     * Writes the credit approval memo of a file (its case, customer, card, limits, status and CIB report) as an HTML
     * document into the document store the gateway reads (Documents) and answers the document's id.
     */
    private String memoDocument(List<ObjectNode> files, String cardId, String branchName) {
        ObjectNode file = files.stream().filter(f -> f.path("cardId").asText().equals(cardId)).findFirst().orElse(null);
        if (file == null) {
            return "";
        }
        ObjectNode memo = orEmpty(last(MEMO, r -> DataService.same(r.get("cardId"), cardId)));
        StringBuilder html = new StringBuilder("<html><body><h1>Credit Approval Memo</h1><table>");
        String[][] rows = {{"Case No", file.path("caseNo").asText()}, {"Customer", file.path("customerName").asText()},
            {"Branch", branchName}, {"Card Type", file.path("cardType").asText()}, {"Card Category", file.path("cardCategory").asText()},
            {"Applied Limit", file.path("appliedLimit").asText()}, {"Approved Limit", file.path("approvedLimit").asText()},
            {"Status", file.path("status").asText()}, {"CIB Report", memo.path("cibName").asText("")},
            {"CIB Report Date", memo.path("cibReportDate").asText("")}};
        for (String[] row : rows) {
            html.append("<tr><th>").append(row[0]).append("</th><td>").append(row[1] == null ? "" : row[1]).append("</td></tr>");
        }
        try {
            return Documents.keep("credit-approval-memo-" + file.path("caseNo").asText() + ".html", "text/html",
                html.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Stubs.Answer list(ArrayNode rows) {
        return Stubs.Answer.ok(rows);
    }

    private static boolean rmDistrictBranch(JsonNode q, ObjectNode f) {
        return is(q, "rmDstBrRmName", f, "rmName", "rmCode") && is(q, "rmDstBranchName", f, "branchId")
            && is(q, "rmDstDistrictName", f, "district");
    }

    /** The customer's age (from the date of birth) within the request's bounds; a bound of 0 is no bound. */
    private static boolean age(JsonNode q, ObjectNode f) {
        int from = q.path("demographicAgeFrom").asInt(0);
        int to = q.path("demographicAgeTo").asInt(0);
        if (from == 0 && to == 0) {
            return true;
        }
        LocalDate born = date(f.path("dob").asText(""), false);
        if (born == null) {
            return false;
        }
        int age = Period.between(born, LocalDate.now()).getYears();
        return age >= from && (to == 0 || age <= to);
    }

    /** Every step of the files' processes: task code, assignee, start and how long it took (so far, if open). */
    private static ArrayNode lifeCycle(List<ObjectNode> files) {
        ArrayNode out = JSON.createArrayNode();
        for (ObjectNode f : files) {
            for (JsonNode t : f.path("tasks")) {
                long start = t.path("startTime").asLong();
                long end = t.path("endTime").isNull() ? System.currentTimeMillis() : t.path("endTime").asLong();
                out.addObject().put("category", t.path("taskCode").asText()).put("assigne", t.path("assignee").asText(null))
                    .put("startDate", LocalDateTime.ofInstant(Instant.ofEpochMilli(start), ZoneId.systemDefault()).format(STEP_TIME))
                    .put("endDate", t.path("endTime").isNull() ? null
                        : LocalDateTime.ofInstant(Instant.ofEpochMilli(end), ZoneId.systemDefault()).format(STEP_TIME))
                    .put("duration", String.valueOf(end - start));
            }
        }
        return out;
    }

    /** Card type name to status to number of files (of a branch, if given). */
    private static ObjectNode counts(List<ObjectNode> files, String branchId) {
        ObjectNode out = JSON.createObjectNode();
        for (ObjectNode f : files) {
            if (branchId == null || f.path("branchId").asText().equals(branchId)) {
                ObjectNode type = out.has(f.path("cardType").asText()) ? (ObjectNode) out.get(f.path("cardType").asText())
                    : out.putObject(f.path("cardType").asText());
                type.put(f.path("status").asText(), type.path(f.path("status").asText()).asInt(0) + 1);
            }
        }
        return out;
    }

    /** A user's work on card files: files initiated, tasks received, completed and pending. */
    private ObjectNode myActivity(List<ObjectNode> files, String uid) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        counts.put("Initiated", (int) data.records(GENERAL).stream().filter(g -> DataService.same(g.get("createdBy"), uid)).count());
        for (String k : List.of("Received", "Completed", "Pending")) {
            counts.put(k, 0);
        }
        for (ObjectNode f : files) {
            for (JsonNode t : f.path("tasks")) {
                if (DataService.same(t.get("assignee"), uid)) {
                    counts.merge("Received", 1, Integer::sum);
                    counts.merge(t.path("endTime").isNull() ? "Pending" : "Completed", 1, Integer::sum);
                }
            }
        }
        return JSON.valueToTree(counts);
    }

    /**
     * The tasks completed on a day on card files: one row per task (userId, date, case number, the task done), or,
     * for the POST, per user the number of them (of a branch's files and of a user, where given).
     */
    private static ArrayNode userActivity(List<ObjectNode> files, JsonNode q, boolean perUser) {
        String date = q.path("date").asText("").isEmpty() ? LocalDate.now().toString() : date(q.path("date").asText(""), false).toString();
        ArrayNode done = JSON.createArrayNode();
        Map<String, ObjectNode> users = new LinkedHashMap<>();
        for (ObjectNode f : files) {
            if (!is(q, "branchId", f, "branchId")) {
                continue;
            }
            for (JsonNode t : f.path("tasks")) {
                String user = t.path("assignee").asText("");
                if (t.path("endTime").isNull() || !day(t.path("endTime").asLong()).equals(date)
                    || !q.path("userId").asText("").isEmpty() && !user.equals(q.path("userId").asText())) {
                    continue;
                }
                done.addObject().put("userId", user).put("date", date).put("caseNo", f.path("caseNo").asText())
                    .put("activity", t.path("name").asText());
                users.computeIfAbsent(user, u -> JSON.createObjectNode().put("branchId", f.path("branchId").asText()).put("userId", u)
                    .put("date", date).put("totalActivity", 0));
                users.get(user).put("totalActivity", users.get(user).path("totalActivity").asInt() + 1);
            }
        }
        return perUser ? JSON.valueToTree(users.values()) : done;
    }
}
