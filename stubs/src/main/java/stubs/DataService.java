// Stand-in for the bank's card, corporate, retail and sebl data services: a JSON document store with one
// collection per resource path, answering the gateway's call forms generically from what was stored.
// The collection of a request is its path less the trailing verb segments (save, list, view, remove, find...,
// get..., ...list) and a trailing number (a record id, or a page number after a list verb); so
// /card/api/card/lookup/country/save and /card/api/card/lookup/country/list meet in /card/api/card/lookup/country.
// Records are kept in memory and written to store.json in the store folder after each change; files in the seed
// folder ({"<collection>": [records]}) fill collections that the store does not have yet.
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.BooleanNode;
import com.fasterxml.jackson.databind.node.LongNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static stubs.Stubs.JSON;

class DataService {

    /** Audit and paging parameters: never used to filter records. */
    private static final Set<String> IGNORED = Set.of("username", "modulename", "system_ip", "page", "size", "sort");
    private static final Pattern VERB = Pattern.compile("(?i)save\\w*|update|create|add|edit[a-z]*|view[a-z0-9]*"
            + "|get[a-z]*|find[a-z]*|fetch|search|remove[a-z]*|delete[a-z]*|detete[a-z]*|all|active|count|[a-z]*list|list[a-z]*");
    /** Segments that qualify a verb (findBy/genInfo, list/by/gid): stripped with the verbs. */
    private static final Pattern QUALIFIER = Pattern.compile("(?i)by|by[a-z]+|geninfo\\w*|gid|cid");
    private static final Pattern WRITE = Pattern.compile("(?i)^(save|update|create|add)|save$");
    private static final Pattern REMOVE = Pattern.compile("(?i)^(remove|delete|detete)");
    private static final Pattern SEARCH = Pattern.compile("(?i)^(find|search|get)|search|list|count");
    private static final Pattern LIST = Pattern.compile("(?i)list|^all$|^getall");
    private static final Pattern BY_ID = Pattern.compile("(?i)view|view2|edit|editview|findbyid|fetch");
    private static final Pattern BY_FIELD = Pattern.compile("(?i)[a-z]+By([a-z]+)");
    private static final Pattern GENERAL_INFO = Pattern.compile("(?i).*general.?info.*");

    private final Map<String, List<ObjectNode>> collections = new TreeMap<>();
    private final Map<String, String> idKeys = new TreeMap<>();
    private final Map<String, String> forms = new HashMap<>();
    private final List<String[]> joins = new ArrayList<>();
    /** Collections that the back end keeps in one table under two paths ("same PATH OTHER-PATH" in the forms file). */
    private final Map<String, String> sameAs = new HashMap<>();
    private final Path storeFile;
    private final Workflow workflow;
    /** The back ends' own parts, asked in turn before the store answers a request. */
    private final List<BackEnd> parts = new ArrayList<>();

