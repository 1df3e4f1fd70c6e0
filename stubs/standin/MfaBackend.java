// Stands in for the MFA (strong identification) back end that data/api/mfa/MfaService calls (not rebuilt):
// on 127.0.0.1 it starts provisionings, plays the strong-auth page (/auth answers with the app's callback and a
// finalization code), registers devices whose proof (code_verifier, signature by the sent public key) checks out,
// keeps pending authorizations and completes one only when the device key signed the registered PIN secret, changes
// the PIN secret and deactivates devices on the same proof, and counts wrong PINs (locking a device after five).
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
    /** Wrong PINs in a row after which a device is locked. */
    public static final int MAX_FAILURES = 5;
    /** Wrong signatures (wrong PIN) counted per device; a right one starts the count again. */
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
        messages.put(id, "Sign-in " + (messages.size() + 1));
        return id;
    }

    /** transaction id -> the binding message the user sees. */
    public final Map<String, String> messages = new HashMap<>();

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
                ex.getResponseHeaders().add("Location", "https://oma.posti.fi/app/mfa/provisioning?state=" + p[0] + "&finalization_code=" + p[2]);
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
                        list.put(new JSONObject().put("transaction_id", a.getKey()).put("status", a.getValue()).put("binding_message", messages.get(a.getKey())));
                    }
                }
                send(ex, 200, new JSONObject().put("authorizations", list));
            } else if (path.startsWith("/api/v1/authorizations/")) {
                String tx = path.substring("/api/v1/authorizations/".length());
                String[] device = devices.get(in.optString("device_id"));
                if (device == null || !"pending".equals(authorizations.get(tx))) {
                    send(ex, 404, error("NO_DEVICE_FOUND"));
                    return;
                }
                // An approval: the device signs its PIN secret followed by the transaction id (another PIN gives
                // another secret); a rejection needs no PIN: the device signs the transaction id.
                boolean approve = "approved".equals(in.optString("status"));
                byte[] txBytes = tx.getBytes(StandardCharsets.UTF_8);
                if (!checkPin(ex, in, device, approve ? concat(Base64.getDecoder().decode(device[1]), txBytes) : txBytes)) {
                    return;
                }
                authorizations.put(tx, approve ? "approved" : "rejected");
                send(ex, 204, null);
            } else if (path.equals("/api/v1/pincodes")) {
                // A PIN change: the device signs the registered secret followed by the new one.
                String[] device = devices.get(in.optString("device_id"));
                if (device == null) {
                    send(ex, 404, error("NO_DEVICE_FOUND"));
                    return;
                }
                String newSecret = in.getString("authorization_secret");
                if (checkPin(ex, in, device, concat(Base64.getDecoder().decode(device[1]), Base64.getDecoder().decode(newSecret)))) {
                    device[1] = newSecret;
                    send(ex, 200, new JSONObject().put("status", "changed"));
                }
            } else if (path.equals("/api/v1/deactivations")) {
                // Deactivation: the device signs the registered secret followed by a fresh nonce.
                String[] device = devices.get(in.optString("device_id"));
                if (device == null) {
                    send(ex, 404, error("NO_DEVICE_FOUND"));
                    return;
                }
                if (checkPin(ex, in, device, concat(Base64.getDecoder().decode(device[1]), in.getString("nonce").getBytes(StandardCharsets.UTF_8)))) {
                    devices.remove(in.getString("device_id"));
                    send(ex, 200, new JSONObject().put("status", "deactivated"));
                }
            } else if (path.equals("/api/v1/devices")) {
                JSONArray list = new JSONArray();
                for (String id : devices.keySet()) {
                    list.put(new JSONObject().put("device_id", id).put("created_at", ""));
                }
                send(ex, 200, new JSONObject().put("devices", list));
            } else {
                send(ex, 404, null);
            }
        } catch (Exception e) {
            send(ex, 400, null);
        }
    }

    /** Checks the device's signature of what it must have signed; a wrong one (a wrong PIN) is counted, and after
     *  MAX_FAILURES the device is locked. Answers the refusal itself. */
    private boolean checkPin(HttpExchange ex, JSONObject in, String[] device, byte[] signed) throws IOException, JSONException {
        String deviceId = in.getString("device_id");
        if (failures.getOrDefault(deviceId, 0) < MAX_FAILURES && verify(device[0], signed, in.optString("signature"))) {
            failures.remove(deviceId);
            return true;
        }
        int count = failures.merge(deviceId, 1, Integer::sum);
        send(ex, 403, error(count >= MAX_FAILURES ? "TOO_MANY_RETRIES_FOR_DEVICE" : "INVALID_SIGNATURE"));
        return false;
    }

    /** The service's error body: {"error":{"message":CODE}} (the app maps the code to its text). */
    private static JSONObject error(String code) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("message", code));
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
