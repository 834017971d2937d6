// Stands in for TMDB's API (v3) on 127.0.0.1; the setting tmdb.baseUrl points the app at it.
// It holds what a test or the start puts in it and answers from that: single resources by path
// (movie/{id}, tv/{id}, .../credits, person/{id}, person/{id}/combined_credits, company/{id},
// network/{id}, collection/{id} ...; 404 when not put in), discover/{movie|tv} over the titles
// added with their with_companies=/with_networks=/with_cast=/with_genres= tags (all given filters
// must match; one tagged language= is listed in that language only; sort_by orders by the named field, ".desc" or ".asc"), and search/{list}?query= over
// the titles, people or companies added to that list by name or title. Lists come in pages of 20.
// A request without api_key answers 401.
package tmdbserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TmdbServer implements AutoCloseable {
    private static final int PAGE_SIZE = 20;

    private record Entry(String json, List<String> tags) {}

    private final HttpServer server;
    private final Map<String, String> resources = new ConcurrentHashMap<>();
    private final Map<String, List<Entry>> lists = new ConcurrentHashMap<>();

    public TmdbServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/3/";
    }

    /** Puts one resource (a JSON object) under its path, e.g. "company/5". */
    public void put(String path, String json) {
        resources.put(path, json);
    }

    /** Puts one resource under its path in one language (the request's "language"), e.g. "movie/5/recommendations", "de". */
    public void put(String path, String language, String json) {
        resources.put(path + "#" + language, json);
    }

    /** Adds a title, person or company (a JSON object) to a list ("movie", "tv", "person" ...). */
    public void add(String list, String json, String... tags) {
        lists.computeIfAbsent(list, k -> new CopyOnWriteArrayList<>()).add(new Entry(json, List.of(tags)));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/3/", "");
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        int status = 200;
        String body;
        if (!query.containsKey("api_key")) {
            status = 401;
            body = "{\"status_code\":7,\"status_message\":\"Invalid API key\"}";
        } else if (path.startsWith("discover/")) {
            body = page(discover(path.substring(9), query), query);
        } else if (path.startsWith("search/")) {
            String text = query.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            List<Entry> found = new ArrayList<>();
            for (Entry e : lists.getOrDefault(path.substring(7), List.of())) {
                if ((field(e.json, "title") + "\n" + field(e.json, "name")).toLowerCase(Locale.ROOT).contains(text)) found.add(e);
            }
            body = page(found, query);
        } else {
            body = resources.getOrDefault(path + "#" + query.get("language"), resources.get(path));
            if (body == null) {
                status = 404;
                body = "{\"status_code\":34,\"status_message\":\"The resource you requested could not be found.\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private List<Entry> discover(String list, Map<String, String> query) {
        List<Entry> found = new ArrayList<>();
        for (Entry e : lists.getOrDefault(list, List.of())) {
            boolean all = true;
            for (Map.Entry<String, String> q : query.entrySet()) {
                if (q.getKey().startsWith("with_") && !e.tags.contains(q.getKey() + "=" + q.getValue())) all = false;
                // a title added in one language ("language=de") is listed in that language only
                if (q.getKey().equals("language") && e.tags.stream().anyMatch(t -> t.startsWith("language=")) && !e.tags.contains("language=" + q.getValue())) all = false;
            }
            if (all) found.add(e);
        }
        String sortBy = query.get("sort_by");
        if (sortBy != null && sortBy.contains(".")) {
            // a movie's primary release date is its release_date
            String name = sortBy.substring(0, sortBy.lastIndexOf('.')).replace("primary_release_date", "release_date");
            Comparator<Entry> order = Comparator.comparing(e -> field(e.json, name));
            if (name.contains("popularity") || name.contains("vote")) order = Comparator.comparingDouble(e -> number(field(e.json, name)));
            found.sort(sortBy.endsWith(".desc") ? order.reversed() : order);
        }
        return found;
    }

    private static String page(List<Entry> found, Map<String, String> query) {
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        int from = Math.min((page - 1) * PAGE_SIZE, found.size());
        List<String> results = new ArrayList<>();
        for (Entry e : found.subList(from, Math.min(from + PAGE_SIZE, found.size()))) results.add(e.json);
        int totalPages = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        return "{\"page\":" + page + ",\"results\":[" + String.join(",", results) + "],\"total_pages\":" + totalPages
            + ",\"total_results\":" + found.size() + "}";
    }

    /** The value of a top-level string or number field, or "". */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*(\"([^\"]*)\"|[-0-9.eE]+)").matcher(json);
        if (!m.find()) return "";
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
