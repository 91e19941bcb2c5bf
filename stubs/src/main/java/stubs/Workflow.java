// Stand-in for the bank's workflow engine (an Activiti-style process service): keeps process instances and their
// tasks in MariaDB in the engine's own tables, ACT_RU_TASK (open tasks) and ACT_HI_TASKINST (every task, with
// its end time once completed), so that the gateway's native SQL on los_workflow_uttara sees the same tasks.
// CATEGORY_ and TASK_DEF_KEY_ hold the task code (lms_tb_m_task.category), ASSIGNEE_ a user id or a bucket id,
// DELETE_REASON_ the comments given with the decision that completed the task.
// A process starts when a data service stores a new general info record (see DataService), or by
// /workflow/process/start?module=&assignee=; /task/complete moves it on to the next task codes.
package stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.LongNode;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.Stubs.JSON;

class Workflow {

    private static final String COLUMNS = "ID_ varchar(64) NOT NULL PRIMARY KEY, PROC_INST_ID_ varchar(64), "
            + "TASK_DEF_KEY_ varchar(255), NAME_ varchar(255), CATEGORY_ varchar(255), ASSIGNEE_ varchar(255), ";

    private final Rules rules;
    private final String url;
    private final String user;
    private final String password;
    private Connection connection;
    private long lastId = -1;

    Workflow(Rules rules, String url, String user, String password) {
        this.rules = rules;
        this.url = url;
        this.user = user;
        this.password = password;
        try {
            db();
        } catch (SQLException e) {
            System.out.println("stubs: workflow database not reachable yet (" + e.getMessage() + ")");
        }
    }

    /** The connection, opened (and the tables made) on first use or after it was lost. */
    private Connection db() throws SQLException {
        if (connection == null || !connection.isValid(2)) {
            connection = DriverManager.getConnection(url, user, password);
            try (Statement s = connection.createStatement()) {
                s.execute("CREATE TABLE IF NOT EXISTS ACT_RU_TASK (" + COLUMNS + "CREATE_TIME_ datetime(3))");
                s.execute("CREATE TABLE IF NOT EXISTS ACT_HI_TASKINST (" + COLUMNS
                        + "START_TIME_ datetime(3), END_TIME_ datetime(3), DURATION_ bigint, DELETE_REASON_ varchar(4000))");
                s.execute("ALTER TABLE ACT_HI_TASKINST ADD COLUMN IF NOT EXISTS DELETE_REASON_ varchar(4000)");
                s.execute("ALTER TABLE ACT_HI_TASKINST MODIFY START_TIME_ datetime(3), MODIFY END_TIME_ datetime(3)");
                s.execute("ALTER TABLE ACT_RU_TASK MODIFY CREATE_TIME_ datetime(3)");
                try (ResultSet rs = s.executeQuery("SELECT MAX(CAST(ID_ AS UNSIGNED)) FROM ACT_HI_TASKINST")) {
                    rs.next();
                    lastId = Math.max(lastId, Math.max(rs.getLong(1), 100000));
                }
            }
        }
        return connection;
    }

    /** Task and process ids come from one sequence, as in the engine; numbers of one width sort as text too. */
    private String nextId() throws SQLException {
        // re-read: other stand-ins on this machine may share the workflow database
        try (Statement s = db().createStatement();
             ResultSet rs = s.executeQuery("SELECT MAX(CAST(ID_ AS UNSIGNED)) FROM ACT_HI_TASKINST")) {
            rs.next();
            lastId = Math.max(lastId, rs.getLong(1));
        }
        return String.valueOf(++lastId);
    }

    synchronized Stubs.Answer handle(Stubs.Req req) throws SQLException, java.io.IOException {
        switch (req.path()) {
            case "/process/start":
                return Stubs.Answer.ok(JSON.createObjectNode().put("procId", start(req.param("module"), req.param("assignee"))));
            case "/task/complete":
                complete(Stubs.body(req.body()));
                return Stubs.Answer.ok(null);
            case "/task/count":
                return Stubs.Answer.ok(count(Stubs.body(req.body())));
            case "/task/assignee": {
                String assignee = lastAssignee(req.param("pid"), req.param("tc"));
                return Stubs.Answer.ok(LongNode.valueOf(assignee == null || !assignee.matches("\\d+") ? 0 : Long.parseLong(assignee)));
            }
            case "/respective/ca/usr":
            {
                String assignee = lastAssignee(req.param("procId"), req.param("category"));
                return Stubs.Answer.ok(assignee == null ? "0" : assignee);
            }
            case "/task/getAsigneeForNotification": {
                String assignee = lastAssignee(req.param("pid"), req.param("tc"));
                return Stubs.Answer.ok(assignee == null ? "0" : assignee);
            }
            case "/task/list":
                return Stubs.Answer.ok(JSON.valueToTree(tasks(req.param("pid"), req.param("assignee"), req.param("tc"))));
            default:
                return new Stubs.Answer(404, "no such workflow call: " + req.path());
        }
    }

