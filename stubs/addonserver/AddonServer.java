// Stands in for an addon's HTTP server (the addons the app installs by URL), on 127.0.0.1.
// It holds what a test or the start puts in it and answers the addon protocol from that:
// /manifest.json, /catalog/{type}/{id}.json and /catalog/{type}/{id}/skip={n}.json (pages of
// pageSize items; search= and genre= extras filter them), /meta/{type}/{id}.json,
// /stream/{type}/{id}.json, /subtitles/{type}/{id}.json. Items are JSON objects given as text; a
// catalog or meta not put in answers 404, streams and subtitles an empty list.
package addonserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AddonServer implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, List<String>> lists = new ConcurrentHashMap<>();
    private final Map<String, String> metas = new ConcurrentHashMap<>();
    private volatile String manifest;
    public volatile int pageSize = 100;

    public AddonServer(String manifestJson) throws IOException {
        manifest = manifestJson;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String manifestUrl() {
        return baseUrl() + "/manifest.json";
    }

    public void setManifest(String manifestJson) {
        manifest = manifestJson;
    }

    /** Appends a meta preview (JSON object) to a catalog. */
    public void addCatalogItem(String type, String catalogId, String previewJson) {
        lists.computeIfAbsent("catalog/" + type + "/" + catalogId, k -> Collections.synchronizedList(new ArrayList<>())).add(previewJson);
    }

    public void putMeta(String type, String id, String metaJson) {
        metas.put(type + "/" + id, metaJson);
    }

    public void addStream(String type, String id, String streamJson) {
        lists.computeIfAbsent("stream/" + type + "/" + id, k -> Collections.synchronizedList(new ArrayList<>())).add(streamJson);
    }

    public void addSubtitle(String type, String id, String subtitleJson) {
        lists.computeIfAbsent("subtitles/" + type + "/" + id, k -> Collections.synchronizedList(new ArrayList<>())).add(subtitleJson);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
        String body = answer(path.startsWith("/") ? path.substring(1) : path);
        byte[] bytes = (body == null ? "{\"err\":\"not found\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path) {
        if (path.equals("manifest.json")) return manifest;
        if (!path.endsWith(".json")) return null;
        String[] parts = path.substring(0, path.length() - 5).split("/");
        if (parts.length < 3) return null;
        String key = parts[1] + "/" + parts[2];
        switch (parts[0]) {
            case "meta": {
                String meta = metas.get(key);
                return meta == null ? null : "{\"meta\":" + meta + "}";
            }
            case "stream":
                return "{\"streams\":" + join(lists.get("stream/" + key), 0, Integer.MAX_VALUE) + "}";
            case "subtitles":
                return "{\"subtitles\":" + join(lists.get("subtitles/" + key), 0, Integer.MAX_VALUE) + "}";
            case "catalog": {
                List<String> items = lists.get("catalog/" + key);
                if (items == null) return null;
                int skip = 0;
                List<String> found = new ArrayList<>(items);
                if (parts.length > 3) {
                    for (String extra : parts[3].split("&")) {
                        String value = extra.substring(extra.indexOf('=') + 1);
                        if (extra.startsWith("skip=")) skip = Integer.parseInt(value);
                        // search matches the title, genre one of the listed genres
                        if (extra.startsWith("search=")) found.removeIf(i -> !field(i, "\"name\"\\s*:\\s*\"([^\"]*)\"").toLowerCase().contains(value.toLowerCase()));
                        if (extra.startsWith("genre=")) found.removeIf(i -> !field(i, "\"genres\"\\s*:\\s*\\[([^\\]]*)\\]").contains("\"" + value + "\""));
                    }
                }
                return "{\"metas\":" + join(found, skip, pageSize) + "}";
            }
            default:
                return null;
        }
    }

    private static String field(String json, String pattern) {
        Matcher m = Pattern.compile(pattern).matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static String join(List<String> items, int from, int count) {
        if (items == null) return "[]";
        List<String> page;
        synchronized (items) {
            int start = Math.min(from, items.size());
            page = new ArrayList<>(items.subList(start, (int) Math.min((long) start + count, items.size())));
        }
        return "[" + String.join(",", page) + "]";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
