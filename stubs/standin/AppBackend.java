// Stand-in for the app's GraphQL back ends (the web GraphQL API at graphql/v2 and the AppSync push
// registration endpoint): a JDK HttpServer on 127.0.0.1 that keeps per-device state in memory and
// answers each query and mutation from what the requests stored, per user (the X-Omaposti-Roles
// session header): userinfo (settings, marketing permissions), saveSettings, notificationSettings,
// updateNotificationSettings, updateMarketingPermission, setSenderSettingsMode, receiveNotifications_v2,
// initPayment / processPayment_v2 (invoicePayments, see PaymentBackend.Invoices). Start: new AppBackend(); base URLs:
// url() (web API; the app appends "graphql/v2") and url() + "appsync/" (AppSync). Documents: GET url() + "documents/<name>.pdf"
// answers a one-page PDF built for that name (its text is the name); another path gets 404.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppBackend implements AutoCloseable {
    private static final Pattern TOKEN_MUTATION =
            Pattern.compile("storeFirebaseCloudMessagingToken\\(\\s*fcmToken:\"([^\"]*)\",\\s*deviceIdentifier:\"([^\"]*)\"");

    private final HttpServer server;
    /** Push token registered per device identifier (AppSync) or per session (receiveNotifications_v2). */
    public final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** Each user's (session header's) state: settings, notification checkboxes, marketing permissions. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Notification setting checkbox values per id of the user who last sent a request. */
    public volatile Map<String, Boolean> notificationSettings = new ConcurrentHashMap<>();
    /** Saved user settings fields of the user who last sent a request. */
    public volatile JsonObject userSettings = new JsonObject();

    /** What the back end keeps for one user. */
    public static final class User {
        public final JsonObject settings = new JsonObject();
        public final Map<String, Boolean> notifications = new ConcurrentHashMap<>();
        public final Map<String, Boolean> marketing = new ConcurrentHashMap<>();
        public volatile String senderSettingsMode = "SELECTED_SENDERS";
    }
    private volatile boolean available = true;
    /** The invoice payments (initPayment, processPayment_v2): declined unless the test accepts. */
    public final PaymentBackend.Invoices invoicePayments = new PaymentBackend.Invoices();

    public AppBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/appsync/", this::appsync);
        server.createContext("/graphql/v2", this::graphql);
        server.createContext("/documents/", this::document);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** While unavailable every request gets HTTP 503. */
    public void setAvailable(boolean available) {
        this.available = available;
    }

    private void appsync(HttpExchange exchange) throws IOException {
        if (!ready(exchange)) return;
        JsonObject body = read(exchange);
        String idToken = exchange.getRequestHeaders().getFirst("x-posti-token");
        Matcher m = TOKEN_MUTATION.matcher(body.get("query").getAsString());
        JsonObject answer = new JsonObject();
        if (idToken == null || idToken.isEmpty()) {
            answer.add("errors", error("Unauthorized"));
        } else if (!m.find()) {
            answer.add("errors", error("Unknown operation"));
        } else {
            boolean success = !m.group(1).isEmpty() && !m.group(1).equals("ARG_1");
            if (success) pushTokens.put(m.group(2), m.group(1));
            JsonObject result = new JsonObject();
            result.addProperty("success", success);
            answer.add("data", wrap("storeFirebaseCloudMessagingToken", result));
        }
        send(exchange, 200, answer);
    }

    private void graphql(HttpExchange exchange) throws IOException {
        if (!ready(exchange)) return;
        String session = exchange.getRequestHeaders().getFirst("X-Omaposti-Roles");
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // application/graphql bodies are the query text itself; JSON bodies carry query and variables.
        JsonObject body = text.trim().startsWith("{\"") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        String query = body.has("query") ? body.get("query").getAsString() : text;
        JsonObject variables = body.has("variables") ? body.getAsJsonObject("variables") : new JsonObject();
        JsonObject answer = new JsonObject();
        User user = session == null || session.isEmpty() ? null : users.computeIfAbsent(session, s -> new User());
        if (user != null) {
            notificationSettings = user.notifications;
            userSettings = user.settings;
        }
        if (user == null) {
            answer.add("errors", error("Unauthorized"));
        } else if (query.contains("userinfo")) {
            JsonObject info = new JsonObject();
            info.add("marketingPermissions", marketing(user));
            if (query.contains("settings")) info.add("settings", user.settings.deepCopy());
            answer.add("data", wrap("userinfo", info));
        } else if (query.contains("updateMarketingPermission")) {
            String code = variables.has("permissionCode") ? variables.get("permissionCode").getAsString() : "";
            boolean allow = query.contains("operation: ALLOW");
            if (!code.isEmpty()) user.marketing.put(code, allow);
            JsonObject result = new JsonObject();
            result.addProperty("didSucceed", !code.isEmpty());
            result.add("marketingPermissions", marketing(user));
            answer.add("data", wrap("updateMarketingPermission", result));
        } else if (query.contains("setSenderSettingsMode")) {
            Matcher mode = Pattern.compile("mode:\\s*(\\w+)").matcher(query);
            if (mode.find()) user.senderSettingsMode = mode.group(1);
            JsonObject result = new JsonObject();
            result.addProperty("senderSettingsMode", user.senderSettingsMode);
            answer.add("data", wrap("setSenderSettingsMode", result));
        } else if (query.contains("notificationSettings") && !query.contains("updateNotificationSettings")) {
            answer.add("data", wrap("notificationSettings", page(user.notifications)));
        } else if (query.contains("receiveNotifications_v2")) {
            String token = variables.has("token") ? variables.get("token").getAsString() : "";
            if (!token.isEmpty()) pushTokens.put(session, token);
            JsonObject result = new JsonObject();
            result.addProperty("status", token.isEmpty() ? "ERROR" : "OK");
            answer.add("data", wrap("receiveNotifications_v2", result));
        } else if (query.contains("updateNotificationSettings")) {
            for (JsonElement value : variables.getAsJsonArray("newValues")) {
                JsonObject checkbox = value.getAsJsonObject();
                user.notifications.put(checkbox.get("id").getAsString(), checkbox.get("value").getAsBoolean());
            }
            answer.add("data", wrap("updateNotificationSettings", page(user.notifications)));
        } else if (query.contains("saveSettings")) {
            JsonObject changes = variables.getAsJsonObject("changes");
            changes.entrySet().forEach(e -> user.settings.add(e.getKey(), e.getValue()));
            answer.add("data", wrap("saveSettings", user.settings.deepCopy()));
        } else if (query.contains("initPayment") || query.contains("processPayment_v2")) {
            invoicePayments.answer(query, variables, answer);
        } else {
            answer.add("errors", error("Unknown operation"));
        }
        send(exchange, 200, answer);
    }

    /** The user's notification settings page: its title, then one checkbox per id (labelled with its id). */
    private static JsonObject page(Map<String, Boolean> values) {
        JsonArray content = new JsonArray();
        JsonObject title = new JsonObject();
        title.addProperty("__typename", "settingsTitle");
        title.add("label", label("Notifications"));
        content.add(title);
        values.forEach((id, on) -> {
            JsonObject checkbox = new JsonObject();
            checkbox.addProperty("__typename", "settingsCheckbox");
            checkbox.addProperty("id", id);
            checkbox.add("label", label(id));
            checkbox.addProperty("value", on);
            content.add(checkbox);
        });
        JsonObject page = new JsonObject();
        page.add("pageLink", new JsonArray());
        page.add("content", content);
        return page;
    }

    private static JsonArray label(String text) {
        JsonObject value = new JsonObject();
        value.addProperty("lang", "en");
        value.addProperty("value", text);
        JsonArray label = new JsonArray();
        label.add(value);
        return label;
    }

    private static JsonArray marketing(User user) {
        JsonArray list = new JsonArray();
        user.marketing.forEach((code, on) -> {
            JsonObject permission = new JsonObject();
            permission.addProperty("code", code);
            permission.addProperty("isPermitted", on);
            permission.addProperty("permitted", on);
            list.add(permission);
        });
        return list;
    }

    private boolean ready(HttpExchange exchange) throws IOException {
        if (available && "POST".equals(exchange.getRequestMethod())) return true;
        exchange.getRequestBody().readAllBytes();
        exchange.sendResponseHeaders(available ? 405 : 503, -1);
        exchange.close();
        return false;
    }

    private static JsonObject read(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static JsonObject wrap(String name, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(name, value);
        return data;
    }

    private static JsonArray error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        return errors;
    }

    private static void send(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        Replies.send(exchange, code, "application/json", answer.toString());
    }

    private void document(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/documents/".length());
        if (!available || !name.endsWith(".pdf")) {
            Replies.send(exchange, available ? 404 : 503, "text/plain", "");
        } else {
            Replies.send(exchange, 200, "application/pdf", pdf(name.substring(0, name.length() - 4)));
        }
    }

    /** A PDF 1.4 document of one page showing the text (ASCII), with its cross-reference table. */
    public static String pdf(String text) {
        String shown = text.replaceAll("[^ -~]", "?").replaceAll("([\\\\()])", "\\\\$1");
        String content = "BT /F1 18 Tf 20 50 Td (" + shown + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 100] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        return out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1)
                .append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n").toString();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