    DataService(Path storeDir, Path seedDir, Path formsFile, Workflow workflow) throws IOException {
        this.storeFile = storeDir.resolve("store.json");
        this.workflow = workflow;
        Files.createDirectories(storeDir);
        if (Files.exists(storeFile)) {
            JsonNode saved = JSON.readTree(storeFile.toFile());
            saved.path("collections").fields().forEachRemaining(e -> collections.put(e.getKey(), records(e.getValue())));
            saved.path("idKeys").fields().forEachRemaining(e -> idKeys.put(e.getKey(), e.getValue().asText()));
        }
        if (Files.isDirectory(seedDir)) {
            try (Stream<Path> files = Files.list(seedDir)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                    JSON.readTree(file.toFile()).fields().forEachRemaining(
                            e -> collections.putIfAbsent(e.getKey().replaceAll("/+$", ""), records(e.getValue())));
                }
            }
        }
        if (Files.exists(formsFile)) {
            for (String line : Files.readAllLines(formsFile)) {
                String[] kindAndPath = line.trim().split("\\s+");
                if (kindAndPath.length == 3 && kindAndPath[0].equals("same")) {
                    sameAs.put(kindAndPath[1], kindAndPath[2]);
                } else if (kindAndPath.length == 2 && !line.startsWith("#")) {
                    forms.put(kindAndPath[1], kindAndPath[0]);
                }
            }
        }
        Path joinsFile = formsFile.resolveSibling("joins.txt");
        if (Files.exists(joinsFile)) {
            for (String line : Files.readAllLines(joinsFile)) {
                String[] join = line.trim().split("\\s+");
                if (join.length == 4 && !line.startsWith("#")) {
                    joins.add(join);
                }
            }
        }
    }

    void add(BackEnd part) {
        parts.add(part);
    }

    /** The records of a collection, as stored (a part may change them, then persist). */
    synchronized List<ObjectNode> records(String coll) {
        return collections.computeIfAbsent(coll, c -> new ArrayList<>());
    }

    /** Names the field that holds a collection's record ids, where the records' own fields don't tell it. */
    synchronized void idKey(String coll, String key) {
        idKeys.put(coll, key);
    }

    /** The record with the records it names by id embedded, as the bank's services answer it (data/joins.txt). */
    private ObjectNode joined(String coll, ObjectNode rec) {
        ObjectNode out = rec;
        for (String[] join : joins) {
            List<ObjectNode> other = collections.getOrDefault(join[2], List.of());
            if (join[0].equals(coll) && rec.hasNonNull(join[1]) && !other.isEmpty()) {
                String key = idKey(join[2], other.get(0));
                for (ObjectNode o : other) {
                    if (same(o.get(key), rec.get(join[1]).asText())) {
                        out = out == rec ? rec.deepCopy() : out;
                        out.set(join[3], o);
                    }
                }
            }
        }
        return out;
    }

    /** A list verb (list, getAll, listByGenInfo...), not a resource named "...Checklist". */
    private static boolean listVerb(String segment) {
        return LIST.matcher(segment).find() && !segment.matches("\\w*[A-Z][a-z]*list");
    }

    private static List<ObjectNode> records(JsonNode node) {
        List<ObjectNode> list = new ArrayList<>();
        for (JsonNode n : node.isArray() ? node : JSON.createArrayNode().add(node)) {
            if (n.isObject()) {
                list.add((ObjectNode) n);
            }
        }
        return list;
    }

    synchronized Stubs.Answer handle(Stubs.Req req) throws Exception {
        String full = "/" + req.service() + req.path();
        for (BackEnd part : parts) {
            Stubs.Answer answer = part.answer(req, full);
            if (answer != null) {
                return answer;
            }
        }
        List<String> segs = new ArrayList<>(List.of(full.substring(1).split("/")));
        String idInPath = null;
        String pageInPath = null;
        String formPath = full;
        if (segs.size() > 2 && segs.get(segs.size() - 1).matches("\\d+")) {
            String number = segs.remove(segs.size() - 1);
            Matcher by = BY_FIELD.matcher(segs.get(segs.size() - 1));
            if (by.matches()) { // listByCid/5: the number is the value of the field named, not a page
                Map<String, String> params = new HashMap<>(req.params());
                params.put(by.group(1), number);
                req = new Stubs.Req(req.method(), req.service(), req.path(), params, req.body(), req.userId());
            } else if (listVerb(segs.get(segs.size() - 1))) {
                pageInPath = number;
            } else {
                idInPath = number;
            }
            formPath = "/" + String.join("/", segs) + "/*";
        }
        int n = segs.size();
        if (n > 4 && (segs.get(n - 2).matches("(?i)(find|get|list)by")
                || segs.get(n - 2).equalsIgnoreCase("by") && segs.get(n - 3).matches("(?i)find|get|list"))) {
            // a read by a named key (findBy/genInfo, get/by/cid): the query's parameters filter
            String field = segs.remove(n - 1);
            if (req.params().size() == 1) { // findBy/userId?usrId=1: the one value is also matched as the field named
                Map<String, String> params = new LinkedHashMap<>(req.params());
                params.put(field, params.values().iterator().next());
                req = new Stubs.Req(req.method(), req.service(), req.path(), params, req.body(), req.userId());
            }
            if (segs.get(n - 2).equalsIgnoreCase("by")) {
                segs.remove(n - 2);
            }
        }
        String verb = segs.get(segs.size() - 1);
        boolean listed = false;
        while (segs.size() > 2 && (VERB.matcher(segs.get(segs.size() - 1)).matches()
                || QUALIFIER.matcher(segs.get(segs.size() - 1)).matches())) {
            listed |= listVerb(segs.remove(segs.size() - 1));
        }
        // a verb glued to the resource's name: /api/financial/loanproposalinfosave and .../loanproposalinfobygid
        segs.set(segs.size() - 1, segs.get(segs.size() - 1).replaceAll("(?i)(?<=[a-z]{3})(save|by[a-z]{0,2}id)$", ""));
        String coll = "/" + String.join("/", segs);
        String asked = coll; // the joins are those of the path asked, not of the collection it shares
        coll = sameAs.getOrDefault(coll, coll);
        String kind = forms.get(formPath);
        if (pageInPath != null && kind != null && !kind.equals("page")) {
            idInPath = pageInPath; // list/{id}: the callers read the file's record, not a page
            pageInPath = null;
        }
        boolean hasBody = !req.body().isBlank() && (req.method().equals("POST") || req.method().equals("PUT"));

        if (full.endsWith("/workflow/inbox/tasklist")) {
            return Stubs.Answer.ok(inbox(req.service(), req.param("uid"), req.param("tc")));
        }
        if (REMOVE.matcher(verb).find()) {
            List<ObjectNode> removed = remove(coll, req.params(), idInPath);
            for (BackEnd part : parts) {
                part.changed(req, coll, removed, true);
            }
            persist();
            return Stubs.Answer.ok("status".equals(kind) ? TextNode.valueOf("OK") : "one".equals(kind) ? (removed.isEmpty() ? null : removed.get(0))
                    : BooleanNode.valueOf(!removed.isEmpty()));
        }
        if (hasBody && (req.service().equals("sebl") || WRITE.matcher(verb).find() || !SEARCH.matcher(verb).find())) {
            JsonNode body = parse(req.body());
            if ("boolean".equals(kind) && body.isObject() && body.size() == 1 && body.elements().next().isArray()) {
                body = body.elements().next(); // a wrapper of rows whose saving answers a boolean: the rows are kept
            }
            List<ObjectNode> saved = new ArrayList<>();
            for (ObjectNode rec : records(body)) {
                saved.add(save(coll, rec, req.service(), req.userId()));
            }
            for (BackEnd part : parts) {
                part.changed(req, coll, saved, false);
            }
            persist();
            if ("boolean".equals(kind)) {
                return Stubs.Answer.ok(BooleanNode.TRUE);
            }
            if ("status".equals(kind)) { // callers that read an HttpStatus
                return Stubs.Answer.ok(TextNode.valueOf("OK"));
            }
            if ("data".equals(kind) && !saved.isEmpty()) {
                return Stubs.Answer.ok(withData(saved.get(0)));
            }
            if (body.isArray() || "list".equals(kind)) {
                return Stubs.Answer.ok(JSON.valueToTree(saved));
            }
            return Stubs.Answer.ok(saved.isEmpty() ? null : saved.get(0));
        }
        if ("boolean".equals(kind) && !(req.method().equals("GET") && SEARCH.matcher(verb).find())) {
            // an action without a body (a report to make, a file to forward): record what was asked
            ObjectNode action = JSON.createObjectNode().put("action", verb);
            req.params().forEach((k, v) -> { if (!IGNORED.contains(k.toLowerCase())) action.put(k, v); });
            List<ObjectNode> saved = List.of(save(coll, action, req.service(), req.userId()));
            for (BackEnd part : parts) {
                part.changed(req, coll, saved, false);
            }
            persist();
            return Stubs.Answer.ok(BooleanNode.TRUE);
        }

        List<ObjectNode> found = find(coll, req, verb, idInPath);
        if (pageInPath != null && kind != null && !kind.equals("page")) {
            found = ofFile(collections.getOrDefault(coll, List.of()), pageInPath); // list/{file id}
        }
        found = found.stream().map(r -> joined(asked, r)).toList();
        if (kind != null && kind.startsWith("list-in:")) { // the caller reads the records as a list inside an object
            return Stubs.Answer.ok(JSON.createObjectNode().set(kind.substring(8), JSON.valueToTree(found)));
        }
        if (kind != null && kind.startsWith("in:")) {
            // the caller reads the record inside an object, under the named field
            ObjectNode wrapped = JSON.createObjectNode();
            wrapped.set(kind.substring(3), found.isEmpty() ? null : found.get(found.size() - 1));
            return Stubs.Answer.ok(wrapped);
        }
        if (kind == null) {
            kind = pageInPath != null || req.params().getOrDefault("page", "").matches("\\d+") ? "page" : listed ? "list" : "one";
        }
        switch (kind) {
            case "list":
                return Stubs.Answer.ok(JSON.valueToTree(found));
            case "page":
                // a page number in the path counts from 1 (the gateway's list/1 is the first page), a page parameter from 0
                return Stubs.Answer.ok(page(found, pageInPath != null ? String.valueOf(Math.max(0, Integer.parseInt(pageInPath) - 1))
                        : req.params().getOrDefault("page", "0"),
                        req.params().getOrDefault("size", "10")));
            case "boolean":
                return Stubs.Answer.ok(BooleanNode.valueOf(!found.isEmpty()));
            case "data":
                return Stubs.Answer.ok(found.isEmpty() ? null : withData(found.get(found.size() - 1)));
            case "map": // a table of figures: the latest record less its id and the keys it was asked by
                ObjectNode figures = found.isEmpty() ? JSON.createObjectNode() : found.get(found.size() - 1).deepCopy();
                figures.remove(idKey(coll, figures));
                figures.remove(req.params().keySet());
                return Stubs.Answer.ok(figures);
            case "number":
                if (verb.toLowerCase().contains("count") || found.isEmpty()) {
                    return Stubs.Answer.ok(LongNode.valueOf(found.size()));
                }
                return Stubs.Answer.ok(found.get(0).get(idKey(coll, found.get(0))));
            default:
                return Stubs.Answer.ok(found.isEmpty() ? null : found.get(found.size() - 1));
        }
    }

    /** The record with a copy of itself as JSON text under "data", as the back end answers a record it keeps as text. */
    private static ObjectNode withData(ObjectNode rec) {
        return rec.deepCopy().put("data", rec.toString());
    }

    /** Stores a raw body (JSON, or text kept under "content") in a collection: for callers other than the data services. */
    synchronized JsonNode store(String coll, String body, String userId) throws IOException {
        ObjectNode saved = save(coll, records(parse(body)).stream().findFirst()
                .orElse(JSON.createObjectNode()), "workflow", userId);
        persist();
        return saved;
    }

    private static JsonNode parse(String body) {
        try {
            return Stubs.body(body);
        } catch (IOException notJson) {
            return JSON.createObjectNode().put("content", body);
        }
    }

    /** Inserts the record, or updates the stored one with the same id (fields the caller left null keep their value). */
    ObjectNode save(String coll, ObjectNode rec, String module, String userId) {
        List<ObjectNode> list = collections.computeIfAbsent(coll, c -> new ArrayList<>());
        String key = idKey(coll, rec);
        if (blank(rec.get(key))) {
            long next = 1;
            for (ObjectNode r : list) {
                next = Math.max(next, r.path(key).asLong(0) + 1);
            }
            rec.put(key, next);
            if (GENERAL_INFO.matcher(coll).matches() && rec.has("procId") && blank(rec.get("procId"))) {
                String user = userId != null ? userId : rec.path("createdBy").asText(null);
                rec.put("procId", workflow.start(module, user));
            }
            list.add(rec);
            return rec;
        }
        for (int i = 0; i < list.size(); i++) {
            if (same(list.get(i).get(key), rec.get(key).asText())) {
                ObjectNode merged = list.get(i).deepCopy();
                rec.fields().forEachRemaining(e -> { if (!e.getValue().isNull()) merged.set(e.getKey(), e.getValue()); });
                list.set(i, merged);
                return merged;
            }
        }
        list.add(rec);
        return rec;
    }

    /** The field that holds a collection's record ids: "id", else "<resource>Id", else the first empty "...Id", else "...id" field. */
    private String idKey(String coll, ObjectNode rec) {
        String known = idKeys.get(coll);
        if (known != null) {
            return known;
        }
        String resource = coll.substring(coll.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9]", "") + "id";
        String key = null;
        String firstId = null;
        String looseId = null;
        for (Iterator<String> names = rec.fieldNames(); names.hasNext(); ) {
            String name = names.next();
            if (name.equals("id") || name.equalsIgnoreCase(resource)) {
                key = name;
                break;
            }
            if (name.endsWith("Id") && blank(rec.get(name)) && firstId == null) {
                firstId = name;
            }
            if (name.endsWith("id") && blank(rec.get(name)) && looseId == null) {
                looseId = name;
            }
        }
        key = key != null ? key : firstId != null ? firstId : looseId != null ? looseId : "id";
        idKeys.put(coll, key);
        return key;
    }

    private List<ObjectNode> find(String coll, Stubs.Req req, String verb, String idInPath) {
        List<ObjectNode> list = collections.getOrDefault(coll, List.of());
        Map<String, String> params = new LinkedHashMap<>();
        req.params().forEach((k, v) -> { if (!IGNORED.contains(k.toLowerCase()) && !v.isEmpty()) params.put(k, v); });
        if (!req.body().isBlank()) {
            parse(req.body()).fields().forEachRemaining(e -> {
                if (e.getValue().isValueNode() && !blank(e.getValue())) params.putIfAbsent(e.getKey(), e.getValue().asText());
            });
        }
        if (list.isEmpty()) {
            return List.of();
        }
        String key = idKey(coll, list.get(0));
        if (params.containsKey("rdi") && listVerb(verb)) { // getDocListByRdi?rdi=: the records of the file with that id
            String file = params.get("rdi");
            return list.stream().filter(r -> r.properties().stream().anyMatch(e -> !e.getKey().equals(key)
                    && e.getKey().toLowerCase().endsWith("id") && same(e.getValue(), file))).toList();
        }
        String byId = idInPath != null ? idInPath : params.containsKey("rdi") ? params.get("rdi") // rdi: the record's own id
                : BY_ID.matcher(verb).matches() && params.size() == 1 ? params.values().iterator().next() : null;
        if (byId != null) {
            List<ObjectNode> own = list.stream().filter(r -> same(r.get(key), byId)).toList();
            List<ObjectNode> hits = own;
            // /api/<section>/{cid}, the number right after the resource's name: the file's records before the record with that id
            boolean byFile = idInPath != null && !VERB.matcher(verb).matches();
            if ((byFile || hits.isEmpty()) && idInPath != null) { // /api/x/{cid}: the number may name the file the record is of
                hits = list.stream().filter(r -> {
                    List<JsonNode> ids = new ArrayList<>();
                    ObjectNode rest = r.deepCopy();
                    rest.remove(key); // not the record's own id
                    fields(rest, "", "*id", 0, ids, false);
                    fields(r, "", "generalinfo", 0, ids, true); // a file named by its general info's id as text
                    return ids.stream().anyMatch(v -> same(v, byId));
                }).toList();
            }
            if (hits.isEmpty() && idInPath != null) {
                hits = ofFile(list, idInPath); // no record has that id: the records of the file that has it
            }
            // no records of a file with that id: the record that has it, where the records don't name their file
            hits = hits.isEmpty() && list.stream().noneMatch(DataService::namesFile) ? own : hits;
            if (!hits.isEmpty() || idInPath != null) {
                return hits;
            }
        }
        boolean activeOnly = verb.toLowerCase().matches(".*(active|enable).*");
        return list.stream().filter(r -> matches(r, params) && (!activeOnly || active(r))).toList();
    }

    /** The records whose general info id (gid: generalInfo.corporateId...), or that of one of their rows, is the given one. */
    private static List<ObjectNode> ofFile(List<ObjectNode> list, String fileId) {
        return list.stream().filter(r -> fileIds(r).stream().anyMatch(v -> same(v, fileId))).toList();
    }

    private static List<JsonNode> fileIds(ObjectNode r) {
        List<JsonNode> nodes = new ArrayList<>(List.of(r));
        r.forEach(v -> v.forEach(nodes::add));
        List<JsonNode> ids = new ArrayList<>();
        for (JsonNode node : nodes) {
            fields(node, "", "gid", 1, ids, false);
            fields(node, "", "corporateid", 1, ids, true);
        }
        return ids;
    }

    /** Whether the record names the file it is of: by its general info id (genLoanId, generalInfo...), or its rows do. */
    private static boolean namesFile(ObjectNode r) {
        return !blank(r.get("generalInfo")) || fileIds(r).stream().anyMatch(v -> !blank(v));
    }

    /** Removes by the given fields; a userId parameter names who removes, not what. */
    private List<ObjectNode> remove(String coll, Map<String, String> params, String idInPath) {
        List<ObjectNode> list = collections.getOrDefault(coll, new ArrayList<>());
        List<ObjectNode> removed = new ArrayList<>();
        Map<String, String> filter = new LinkedHashMap<>();
        params.forEach((k, v) -> { if (!IGNORED.contains(k.toLowerCase()) && !k.equalsIgnoreCase("userId") && !v.isEmpty()) filter.put(k, v); });
        if (idInPath != null) {
            filter.put("id", idInPath);
        }
        if (!list.isEmpty() && !filter.isEmpty()) {
            String key = idKey(coll, list.get(0));
            for (String value : filter.values()) {
                list.stream().filter(r -> same(r.get(key), value)).forEach(removed::add);
            }
            if (removed.isEmpty()) {
                list.stream().filter(r -> matches(r, filter)).forEach(removed::add);
            }
            list.removeAll(removed);
            persist();
        }
        return removed;
    }

    /** Every query parameter that names a field of the record (see fields) must match one of those fields. */
    private static boolean matches(ObjectNode rec, Map<String, String> params) {
        for (Map.Entry<String, String> p : params.entrySet()) {
            List<JsonNode> candidates = new ArrayList<>();
            fields(rec, "", p.getKey().toLowerCase(), 0, candidates, true);
            if (p.getKey().equalsIgnoreCase("id")) { // an id may also name the file a record belongs to (view?id=gid)
                fields(rec, "", "*id", 0, candidates, false);
            }
            if (candidates.isEmpty() && p.getKey().toLowerCase().matches("[a-z]{1,2}id")) {
                fields(rec, "", p.getKey().toLowerCase(), 0, candidates, false);
            }
            if (candidates.isEmpty()) { // head=3: the record's head object, by its id (headid)
                fields(rec, "", p.getKey().toLowerCase() + "id", 0, candidates, true);
            }
            if (candidates.isEmpty() && p.getKey().equalsIgnoreCase("gid")) { // generalInfo: "<file id>"
                fields(rec, "", "generalinfo", 0, candidates, true);
            }
            // a value ending in "_" is a file-name prefix (fileName=CPF_)
            boolean prefix = p.getValue().endsWith("_");
            if (!candidates.isEmpty() && candidates.stream().noneMatch(v -> same(v, p.getValue())
                    || prefix && v.isTextual() && v.asText().startsWith(p.getValue()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects the values of the fields that a parameter names: exactly (case-insensitively), or, for short names
     * such as gid, cid or lid, the "...id" fields that start with that letter or sit in an object that does
     * (gid: generalInfo.corporateId; cid: cardId, customerId); "*id" takes every "...id" field.
     */
    private static void fields(JsonNode node, String parent, String name, int depth, List<JsonNode> out, boolean exact) {
        if (depth <= 3 && node.isArray()) {
            node.forEach(item -> fields(item, parent, name, depth + 1, out, exact)); // rows kept in a list
        }
        if (depth > 3 || !node.isObject()) {
            return;
        }
        String prefix = exact ? name : name.substring(0, name.length() - 2);
        node.fields().forEachRemaining(e -> {
            String field = e.getKey().toLowerCase();
            boolean hit = exact ? field.equals(name)
                    : field.endsWith("id") && (prefix.equals("*") || field.startsWith(prefix) || parent.startsWith(prefix));
            if (hit && e.getValue().isValueNode()) {
                out.add(e.getValue());
            }
        });
        node.fields().forEachRemaining(e -> fields(e.getValue(), e.getKey().toLowerCase(), name, depth + 1, out, exact));
    }

    private static boolean active(ObjectNode rec) {
        for (String f : List.of("active", "enabled", "isActive", "enable", "status")) {
            JsonNode v = rec.get(f);
            if (v != null && !v.isNull()) {
                return v.asBoolean() || v.asText().equalsIgnoreCase("active");
            }
        }
        return true;
    }

    static boolean same(JsonNode stored, String value) {
        if (stored == null || stored.isNull() || value == null) {
            return false;
        }
        String text = stored.asText().trim();
        if (text.equals(value.trim())) {
            return true;
        }
        try {
            return new BigDecimal(text).compareTo(new BigDecimal(value.trim())) == 0;
        } catch (NumberFormatException notNumbers) {
            return false;
        }
    }

    private static boolean blank(JsonNode v) {
        return v == null || v.isNull() || v.asText().isBlank() || (v.isNumber() && v.asLong() == 0);
    }

    private static ObjectNode page(List<ObjectNode> all, String number, String size) {
        int n = Integer.parseInt(number);
        int s = Math.max(1, Integer.parseInt(size));
        ArrayNode content = JSON.createArrayNode();
        all.stream().skip((long) n * s).limit(s).forEach(content::add);
        int pages = (all.size() + s - 1) / s;
        ObjectNode page = JSON.createObjectNode();
        page.set("content", content);
        page.put("number", n).put("size", s).put("totalElements", all.size()).put("totalPages", pages)
                .put("numberOfElements", content.size()).put("first", n == 0).put("last", n >= pages - 1);
        return page;
    }

    /**
     * The inbox of a user for a task code: the open workflow tasks joined with the module's records (a general
     * info record carries the procId of its process), in the shape of the gateway's TaskDetails (TaskDetailsCorporate:
     * refId is the case number), with the name and zone of the file's branch.
     */
    private ArrayNode inbox(String module, String uid, String tc) {
        ArrayNode out = JSON.createArrayNode();
        for (Map<String, Object> task : workflow.openTasks(uid, tc)) {
            String pid = String.valueOf(task.get("procId"));
            ObjectNode row = JSON.createObjectNode();
            collections.forEach((coll, list) -> {
                if (coll.startsWith("/" + module + "/") && GENERAL_INFO.matcher(coll).matches()) {
                    list.stream().filter(r -> same(r.get("procId"), pid)).findFirst().ifPresent(r -> {
                        row.setAll(r);
                        row.set("loanId", r.get(idKey(coll, r)));
                        // the row's own names for the file's reference, customer, status and branch
                        for (String[] as : new String[][] {{"refId", "caseNo"}, {"refId", "caseNumber"},
                                {"accountName", "mainAccountName"}, {"customerName", "customerNameCBS"},
                                {"status", "loanStatus"}, {"branchCode", "branchId"}}) {
                            if (blank(row.get(as[0])) && !blank(r.get(as[1]))) {
                                row.set(as[0], r.get(as[1]));
                            }
                        }
                    });
                }
            });
            if (row.isEmpty()) {
                continue; // a process of the other module
            }
            if (!blank(row.get("branchCode"))) { // the branch's name and zone, as the bank's branch table holds them
                String[] branch = workflow.branch(row.get("branchCode").asText());
                row.put("branchName", branch[0]).put("zoneId", branch[2]);
            }
            row.put("procId", pid).put("ctg", tc).put("receiveDate", (Long) task.get("createTime"));
            if (blank(row.get("proposalDate"))) {
                row.put("proposalDate", (Long) task.get("createTime"));
            }
            out.add(row);
        }
        return out;
    }

    void persist() {
        try {
            ObjectNode root = JSON.createObjectNode();
            root.set("collections", JSON.valueToTree(collections));
            root.set("idKeys", JSON.valueToTree(idKeys));
            Path tmp = storeFile.resolveSibling("store.json.tmp");
            JSON.writerWithDefaultPrettyPrinter().writeValue(tmp.toFile(), root);
            Files.move(tmp, storeFile, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
