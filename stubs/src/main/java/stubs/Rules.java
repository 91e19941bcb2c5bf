// Stand-in for the bank's rules service: which decisions a task code offers (/decision/list?tc=) and which task
// codes a decision leads to (/task/parallel/list?code=&dc=), read from the rules file (data/rules.json) at start.
// The file also names each module's first task code and each task code's name, which the workflow stand-in uses,
// and the branch (bank branch code) whose users hold each task code, which the gateway picks the next users from.
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static stubs.Stubs.JSON;

class Rules {

    private final JsonNode rules;

    Rules(Path file) throws IOException {
        rules = JSON.readTree(file.toFile());
    }

    /** The task code a new process of the module starts with. */
    String start(String module) {
        return rules.path("start").path(module).asText(null);
    }

    String taskName(String code) {
        return rules.path("tasks").path(code).asText(code);
    }

    /** The task codes that the decision on a task code leads to (none: the process ends). */
    List<String> next(String code, String decision) {
        List<String> codes = new ArrayList<>();
        for (JsonNode d : rules.path("decisions").path(code)) {
            if (d.path("code").asText().equals(decision)) {
                d.path("next").forEach(n -> codes.add(n.asText()));
            }
        }
        return codes;
    }

    private boolean isStart(String code) {
        for (JsonNode first : rules.path("start")) {
            if (first.asText().equals(code)) {
                return true;
            }
        }
        return false;
    }

    Stubs.Answer handle(Stubs.Req req) {
        ArrayNode out = JSON.createArrayNode();
        switch (req.path()) {
            case "/decision/list":
                for (JsonNode d : rules.path("decisions").path(req.param("tc") == null ? "" : req.param("tc"))) {
                    out.addObject().put("code", d.path("code").asText()).put("name", d.path("name").asText());
                }
                return Stubs.Answer.ok(out);
            case "/task/parallel/list":
                for (String next : next(req.param("code"), req.param("dc"))) {
                    // the gateway's TaskParellel reads the code through setResulttaskCode
                    out.addObject().put("resultTaskCode", next).put("resulttaskCode", next)
                            .putNull("same").put("branchCode", rules.path("branches").path(next).asText(null))
                            .put("initiation", isStart(next));
                }
                return Stubs.Answer.ok(out);
            default:
                return new Stubs.Answer(404, "no such rules call: " + req.path());
        }
    }
}
