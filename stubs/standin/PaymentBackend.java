// Stands in for the payment back end (a billing service, not rebuilt): registers wallet payments on
// 127.0.0.1 and answers each with the wallet app's URL for it. It records nothing as paid.
// Its Invoices part answers the invoice payments of the app's GraphQL API (initPayment,
// processPayment_v2; AppBackend hands them over): declined unless a test calls accept().
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class PaymentBackend implements AutoCloseable {
    private final HttpServer server;
    private final AtomicInteger transactions = new AtomicInteger();

    public PaymentBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/wallet/register", this::register);
        server.createContext("/paypal/checkout", this::checkout);
        server.start();
    }

    /** The base URL to put in the app's setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void register(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String wallet = form.get("wallet");
        byte[] body;
        int status = 200;
        if (form.get("merchantId") == null || form.get("returnUrl") == null || !("swish".equals(wallet) || "vipps".equals(wallet) || "paypal".equals(wallet))) {
            status = 400;
            body = new byte[0];
        } else {
            String id = form.get("merchantId") + "-" + transactions.incrementAndGet();
            // PayPal is a web page (here on this server); the others are wallet apps.
            String walletUrl = ("paypal".equals(wallet) ? "http://127.0.0.1:" + server.getAddress().getPort() + "/paypal/checkout" : wallet + "://payment") + "?token=" + id + "&callback=" + URLEncoder.encode(form.get("returnUrl"), "UTF-8");
            try {
                body = new JSONObject().put("transactionId", id).put("walletUrl", walletUrl).toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** PayPal's checkout page (token, callback): its one link returns to the callback declined; nothing is paid here. */
    private void checkout(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String back = query.get("callback") + "?transactionId=" + URLEncoder.encode(String.valueOf(query.get("token")), "UTF-8") + "&responseCode=Declined";
        byte[] body = ("<html><body><h1>PayPal</h1><a href=\"" + back.replace("&", "&amp;") + "\">Cancel</a></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /**
     * Invoice payments (GraphQL initPayment / processPayment_v2, served through AppBackend): each
     * initPayment registers the transaction; processing it answers "failed" with a message unless
     * the test called accept(), then "successful" with the amount paid.
     */
    public static final class Invoices {
        private final Map<String, com.google.gson.JsonObject> registered = new java.util.concurrent.ConcurrentHashMap<>();
        /** The transactions the app sent with initPayment, in order. */
        public final java.util.List<com.google.gson.JsonObject> initiated = new java.util.concurrent.CopyOnWriteArrayList<>();
        private volatile boolean accepting;

        public void accept() {
            accepting = true;
        }

        public void decline() {
            accepting = false;
        }

        void answer(String query, com.google.gson.JsonObject variables, com.google.gson.JsonObject answer) {
            com.google.gson.JsonObject result = new com.google.gson.JsonObject();
            com.google.gson.JsonObject data = new com.google.gson.JsonObject();
            if (query.contains("initPayment")) {
                com.google.gson.JsonObject transaction = variables.getAsJsonObject("paymentTransaction");
                String id = "payment-" + (initiated.size() + 1);
                initiated.add(transaction);
                registered.put(id, transaction);
                result.addProperty("paymentStatus", "registered");
                result.addProperty("paymentId", id);
                result.addProperty("NetsTransactionId", "nets-" + id);
                result.addProperty("NetsCallbackUrl", "https://payments.example/nets/" + id);
                result.addProperty("OmapostiCallbackUrl", "https://payments.example/omaposti/" + id);
                data.add("initPayment", result);
            } else {
                com.google.gson.JsonObject transaction = registered.remove(variables.get("paymentId").getAsString());
                if (transaction == null) {
                    com.google.gson.JsonObject error = new com.google.gson.JsonObject();
                    error.addProperty("message", "Unknown payment");
                    com.google.gson.JsonArray errors = new com.google.gson.JsonArray();
                    errors.add(error);
                    answer.add("errors", errors);
                    return;
                }
                result.addProperty("paymentStatus", accepting ? "successful" : "failed");
                result.addProperty("paymentReferenceNumber", transaction.has("reference") ? transaction.get("reference").getAsString() : "");
                com.google.gson.JsonArray message = new com.google.gson.JsonArray();
                if (accepting) {
                    result.add("paidAmount", transaction.get("amount"));
                } else {
                    for (String[] text : new String[][] {{"fi", "Maksu hylättiin."}, {"en", "The payment was declined."}}) {
                        com.google.gson.JsonObject line = new com.google.gson.JsonObject();
                        line.addProperty("lang", text[0]);
                        line.addProperty("value", text[1]);
                        message.add(line);
                    }
                }
                result.add("displayMessage", message);
                data.add("processPayment_v2", result);
            }
            answer.add("data", data);
        }
    }
}