    /** Starts a process of the module at its first task code, assigned to the user who started it. */
    synchronized String start(String module, String assignee) {
        try {
            db();
            String pid = nextId();
            addTask(pid, rules.start(module), assignee);
            return pid;
        } catch (SQLException e) {
            throw new IllegalStateException("workflow database: " + e.getMessage(), e);
        }
    }

    private void addTask(String pid, String code, String assignee) throws SQLException {
        String id = nextId();
        Timestamp now = new Timestamp(System.currentTimeMillis());
        for (String sql : List.of(
                "INSERT INTO ACT_RU_TASK (ID_, PROC_INST_ID_, TASK_DEF_KEY_, NAME_, CATEGORY_, ASSIGNEE_, CREATE_TIME_) VALUES (?,?,?,?,?,?,?)",
                "INSERT INTO ACT_HI_TASKINST (ID_, PROC_INST_ID_, TASK_DEF_KEY_, NAME_, CATEGORY_, ASSIGNEE_, START_TIME_) VALUES (?,?,?,?,?,?,?)")) {
            try (PreparedStatement ps = db().prepareStatement(sql)) {
                ps.setString(1, id);
                ps.setString(2, pid);
                ps.setString(3, code);
                ps.setString(4, rules.taskName(code));
                ps.setString(5, code);
                ps.setString(6, assignee);
                ps.setTimestamp(7, now);
                ps.executeUpdate();
            }
        }
    }

    /**
     * Completes the open task of the task code in the process that the user holds (the others of that code, offered
     * to other candidates, are withdrawn; with none held by the user, all of them complete: a bucket task) as the
     * gateway's TaskCompletionData says, and opens the next
     * ones: one per executor candidate the gateway sent; without executors, the rules' next task codes, each for the
     * selected users, else for whoever held that task code before in this process.
     */
    private void complete(JsonNode data) throws SQLException {
        String pid = data.path("procId").asText();
        String code = data.path("taskCode").asText();
        long now = System.currentTimeMillis();
        List<Map<String, Object>> open = tasks(pid, null, code);
        String userId = data.path("userId").asText(null);
        boolean offeredToUser = open.stream().anyMatch(t -> String.valueOf(t.get("assignee")).equals(userId));
        for (Map<String, Object> task : open) {
            if (offeredToUser && !String.valueOf(task.get("assignee")).equals(userId)) {
                // the same task offered to other candidates: taken by this user, so withdrawn from the others
                for (String table : List.of("ACT_RU_TASK", "ACT_HI_TASKINST")) {
                    try (PreparedStatement ps = db().prepareStatement("DELETE FROM " + table + " WHERE ID_ = ?")) {
                        ps.setString(1, (String) task.get("id"));
                        ps.executeUpdate();
                    }
                }
                continue;
            }
            try (PreparedStatement ps = db().prepareStatement(
                    "UPDATE ACT_HI_TASKINST SET END_TIME_ = ?, DURATION_ = ?, ASSIGNEE_ = COALESCE(ASSIGNEE_, ?), DELETE_REASON_ = ? WHERE ID_ = ?")) {
                ps.setTimestamp(1, new Timestamp(now));
                ps.setLong(2, now - (Long) task.get("createTime"));
                ps.setString(3, userId);
                ps.setString(4, data.path("comments").asText(null));
                ps.setString(5, (String) task.get("id"));
                ps.executeUpdate();
            }
            try (PreparedStatement ps = db().prepareStatement("DELETE FROM ACT_RU_TASK WHERE ID_ = ?")) {
                ps.setString(1, (String) task.get("id"));
                ps.executeUpdate();
            }
        }
        if (data.path("executors").size() > 0) {
            for (JsonNode executor : data.path("executors")) {
                List<String> candidates = new ArrayList<>();
                executor.path("candidates").forEach(c -> candidates.add(c.asText()));
                if (candidates.isEmpty()) {
                    candidates.add(null);
                }
                for (String candidate : candidates) {
                    addTask(pid, executor.path("taskCode").asText(), candidate);
                }
            }
            return;
        }
        for (String next : rules.next(code, data.path("decisionCode").asText())) {
            List<String> users = new ArrayList<>();
            data.path("selectedUser").forEach(u -> users.add(u.asText()));
            if (users.isEmpty()) {
                users.add(lastAssignee(pid, next));
            }
            for (String u : users) {
                addTask(pid, next, u);
            }
        }
    }

