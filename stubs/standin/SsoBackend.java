// Stand-in for the sign-in service (single sign-on with PKCE; not rebuilt): a JDK HttpServer on
// 127.0.0.1 that issues an authorization code for the challenge the app sends, gives tokens for that
// code and its verifier, refreshes and exchanges tokens, and refuses a wrong code, verifier or
// refresh token (HTTP 400). Each login is a new user, whose consumer role token (the app's X-Omaposti-Roles)
// stays the same across refreshes; /api/v1/userinfo answers 401 unless the bearer is a current id token.
// Start: new SsoBackend(); point config.BackendConfig.ssoBaseUrl and ssoMigrationBaseUrl at url().
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SsoBackend implements AutoCloseable {
    private final HttpServer server;
    /** Open authorization codes and the code challenge each was issued for. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Current id tokens and the refresh token that goes with each. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    public final AtomicInteger logouts = new AtomicInteger();
    public final AtomicInteger refreshes = new AtomicInteger();
    /** The user of each id token (expired ones too). */
    public final Map<String, String> users = new ConcurrentHashMap<>();
    private final AtomicInteger logins = new AtomicInteger();

    public SsoBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A signed-in session whose id token the service accepts (as after a login); returns the refresh token. */
    public String session(String idToken) {
        String refresh = "refresh-" + UUID.randomUUID();
        sessions.put(idToken, refresh);
        return refresh;
    }

    /** The id token expires: requests with it get 401 until it is refreshed. */
    public void expire(String idToken) {
        String refresh = sessions.remove(idToken);
        if (refresh != null) sessions.put("expired:" + idToken, refresh);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        Map<String, String> f = "POST".equals(ex.getRequestMethod())
                ? form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : new HashMap<>();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        switch (path) {
            case "/api/v1/login": {
                String code = "code-" + UUID.randomUUID();
                codes.put(code, q.getOrDefault("code_challenge", ""));
                JsonObject o = new JsonObject();
                o.addProperty("login_url", url() + "authorize?redirect_uri="
                        + URLEncoder.encode(q.getOrDefault("redirect_uri", ""), StandardCharsets.UTF_8) + "&code=" + code);
                Replies.send(ex, 200, "application/json", o.toString());
                return;
            }
            case "/authorize": {
                // The user signs in on this page; it sends the browser back to the app's redirect URI.
                ex.getResponseHeaders().add("Location", q.get("redirect_uri") + "?code=" + q.get("code"));
                Replies.send(ex, 302, "text/plain", "");
                return;
            }
            case "/api/v1/token_v2": {
                String challenge = codes.remove(f.getOrDefault("code", ""));
                if (challenge == null || !challenge.equals(s256(f.getOrDefault("code_verifier", "")))) {
                    Replies.send(ex, 400, "application/json", "{\"error\":\"invalid_grant\"}");
                    return;
                }
                Replies.send(ex, 200, "application/json", issue("user-" + logins.incrementAndGet()));
                return;
            }
            case "/api/v1/refresh_v2": {
                String refresh = sessions.get("expired:" + bearer);
                if (refresh == null) refresh = sessions.get(bearer);
                if (refresh == null || !refresh.equals(f.get("refresh_token"))) {
                    Replies.send(ex, 400, "application/json", "{\"error\":\"invalid_grant\"}");
                    return;
                }
                sessions.remove(bearer);
                sessions.remove("expired:" + bearer);
                refreshes.incrementAndGet();
                Replies.send(ex, 200, "application/json", issue(users.getOrDefault(bearer, "user-" + logins.incrementAndGet())));
                return;
            }
            case "/api/auth/v1/exchange-token": {
                if (sessions.remove(bearer) == null && sessions.remove("expired:" + bearer) == null) {
                    Replies.send(ex, 400, "application/json", "{\"error\":\"invalid_token\"}");
                    return;
                }
                Replies.send(ex, 200, "application/json", issue(users.getOrDefault(bearer, "user-" + logins.incrementAndGet())));
                return;
            }
            case "/api/v1/userinfo": {
                if (!sessions.containsKey(bearer)) {
                    Replies.send(ex, 401, "application/json", "{\"error\":\"invalid_token\"}");
                    return;
                }
                JsonObject info = new JsonObject();
                info.addProperty("sub", users.getOrDefault(bearer, "user-0"));
                Replies.send(ex, 200, "application/json", info.toString());
                return;
            }
            case "/api/v1/logout":
                logouts.incrementAndGet();
                Replies.send(ex, 200, "text/plain", "");
                return;
            default:
                Replies.send(ex, 404, "text/plain", "");
        }
    }

    private String issue(String user) {
        String id = "id-" + UUID.randomUUID();
        String refresh = session(id);
        users.put(id, user);
        users.put("expired:" + id, user);
        JsonObject name = new JsonObject();
        name.addProperty("firstName", user);
        name.addProperty("lastName", "");
        name.addProperty("callName", user);
        JsonObject consumer = new JsonObject();
        consumer.addProperty("type", "consumer");
        consumer.addProperty("token", "consumer-" + user);
        consumer.addProperty("email", user + "@example.com");
        consumer.add("name", name);
        JsonArray roles = new JsonArray();
        roles.add(consumer);
        JsonObject o = new JsonObject();
        o.addProperty("id_token", id);
        o.addProperty("refresh_token", refresh);
        o.add("role_tokens", roles);
        return o.toString();
    }

    private static String s256(String verifier) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
