package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Stand-in for the game's pay server, on 127.0.0.1. POST /pay?type=0 creates an order when the
 * request's md5Token matches the app key; POST /pay?type=1 takes the report of a paid purchase
 * for an order it created, once. Answers are {"code":..., "message":..., "body":{...}}, code 0
 * for success. Start: PayServer <port> <appKey>.
 */
public class PayServer {

    private final String appKey;
    private final HttpServer server;
    private final AtomicInteger nextOrder = new AtomicInteger(1);
    private final Map<String, Boolean> paidByOrder = new ConcurrentHashMap<>();

    public PayServer(int port, String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/pay", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PayServer payServer = new PayServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("pay server on http://127.0.0.1:" + payServer.getPort() + "/pay");
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            JSONObject request = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            String query = exchange.getRequestURI().getQuery();
            String type = query == null ? "" : query.replace("type=", "");
            if (!sign(request).equals(request.optString("md5Token"))) {
                answer.put("code", 1).put("message", "bad sign");
            } else if (type.equals("0")) {
                String orderId = "PO" + nextOrder.getAndIncrement();
                paidByOrder.put(orderId, false);
                System.out.println("order created " + orderId + " for uid " + request.optString("uid")
                        + " product " + request.optString("productId"));
                answer.put("code", 0).put("message", "ok").put("body", new JSONObject().put("payOrderId", orderId));
            } else if (type.equals("1")) {
                String orderId = request.optString("payOrderId");
                if (paidByOrder.replace(orderId, false, true)) {
                    System.out.println("order paid " + orderId + " channel order " + request.optString("channelOrderId"));
                    answer.put("code", 0).put("message", "ok");
                } else {
                    System.out.println("paid report refused for order '" + orderId + "'");
                    answer.put("code", 2).put("message", "unknown or already paid order");
                }
            } else {
                answer.put("code", 3).put("message", "unknown type");
            }
        } catch (Exception e) {
            Map<String, Object> error = new java.util.HashMap<>();
            error.put("code", 4);
            error.put("message", "bad request: " + e.getMessage());
            answer = new JSONObject(error);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** MD5 hex of the request's values, md5Token left out, in key order, then the app key. */
    private String sign(JSONObject request) throws Exception {
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = request.keys(); it.hasNext(); ) {
            keys.add(it.next());
        }
        keys.remove("md5Token");
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(request.opt(key));
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest((sb + appKey).getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
