// Stand-in for the part of the bank's corporate service that answers a file's reads from the records its pages saved,
// where the document store (DataService) would answer another file's record or nothing: the sections whose records
// name the file by a top-level corporateId, the valuation summary (from the land and construction valuations of each
// property), the turnover yearly summaries, the risk assessment, the inspection, the file's customer id (its change
// and its read), the head office meeting information, the nature of risks list, and the lists of every row saved in
// a labelled section (particulars of BG and of lease, probable cost of investment, procurement cost, schedule of property).
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.BooleanNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.Stubs.JSON;

class Corporate implements BackEnd {

    private static final String API = "/corporate/api";
    /** Sections whose records name their file by a top-level corporateId: read by ?gid= (the latest record). */
    private static final Set<String> BY_CORPORATE_ID = Set.of(API + "/capitalLimitedCompany",
            API + "/financialInformationKeyRatios", API + "/fixedAssetsCompanyFirm");
    /** Lists of every row saved in a section (the rows of its records' childList), by the list's path: the section's collection. */
    private static final Map<String, String> ROWS = Map.of(
            API + "/corporate/particularsOfBgToBeIssued/list", API + "/corporate/label/particularsOfBgToBeIssued",
            API + "/corporate/particularsOfLeaseRequestedFor/list", API + "/corporate/label/particularsOfLeaseRequestedFor",
            API + "/corporate/probableCostOfInvestment/list", API + "/corporate/label/probableCostOfInvestment",
            API + "/corporate/label/procurement-cost/list", API + "/corporate/label/procurement-cost",
            API + "/schedule-of-property/list", API + "/schedule-of-property");
    private static final String[] TURNOVER = {"drEntries", "drSummation", "crEntries", "crSummation", "earnings"};

    private final DataService data;

    Corporate(DataService data, Workflow workflow) {
        this.data = data;
    }

    @Override
    public Stubs.Answer answer(Stubs.Req req, String full) {
        String gid = req.param("gid");
        if (req.method().equals("POST") && full.equals(API + "/corporate/generalinfo/customer_id/update")) {
            return Stubs.Answer.ok(BooleanNode.valueOf(changeCustomerId(gid, req.param("cus_id"))));
        }
        if (!req.method().equals("GET")) {
            return null;
        }
        if (full.endsWith("/get") && BY_CORPORATE_ID.contains(full.substring(0, full.length() - 4))) {
            return Stubs.Answer.ok(latest(full.substring(0, full.length() - 4), gid));
        }
        if (ROWS.containsKey(full)) {
            ArrayNode rows = JSON.createArrayNode();
            for (ObjectNode rec : data.records(ROWS.get(full))) {
                for (JsonNode child : rec.path("childList")) {
                    ObjectNode row = rows.addObject().setAll((ObjectNode) child);
                    if (!row.hasNonNull("generalInfo") && rec.has("generalInfo")) {
                        row.set("generalInfo", rec.get("generalInfo"));
                    }
                }
            }
            return Stubs.Answer.ok(rows);
        }
        if (full.startsWith(API + "/valuation-summary/list/")) {
            return Stubs.Answer.ok(valuationSummary(full.substring(full.lastIndexOf('/') + 1)));
        }
        switch (full) {
            case API + "/turn/over/our/bank/yearly-summary":
                return Stubs.Answer.ok(yearlySummary(API + "/turn/over/our/bank", gid));
            case "/corporate/sebl/turn/over/other/bank/yearly-summary": // the corporate service's path under /sebl
                return Stubs.Answer.ok(yearlySummary(API + "/turn/over/other/bank", gid));
            case API + "/risk/mitigation/strength/weakness": {
                ObjectNode out = JSON.createObjectNode();
                ArrayNode risks = out.putArray("riskMitigation");
                for (ObjectNode risk : ofFile(API + "/risk/mitigation", gid)) { // with the nature of risk it names
                    ObjectNode joined = risk.deepCopy();
                    data.records(API + "/corporate/nature/risk").stream()
                            .filter(n -> DataService.same(n.get("id"), risk.path("natureRisks").path("id").asText(null)))
                            .findFirst().ifPresent(n -> joined.set("natureRisks", n));
                    risks.add(joined);
                }
                out.set("strengthWeakness", latest(API + "/strength/weakness", gid));
                return Stubs.Answer.ok(out);
            }
            case API + "/inspection/get": {
                ObjectNode out = JSON.createObjectNode();
                out.set("inspectionDto", latest(API + "/inspection", gid));
                return Stubs.Answer.ok(out);
            }
            case API + "/corporate/generalinfo/get/customer/id": {
                ObjectNode file = latest(API + "/corporate/generalinfo", gid);
                return Stubs.Answer.ok(file == null || !file.hasNonNull("customerIDCBS") ? null : file.get("customerIDCBS").asText());
            }
            case API + "/corporate/meeting/info": { // the head office meeting information that /api/corporate/save keeps
                List<ObjectNode> saved = data.records(API + "/corporate");
                return Stubs.Answer.ok(saved.isEmpty() ? null : saved.get(saved.size() - 1));
            }
            case API + "/corporate/nature/risk/naturerisks": // the settings' nature of risks, as saved and removed
                return Stubs.Answer.ok(JSON.valueToTree(data.records(API + "/corporate/nature/risk")));
            default:
                return null;
        }
    }

