// Stand-in for the app's API, sign-in and analytics servers: a small HTTP server on 127.0.0.1
// that computes every reply from the request and its data file (stubs/data.json). It searches
// programs and videos by name, serves programs and the schedule, signs in the users of its data
// and keeps the metrics events it receives (read back with GET /metrics).
// Run from the project's root: java -cp <gson jar> stubs/ApiStub.java
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

public class ApiStub {
    private static JsonObject data;
    private static final JsonArray metrics = new JsonArray();

    public static void main(String[] args) throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of("stubs/data.json"))).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8024), 0);
        server.createContext("/", ApiStub::handle);
        server.start();
        System.out.println("ApiStub listening on 127.0.0.1:8024");
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement reply = null;
        int status = 200;
        if (path.equals("/search")) {
            String query = exchange.getRequestURI().getRawQuery(); // q=<query>
            reply = search(URLDecoder.decode(query.substring(2), StandardCharsets.UTF_8).toLowerCase());
        } else if (path.equals("/login")) {
            reply = login(JsonParser.parseString(body).getAsJsonObject());
            if (reply == null) status = 401;
        } else if (path.equals("/programs")) {
            reply = data.get("programs");
        } else if (path.equals("/schedule")) {
            reply = schedule();
        } else if (path.equals("/metrics")) {
            if (!body.isEmpty()) metrics.add(JsonParser.parseString(body));
            reply = metrics;
        } else {
            status = 404;
        }
        byte[] bytes = (reply == null ? "{}" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** The programs and videos whose name holds the query, each as one SearchResult. */
    private static JsonArray search(String query) {
        JsonArray results = new JsonArray();
        for (String kind : new String[]{"program", "video"}) {
            for (JsonElement item : data.getAsJsonArray(kind + "s")) {
                if (item.getAsJsonObject().get("name").getAsString().toLowerCase().contains(query)) {
                    JsonObject result = new JsonObject();
                    result.add(kind, item);
                    results.add(result);
                }
            }
        }
        return results;
    }

    /** A new token for a user of the data whose login and password match, else null. */
    private static JsonObject login(JsonObject request) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("login").equals(request.get("login"))
                    && user.getAsJsonObject().get("password").equals(request.get("password"))) {
                JsonObject reply = new JsonObject();
                reply.addProperty("token", UUID.randomUUID().toString());
                return reply;
            }
        }
        return null;
    }

    /** The schedule entries with their program and channel ids replaced by those objects. */
    private static JsonArray schedule() {
        JsonArray entries = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("schedule")) {
            JsonObject entry = element.getAsJsonObject().deepCopy();
            entry.add("program", byId("programs", entry.get("program")));
            entry.add("channel", byId("channels", entry.get("channel")));
            entries.add(entry);
        }
        return entries;
    }

    private static JsonElement byId(String list, JsonElement id) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("id").equals(id)) return item;
        }
        return null;
    }
}
