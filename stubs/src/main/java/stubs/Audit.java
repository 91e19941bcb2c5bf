// Stand-in for the back ends' audit trail: each data service logs every save and remove that the gateway sends it
// (with the user-id header or the userName, moduleName and system_ip parameters): who, when, the file the record
// belongs to, the tab (the resource saved) and the record as the details document. The sebl service's audit trail
// (/sebl/api/audit/trail/log/list, /sebl/audittrail/view?id=) shows every service's entries; the corporate service's
// audit trail log (/corporate/api/audit/trail/log/...) shows its own, found by user, case number and tab.
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

import static stubs.Stubs.JSON;

class Audit implements BackEnd {

    private static final String LOG = "/sebl/api/audit/trail/log";
    private static final String FILES = "/corporate/api/corporate/generalinfo";

    private final DataService data;

    Audit(DataService data) {
        this.data = data;
    }

    @Override
    public Stubs.Answer answer(Stubs.Req req, String full) {
        if (full.equals("/sebl/audittrail/view")) {
            return Stubs.Answer.ok(data.records(LOG).stream().filter(e -> DataService.same(e.get("id"), req.param("id")))
                    .findFirst().map(this::withFile).orElse(null));
        }
        boolean corporate = full.startsWith("/corporate/api/audit/trail/log/");
        if (!corporate && !full.startsWith(LOG + "/") || !req.method().equals("GET")) {
            return null;
        }
        // the searches name the user usrId, u or userId, the case caseNo and the tab tapName
        String user = first(req.params(), "usrId", "u", "userId");
        String caseNo = req.param("caseNo");
        String tab = req.param("tapName");
        return Stubs.Answer.ok(JSON.valueToTree(data.records(LOG).stream()
                .filter(e -> !corporate || e.path("service").asText().equals("corporate"))
                .map(this::withFile)
                .filter(e -> user == null || e.path("userId").asText().equals(user))
                .filter(e -> caseNo == null || e.path("generalInfo").path("caseNo").asText().equals(caseNo))
                .filter(e -> tab == null || e.path("tapName").asText().equalsIgnoreCase(tab.trim()))
                .toList()));
    }

    private static String first(Map<String, String> params, String... names) {
        for (String name : names) {
            if (params.get(name) != null) {
                return params.get(name);
            }
        }
        return null;
    }

    /** The entry with the file it is about as it stands now (its case number may be given after the entry was made). */
    private ObjectNode withFile(ObjectNode entry) {
        if (!entry.hasNonNull("fileId")) {
            return entry;
        }
        ObjectNode out = entry.deepCopy();
        data.records(FILES).stream().filter(f -> DataService.same(f.get("corporateId"), entry.get("fileId").asText()))
                .findFirst().ifPresent(f -> out.set("generalInfo", JSON.createObjectNode()
                        .put("corporateId", f.path("corporateId").asLong()).put("caseNo", f.path("caseNo").asText(null))));
        return out;
    }

    @Override
    public void changed(Stubs.Req req, String coll, List<ObjectNode> records, boolean removed) {
        String user = req.userId() != null ? req.userId() : req.param("userId") != null ? req.param("userId") : req.param("userName");
        if (user == null || coll.startsWith(LOG)) {
            return; // not sent by a signed-in user
        }
        for (ObjectNode rec : records) {
            ObjectNode entry = JSON.createObjectNode().putNull("id").put("userId", user).put("userName", req.param("userName"))
                    .put("moduleName", req.param("moduleName")).put("systemIp", req.param("system_ip"))
                    .put("service", req.service()).put("createdDate", System.currentTimeMillis())
                    .put("tapName", coll.replaceFirst("^/\\w+(/api)?/", "")).put("detailDoc", (removed ? "removed " : "") + rec);
            JsonNode file = req.service().equals("corporate") ? rec.path("generalInfo").path("corporateId") : null;
            if (file != null && file.isMissingNode() && rec.has("corporateId")) {
                file = rec.get("corporateId"); // the file itself, or a record that names its file at the top
            }
            if (file != null && !file.isMissingNode() && !file.isNull()) {
                entry.set("fileId", file);
            }
            data.save(LOG, entry, req.service(), user);
        }
    }
}
