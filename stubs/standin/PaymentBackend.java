// Stands in for the payment back end (a billing service, not rebuilt): registers wallet payments on
// 127.0.0.1 and answers each with the wallet app's URL for it. It records nothing as paid.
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

    @Override
    public void close() {
        server.stop(0);
    }
}