    /** Whether a record belongs to the file: by its corporateId, or that of its general info (an object or the id). */
    private static boolean ofFile(JsonNode rec, String gid) {
        JsonNode info = rec.path("generalInfo");
        return DataService.same(rec.get("corporateId"), gid) || DataService.same(info.get("corporateId"), gid)
                || info.isValueNode() && DataService.same(info, gid);
    }

    private List<ObjectNode> ofFile(String coll, String gid) {
        return data.records(coll).stream().filter(r -> ofFile(r, gid)).toList();
    }

    private ObjectNode latest(String coll, String gid) {
        List<ObjectNode> own = ofFile(coll, gid);
        return own.isEmpty() ? null : own.get(own.size() - 1);
    }

    private boolean changeCustomerId(String gid, String customerId) {
        ObjectNode file = latest(API + "/corporate/generalinfo", gid);
        if (file == null) {
            return false;
        }
        file.put("customerIDCBS", customerId);
        data.persist();
        return true;
    }

    /** A number written in a form (commas allowed), or null. */
    private static BigDecimal number(JsonNode v) {
        if (v == null || v.isNull()) {
            return null;
        }
        try {
            return new BigDecimal(v.asText().replace(",", "").trim());
        } catch (NumberFormatException notNumber) {
            return null;
        }
    }

    private static BigDecimal plus(BigDecimal a, BigDecimal b) {
        return a == null ? b : b == null ? a : a.add(b);
    }

    /** One row per property (title) valued for the file: its land and construction values added up. */
    private ArrayNode valuationSummary(String gid) {
        Map<String, List<ObjectNode>> byTitle = new LinkedHashMap<>();
        List<ObjectNode> lands = ofFile(API + "/valuation-land", gid);
        List<ObjectNode> constructions = ofFile(API + "/valuation-construction", gid);
        for (ObjectNode r : lands) {
            byTitle.computeIfAbsent(r.path("title").asText(""), t -> new ArrayList<>()).add(r);
        }
        for (ObjectNode r : constructions) {
            byTitle.computeIfAbsent(r.path("title").asText(""), t -> new ArrayList<>()).add(r);
        }
        List<JsonNode> scheduleRows = new ArrayList<>();
        ofFile(API + "/schedule-of-property", gid).forEach(s -> s.path("childList").forEach(scheduleRows::add));
        List<ObjectNode> owners = ofFile(API + "/info-regarding-borrower-owner-property", gid);
        ArrayNode out = JSON.createArrayNode();
        byTitle.forEach((title, records) -> {
            BigDecimal market = null;
            BigDecimal forced = null;
            BigDecimal landArea = null;
            boolean building = false;
            for (ObjectNode r : records) {
                market = plus(market, plus(number(r.get("landMarkValue")), number(r.get("construcMarkValue"))));
                forced = plus(forced, plus(number(r.get("landForcedValue")), number(r.get("construcForcedValue"))));
                landArea = plus(landArea, number(r.get("areaOfLandSub")));
                building |= constructions.contains(r);
            }
            BigDecimal scheduledArea = null;
            BigDecimal buildingArea = null;
            Set<String> natures = new LinkedHashSet<>();
            for (JsonNode row : scheduleRows) {
                if (row.path("title").asText("").equals(title)) {
                    scheduledArea = plus(scheduledArea, number(row.get("areaOfLand")));
                    buildingArea = plus(buildingArea, number(row.get("construction")));
                    if (row.hasNonNull("natureOfLand")) {
                        natures.add(row.get("natureOfLand").asText());
                    }
                }
            }
            ObjectNode owner = owners.stream().filter(o -> o.path("title").asText("").equals(title))
                    .reduce((a, b) -> b).orElse(JSON.createObjectNode());
            ObjectNode row = out.addObject();
            row.put("natureOfCollSecurity", building ? "Land and Building" : "Land");
            row.put("ownerOfTheProperty", owner.path("nameOwner").asText(null));
            row.put("relationshipOfTheOwner", owner.path("relationship").asText(null));
            row.put("natureOfLand", natures.isEmpty() ? null : String.join(", ", natures));
            row.put("areaOfLand", scheduledArea != null ? scheduledArea : landArea);
            row.put("areaOfBuilding", buildingArea);
            row.put("marketValue", market);
            row.put("forcedSaleValue", forced);
        });
        return out;
    }

    /** The file's turnover rows added up by year, as the service's yearly summary. */
    private ArrayNode yearlySummary(String coll, String gid) {
        Map<String, BigDecimal[]> years = new LinkedHashMap<>();
        for (ObjectNode rec : ofFile(coll, gid)) {
            for (JsonNode child : rec.path("childList")) {
                BigDecimal[] sums = years.computeIfAbsent(child.path("year").asText(""), y -> new BigDecimal[TURNOVER.length]);
                for (int i = 0; i < TURNOVER.length; i++) {
                    sums[i] = plus(sums[i], number(child.get(TURNOVER[i])));
                }
            }
        }
        ArrayNode out = JSON.createArrayNode();
        long id = 0;
        for (Map.Entry<String, BigDecimal[]> year : years.entrySet()) {
            ObjectNode row = out.addObject().put("id", ++id).put("year", year.getKey());
            for (int i = 0; i < TURNOVER.length; i++) {
                BigDecimal sum = year.getValue()[i];
                String name = "total" + Character.toUpperCase(TURNOVER[i].charAt(0)) + TURNOVER[i].substring(1);
                row.put(name, sum == null ? null : sum.stripTrailingZeros().toPlainString());
            }
            row.putObject("generalInfo").put("corporateId", Integer.parseInt(gid));
        }
        return out;
    }
}
