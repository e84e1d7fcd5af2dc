// Stand-in for the SDK's sign-in backend: an in-memory HTTP server answering the SDK's GET requests with JSON.
package sdkbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkBackendServer {
    private final HttpServer server;
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Map<String, String> extras = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, List<String>> history = new HashMap<>();
    private final Map<String, BigDecimal> coins = new HashMap<>();
    private final Map<String, List<Map<String, String>>> requests = new ConcurrentHashMap<>();

    public SdkBackendServer(int port, String... args) throws IOException {
        for (String arg : args) {
            int colon = arg.indexOf(':');
            int eq = arg.indexOf('=');
            if (colon > 0 && (eq < 0 || colon < eq)) {
                passwords.putIfAbsent(arg.substring(0, colon), arg.substring(colon + 1));
            } else if (eq > 0) {
                extras.put(arg.substring(0, eq), arg.substring(eq + 1));
            }
        }
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public List<Map<String, String>> requests(String path) {
        return Collections.unmodifiableList(requests.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = parseQuery(exchange.getRequestURI().getRawQuery());
        requests.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(q);
        JsonObject answer = answer(path, q);
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String path, Map<String, String> q) {
        JsonObject json = new JsonObject();
        switch (path) {
            case "/login.php": {
                String u = q.get("u");
                String password = u == null ? null : passwords.get(u);
                if (password == null || !password.equals(q.get("p"))) {
                    ret(json, 0).addProperty("error", password == null ? -5 : -2);
                    return json;
                }
                String sessionId = UUID.randomUUID().toString();
                sessions.put(sessionId, u);
                List<String> accounts = history.computeIfAbsent(q.get("device_id"), k -> new ArrayList<>());
                accounts.remove(u);
                accounts.add(0, u);
                ret(json, 1).addProperty("uid", String.valueOf(new ArrayList<>(passwords.keySet()).indexOf(u) + 1));
                json.addProperty("uname", u);
                json.addProperty("sessionid", sessionId);
                for (Map.Entry<String, String> e : extras.entrySet()) {
                    if (e.getValue().matches("\\d+")) {
                        json.addProperty(e.getKey(), new BigInteger(e.getValue()));
                    } else {
                        json.addProperty(e.getKey(), e.getValue());
                    }
                }
                return json;
            }
            case "/getHistoryAccount.php": {
                JsonArray data = new JsonArray();
                for (String u : history.getOrDefault(q.get("device_id"), Collections.<String>emptyList())) {
                    JsonObject account = new JsonObject();
                    account.addProperty("u", u);
                    account.addProperty("p", passwords.get(u));
                    data.add(account);
                }
                ret(json, 1).add("data", data);
                return json;
            }
            case "/logout.php":
                return ret(json, sessions.remove(q.get("sessionid")) != null ? 1 : 0);
            case "/getGameCoinInfo.php": {
                String gameId = q.get("game_id");
                if (gameId == null || gameId.isEmpty()) {
                    return ret(json, 0);
                }
                BigDecimal coin = coins.getOrDefault(gameId, BigDecimal.ZERO).stripTrailingZeros();
                ret(json, 1).addProperty("game_id", gameId);
                json.addProperty("coin", coin.scale() < 0 ? coin.setScale(0) : coin);
                return json;
            }
            case "/uploadSDKBehavior.php":
                return ret(json, q.containsKey("behavior") ? 1 : 0);
            case "/getReport.php": {
                String orderId = q.get("order_id");
                BigDecimal amount = parseNumber(q.get("pay_amount"));
                if (orderId == null || orderId.isEmpty() || amount == null) {
                    return ret(json, 0);
                }
                coins.merge(q.get("game_id"), amount, BigDecimal::add);
                ret(json, 1).addProperty("order_id", orderId);
                return json;
            }
            case "/getVirtualReport.php":
                if (!q.containsKey("type")) {
                    return ret(json, 0);
                }
                ret(json, 1).addProperty("type", q.get("type"));
                return json;
            default:
                return null;
        }
    }

    private static JsonObject ret(JsonObject json, int ret) {
        json.addProperty("ret", ret);
        return json;
    }

    private static BigDecimal parseNumber(String s) {
        try {
            return s == null ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    public static void main(String[] args) throws IOException {
        SdkBackendServer backend = new SdkBackendServer(Integer.parseInt(args[0]),
                Arrays.copyOfRange(args, 1, args.length));
        backend.start();
        System.out.println("SdkBackendServer listening on port " + backend.server.getAddress().getPort()
                + " (all interfaces)");
    }
}
