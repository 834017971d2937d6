// Stands in for the PrivaVia ratings server, on 127.0.0.1. It holds what a test or the start puts
// in it and answers from that: GET /ratings/{id}?apikey=KEY gives {"ratings":[...]} of the entries
// put for that title id (objects such as {"source":"imdb","value":8.1}); a key other than the one
// given at start answers 401, an unknown title 404.
package trackers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PrivaViaServer implements AutoCloseable {
    private final HttpServer server;
    private final String apiKey;
    private final Map<String, List<String>> ratings = new ConcurrentHashMap<>();

    public PrivaViaServer(String apiKey) throws IOException {
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds one source's rating (a JSON object as text) to a title. */
    public void addRating(String id, String ratingJson) {
        ratings.computeIfAbsent(id, k -> Collections.synchronizedList(new ArrayList<>())).add(ratingJson);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getQuery();
        if (query == null || !query.contains("apikey=" + apiKey)) { send(ex, 401, "{\"error\":\"invalid api key\"}"); return; }
        List<String> list = path.startsWith("/ratings/") ? ratings.get(path.substring("/ratings/".length())) : null;
        if (list == null) { send(ex, 404, "{\"error\":\"not found\"}"); return; }
        synchronized (list) {
            send(ex, 200, "{\"ratings\":[" + String.join(",", list) + "]}");
        }
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
