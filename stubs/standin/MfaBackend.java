// Stands in for the MFA (strong identification) back end that data/api/mfa/MfaService calls (not rebuilt):
// on 127.0.0.1 it starts provisionings, plays the strong-auth page (/auth answers with the app's callback and a
// finalization code), registers devices whose proof (code_verifier, signature by the sent public key) checks out,
// keeps pending authorizations and completes one only when the device key signed the registered PIN secret.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class MfaBackend implements AutoCloseable {
    private final HttpServer server;
    /** transaction id -> {state, challenge, finalization code} of a started provisioning. */
    private final Map<String, String[]> provisionings = new HashMap<>();
    /** device id -> {public key, authorization secret}. */
    public final Map<String, String[]> devices = new LinkedHashMap<>();
    /** transaction id -> status ("pending", "approved", "rejected"). */
    public final Map<String, String> authorizations = new LinkedHashMap<>();
    /** Wrong signatures (wrong PIN) counted per device. */
    public final Map<String, Integer> failures = new HashMap<>();

    public MfaBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL to put in config.BackendConfig.mfaBaseUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A service the user signs in to asks for approval: a new pending authorization. */
    public synchronized String addPendingAuthorization() {
        String id = UUID.randomUUID().toString();
        authorizations.put(id, "pending");
        return id;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI());
        try {
            String method = ex.getRequestMethod();
            JSONObject in = "GET".equals(method) ? new JSONObject() : body(ex);
            if (path.equals("/api/v1/provisionings/initiate")) {
                String tx = UUID.randomUUID().toString();
                provisionings.put(tx, new String[]{q.get("state"), q.get("code_challenge"), UUID.randomUUID().toString()});
                send(ex, 200, new JSONObject().put("transaction_id", tx).put("authentication_url", url() + "auth?transaction_id=" + tx));
            } else if (path.equals("/auth")) {
                String[] p = provisionings.get(q.get("transaction_id"));
                ex.getResponseHeaders().add("Location", "https://mfa.example/callback?state=" + p[0] + "&finalization_code=" + p[2]);
                send(ex, 302, null);
            } else if (path.equals("/api/v1/provisionings")) {
                String[] p = provisionings.get(in.optString("transaction_id"));
                String challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(in.optString("code_verifier").getBytes(StandardCharsets.US_ASCII)));
                if (p == null || !p[1].equals(challenge) || !p[2].equals(in.optString("finalization_code"))
                        || !verify(in.getString("public_key"), in.getString("transaction_id").getBytes(StandardCharsets.UTF_8), in.getString("signature"))) {
                    send(ex, 400, new JSONObject().put("error", "invalid_provisioning"));
                    return;
                }
                provisionings.remove(in.getString("transaction_id"));
                String deviceId = UUID.randomUUID().toString();
                devices.put(deviceId, new String[]{in.getString("public_key"), in.getString("authorization_secret")});
                send(ex, 200, new JSONObject().put("device_id", deviceId));
            } else if (path.equals("/api/v1/status")) {
                send(ex, 200, new JSONObject().put("mfa_active", !devices.isEmpty()));
            } else if (path.equals("/api/v1/authorizations")) {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> a : authorizations.entrySet()) {
                    if (a.getValue().equals(q.getOrDefault("status", "pending"))) {
                        list.put(new JSONObject().put("transaction_id", a.getKey()).put("status", a.getValue()));
                    }
                }
                send(ex, 200, new JSONObject().put("authorizations", list));
            } else if (path.startsWith("/api/v1/authorizations/")) {
                String tx = path.substring("/api/v1/authorizations/".length());
                String[] device = devices.get(in.optString("device_id"));
                if (device == null || !"pending".equals(authorizations.get(tx))) {
                    send(ex, 404, null);
                    return;
                }
                // The device signs its PIN secret followed by the transaction id; another PIN gives another secret.
                byte[] payload = concat(Base64.getDecoder().decode(device[1]), tx.getBytes(StandardCharsets.UTF_8));
                if (!verify(device[0], payload, in.optString("signature"))) {
                    failures.merge(in.getString("device_id"), 1, Integer::sum);
                    send(ex, 403, new JSONObject().put("error", "invalid_pin"));
                    return;
                }
                authorizations.put(tx, in.optString("status"));
                send(ex, 204, null);
            } else {
                send(ex, 404, null);
            }
        } catch (Exception e) {
            send(ex, 400, null);
        }
    }

    private static JSONObject body(HttpExchange ex) throws IOException, JSONException {
        String s = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return new JSONObject(s.isEmpty() ? "{}" : s);
    }

    private static boolean verify(String publicKey, byte[] data, String signature) {
        try {
            PublicKey key = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey)));
            Signature s = Signature.getInstance("SHA256withECDSA");
            s.initVerify(key);
            s.update(data);
            return s.verify(Base64.getDecoder().decode(signature));
        } catch (Exception e) {
            return false;
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static Map<String, String> query(URI uri) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                m.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return m;
    }

    private static void send(HttpExchange ex, int status, JSONObject json) throws IOException {
        Replies.send(ex, status, "application/json", json == null ? "" : json.toString());
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
