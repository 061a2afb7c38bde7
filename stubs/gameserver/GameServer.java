package gameserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's server, on this machine. It answers form POSTs on any path:
 * the login check (service=huaweiCheck, dataInfo the url-encoded player JSON) with code 0 and the
 * player when the player has a playerId, and the order confirmation with code 0 when productId,
 * purchaseToken and orderNo are all given; else with code 1.
 * Run it alone with {@code java gameserver.GameServer PORT}.
 */
public final class GameServer {

    private final HttpServer server;

    private GameServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on localhost; port 0 takes a free one. */
    public static GameServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", GameServer::handle);
        server.start();
        return new GameServer(server);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject answer = new JSONObject();
        if ("huaweiCheck".equals(form.get("service"))) {
            JSONObject player = null;
            try {
                player = JSON.parseObject(URLDecoder.decode(form.getOrDefault("dataInfo", ""), "utf-8"));
            } catch (RuntimeException e) {
                answer.put("msg", "bad dataInfo");
            }
            boolean known = player != null && !isEmpty(player.getString("playerId"));
            answer.put("code", known ? 0 : 1);
            if (known) {
                answer.put("data", new JSONObject().fluentPut("playerId", player.getString("playerId")));
            }
        } else {
            boolean confirmed = !isEmpty(form.get("productId")) && !isEmpty(form.get("purchaseToken"))
                    && !isEmpty(form.get("orderNo"));
            answer.put("code", confirmed ? 0 : 1);
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "utf-8"), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
            }
        }
        return form;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