    private ArrayNode count(JsonNode group) throws SQLException {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode category : group.path("categories")) {
            try (PreparedStatement ps = db().prepareStatement(
                    "SELECT COUNT(*) FROM ACT_RU_TASK WHERE ASSIGNEE_ = ? AND CATEGORY_ = ?")) {
                ps.setString(1, group.path("userId").asText());
                ps.setString(2, category.asText());
                try (ResultSet rs = ps.executeQuery()) {
                    rs.next();
                    out.addObject().put("category", category.asText()).put("name", rules.taskName(category.asText()))
                            .put("count", rs.getInt(1));
                }
            }
        }
        return out;
    }

    /** Who last held the task code in the process (null if nobody). */
    private String lastAssignee(String pid, String code) {
        try (PreparedStatement ps = db().prepareStatement("SELECT ASSIGNEE_ FROM ACT_HI_TASKINST WHERE PROC_INST_ID_ = ?"
                + " AND CATEGORY_ = ? AND ASSIGNEE_ IS NOT NULL ORDER BY START_TIME_ DESC, ID_ DESC LIMIT 1")) {
            ps.setString(1, pid);
            ps.setString(2, code);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        } catch (SQLException e) {
            throw new IllegalStateException("workflow database: " + e.getMessage(), e);
        }
    }

    /** A branch's name, zone name and zone id, by its code, from the bank's branch table. */
    synchronized String[] branch(String code) {
        try (PreparedStatement ps = db().prepareStatement("SELECT b.branch_name, z.zone_name, b.zone_id FROM los_gateway_uttara.los_tb_s_branch b"
                + " LEFT JOIN los_gateway_uttara.los_tb_s_zone z ON z.zone_id = b.zone_id WHERE b.branch_code = ? OR b.bank_branch_code = ?")) {
            ps.setString(1, code);
            ps.setString(2, code);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    return new String[] {rs.getString(1), rs.getString(2), rs.getString(3)};
                }
            }
        } catch (SQLException e) {
            System.out.println("stubs: branch table: " + e.getMessage());
        }
        return new String[] {code, "", null};
    }

    /** The open tasks, filtered by process, assignee and task code where given. */
    synchronized List<Map<String, Object>> openTasks(String assignee, String code) {
        try {
            return tasks(null, assignee, code);
        } catch (SQLException e) {
            throw new IllegalStateException("workflow database: " + e.getMessage(), e);
        }
    }

    /** A task row's id, process, task code, name and assignee (its first five columns). */
    private static Map<String, Object> task(ResultSet rs) throws SQLException {
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("id", rs.getString(1));
        task.put("procId", rs.getString(2));
        task.put("taskCode", rs.getString(3));
        task.put("name", rs.getString(4));
        task.put("assignee", rs.getString(5));
        return task;
    }

    /** Every task of the process (or of all processes: pid null), open and completed (with its comments), in the order they were opened. */
    synchronized List<Map<String, Object>> history(String pid) {
        List<Map<String, Object>> out = new ArrayList<>();
        try (PreparedStatement ps = db().prepareStatement("SELECT ID_, PROC_INST_ID_, CATEGORY_, NAME_, ASSIGNEE_, START_TIME_,"
                + " END_TIME_, DELETE_REASON_ FROM ACT_HI_TASKINST WHERE ? IS NULL OR PROC_INST_ID_ = ? ORDER BY START_TIME_, ID_")) {
            ps.setString(1, pid);
            ps.setString(2, pid);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    Map<String, Object> task = task(rs);
                    task.put("startTime", rs.getTimestamp(6).getTime());
                    task.put("endTime", rs.getTimestamp(7) == null ? null : rs.getTimestamp(7).getTime());
                    task.put("comments", rs.getString(8));
                    out.add(task);
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("workflow database: " + e.getMessage(), e);
        }
        return out;
    }

    private List<Map<String, Object>> tasks(String pid, String assignee, String code) throws SQLException {
        List<Map<String, Object>> out = new ArrayList<>();
        try (PreparedStatement ps = db().prepareStatement("SELECT ID_, PROC_INST_ID_, CATEGORY_, NAME_, ASSIGNEE_, CREATE_TIME_"
                + " FROM ACT_RU_TASK WHERE (? IS NULL OR PROC_INST_ID_ = ?) AND (? IS NULL OR ASSIGNEE_ = ?)"
                + " AND (? IS NULL OR CATEGORY_ = ?) ORDER BY CREATE_TIME_, ID_")) {
            for (int i = 0; i < 3; i++) {
                String value = i == 0 ? pid : i == 1 ? assignee : code;
                ps.setString(2 * i + 1, value);
                ps.setString(2 * i + 2, value);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    Map<String, Object> task = task(rs);
                    task.put("createTime", rs.getTimestamp(6).getTime());
                    out.add(task);
                }
            }
        }
        return out;
    }
}
