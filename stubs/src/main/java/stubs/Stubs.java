// Stand-in for the bank's back-end services that the Miterex loan gateway calls over REST: the card, corporate,
// retail and sebl (core-banking) data services, the workflow engine and the rules service, served on one port
// under one path prefix each (/card, /corporate, /retail, /sebl, /workflow, /rules). This file starts the HTTP
// server, reads the settings and hands each request to the part that stands in for the addressed service.
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Stubs {

    static final ObjectMapper JSON = new ObjectMapper();

    /** One request as the services see it: the path below the service prefix, the query and the body. */
    record Req(String method, String service, String path, Map<String, String> params, String body, String userId) {
        String param(String name) {
            return params.get(name);
        }
    }

    /** An answer: a status and a JSON value or text (null: an empty body). */
    record Answer(int status, Object body) {
        static Answer ok(Object body) {
            return new Answer(200, body);
        }
    }

    private final DataService data;
    private final Workflow workflow;
    private final Rules rules;

    Stubs(DataService data, Workflow workflow, Rules rules) {
        this.data = data;
        this.workflow = workflow;
        this.rules = rules;
    }

    /** A setting from a system property or, failing that, an environment variable of the same name. */
    static String setting(String name, String fallback) {
        String value = System.getProperty(name, System.getenv(name));
        return value == null || value.isBlank() ? fallback : value;
    }

    public static void main(String[] args) throws IOException {
        Path home = Path.of(setting("STUBS_HOME", Files.isDirectory(Path.of("stubs", "data")) ? "stubs" : "."));
        Path storeDir = Path.of(setting("STUBS_STORE_DIR", home.resolve("data/store").toString()));
        int port = Integer.parseInt(setting("STUBS_PORT", "9090"));

        Rules rules = new Rules(home.resolve("data/rules.json"));
        Workflow workflow = new Workflow(rules,
                setting("STUBS_DB_URL", "jdbc:mariadb://localhost:3306/los_workflow_uttara?createDatabaseIfNotExist=true"),
                setting("STUBS_DB_USER", "lms"), setting("STUBS_DB_PASSWORD", "lms"));
        DataService data = new DataService(storeDir, home.resolve("data/seed"), home.resolve("data/forms.txt"), workflow);
        data.add(new Audit(data));
        data.add(new Corporate(data, workflow));
        data.add(new Card(data, workflow));
        data.add(new Retail(data, workflow));
        data.add(new CorporateReports(data, workflow));
        Stubs stubs = new Stubs(data, workflow, rules);

        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", stubs::serve);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("stubs: listening on port " + port + ", store in " + storeDir.toAbsolutePath());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String fullPath = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        Answer answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (method.equals("HEAD")) {
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            String[] parts = fullPath.split("/", 3);
            String service = parts.length > 1 ? parts[1] : "";
            String path = parts.length > 2 ? "/" + parts[2] : "";
            Req req = new Req(method, service, path, query(exchange.getRequestURI().getRawQuery()), body,
                    exchange.getRequestHeaders().getFirst("user-id"));
            try {
                answer = route(req);
            } catch (Exception e) {
                e.printStackTrace();
                answer = new Answer(500, e.toString());
            }
            byte[] out = answer.body() == null ? new byte[0]
                    : answer.body() instanceof String text ? text.getBytes(StandardCharsets.UTF_8)
                    : JSON.writeValueAsBytes(answer.body());
            exchange.getResponseHeaders().set("Content-Type",
                    answer.body() instanceof String ? "text/plain; charset=utf-8" : "application/json");
            exchange.sendResponseHeaders(answer.status(), out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            System.out.println(method + " " + exchange.getRequestURI() + " -> " + answer.status());
        } finally {
            exchange.close();
        }
    }

    /**
     * A request body as JSON: a JSON body as it is, an XML one (the gateway's RestTemplate writes an object body
     * without a content type as XML, since JasperReports brings Jackson's XML module) turned into the same tree.
     */
    static JsonNode body(String body) throws IOException {
        if (!body.trim().startsWith("<")) {
            return JSON.readTree(body);
        }
        try {
            return xml(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8))).getDocumentElement());
        } catch (Exception e) {
            throw new IOException("not JSON nor XML: " + e.getMessage(), e);
        }
    }

    /** An element: text if it has no child elements; an array if its children are all named as it is (a list); else an object. */
    private static JsonNode xml(Element element) {
        ObjectNode object = JSON.createObjectNode();
        ArrayNode list = JSON.createArrayNode();
        boolean isList = true;
        boolean hasChildren = false;
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element child) {
                hasChildren = true;
                isList &= child.getTagName().equals(element.getTagName());
                JsonNode value = xml(child);
                list.add(value);
                JsonNode before = object.get(child.getTagName());
                if (before == null) {
                    object.set(child.getTagName(), value);
                } else {
                    ArrayNode many = before.isArray() ? (ArrayNode) before : JSON.createArrayNode().add(before);
                    object.set(child.getTagName(), many.add(value));
                }
            }
        }
        if (!hasChildren) {
            return JSON.getNodeFactory().textNode(element.getTextContent());
        }
        return isList ? list : object;
    }

    private Answer route(Req req) throws Exception {
        switch (req.service()) {
            case "card", "corporate", "retail", "sebl":
                return data.handle(req);
            case "rules":
                return rules.handle(req);
            case "workflow":
                if (req.path().equals("/bpmn/diagram/deploy")) {
                    JsonNode stored = data.store("/workflow/bpmn/diagram", req.body(), req.userId());
                    return Answer.ok("deployed " + stored.path("id").asText());
                }
                return workflow.handle(req);
            default:
                return new Answer(404, "no such service: " + req.service());
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
        return params;
    }
}
