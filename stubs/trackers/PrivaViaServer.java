// Stands in for the PrivaVia server, on 127.0.0.1. It holds what a test or the start puts in it
// and answers from that: GET /ratings/{id}?apikey=KEY gives {"ratings":[...]} of the entries put
// for that title id (objects such as {"source":"imdb","value":8.1}); a key other than the one given
// at start answers 401, an unknown title 404. The account's sync, with "Authorization: Bearer
// TOKEN" of an issued token or the API key: /sync/last_activities (watched_at is the time of the last watched item
// put), /sync/watched ("items"), /sync/dropped ("shows") and /sync/seasons/dropped ("seasons") in pages of pageSize by offset, and
// /sync/playback. POST /sync/history {"movies":[{"ids":{...}}],"shows":[...],"episodes":[{"ids":{...},
// "season":1,"number":2}],"replace":false} adds each title to "watched" (with "replace", its earlier
// entries go first) and answers {"added":n,"not_found":0}. POST /scrobble/{start,pause,stop} keeps "action body" under
// "scrobbles" and answers {"id":n,"action":...,"progress":...} of the body's progress. GET /users/... and /lists/...
// (the account's lists and their items) answer the array of what was put under that path ("users/me/lists" ...).
package trackers;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PrivaViaServer extends LoopbackJsonServer {
    private final String apiKey;
    private final Map<String, List<String>> ratings = new ConcurrentHashMap<>();
    private final Map<String, List<String>> lists = new ConcurrentHashMap<>();
    private final List<String> tokens = Collections.synchronizedList(new ArrayList<>());
    private volatile String watchedAt;
    public volatile int pageSize = 1000;

    public PrivaViaServer(String apiKey) throws IOException {
        super("/");
        this.apiKey = apiKey;
    }

    /** Adds one source's rating (a JSON object as text) to a title. */
    public void addRating(String id, String ratingJson) {
        ratings.computeIfAbsent(id, k -> Collections.synchronizedList(new ArrayList<>())).add(ratingJson);
    }

    public String issueToken() {
        String token = java.util.UUID.randomUUID().toString();
        tokens.add(token);
        return token;
    }

    /** Adds an item (a JSON object as text) to "watched", "dropped", "seasons/dropped", "playback" or a lists path. */
    public void add(String list, String json) {
        lists.computeIfAbsent(list, k -> Collections.synchronizedList(new ArrayList<>())).add(json);
        if (list.equals("watched")) watchedAt = java.time.Instant.now().toString();
    }

    /** The items of a list, as put in or added by POST /sync/history. */
    public List<String> items(String list) {
        return new ArrayList<>(lists.getOrDefault(list, Collections.emptyList()));
    }

    @Override
    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getQuery();
        if (path.startsWith("/sync/") || path.startsWith("/scrobble/")) { sync(ex, path.substring(path.indexOf('/', 1) + 1), query == null ? "" : query); return; }
        if (path.startsWith("/users/") || path.startsWith("/lists/")) { sync(ex, path.substring(1), ""); return; }
        if (query == null || !query.contains("apikey=" + apiKey)) { send(ex, 401, "{\"error\":\"invalid api key\"}"); return; }
        List<String> list = path.startsWith("/ratings/") ? ratings.get(path.substring("/ratings/".length())) : null;
        if (list == null) { send(ex, 404, "{\"error\":\"not found\"}"); return; }
        synchronized (list) {
            send(ex, 200, "{\"ratings\":[" + String.join(",", list) + "]}");
        }
    }

    private void sync(HttpExchange ex, String list, String query) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !(tokens.contains(auth.replaceFirst("^Bearer ", "")) || auth.equals("Bearer " + apiKey))) { send(ex, 401, "{\"error\":\"invalid token\"}"); return; }
        String now = java.time.Instant.now().toString();
        if (list.equals("last_activities")) {
            send(ex, 200, "{\"server_time\":\"" + now + "\",\"watched_at\":" + (watchedAt == null ? "null" : "\"" + watchedAt + "\"") + "}");
            return;
        }
        if (list.equals("history") && ex.getRequestMethod().equals("POST")) { history(ex); return; }
        if (ex.getRequestURI().getPath().startsWith("/scrobble/")) {
            String body = new String(ex.getRequestBody().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            add("scrobbles", list + " " + body);
            send(ex, 200, "{\"id\":" + items("scrobbles").size() + ",\"action\":\"" + list + "\",\"progress\":" + body.replaceAll("(?s).*\"progress\":([-0-9.eE+]+).*", "$1") + "}");
            return;
        }
        List<String> items = lists.getOrDefault(list, Collections.emptyList());
        synchronized (items) {
            if (list.equals("playback") || list.startsWith("users/") || list.startsWith("lists/")) { send(ex, 200, "[" + String.join(",", items) + "]"); return; }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|&)offset=(\\d+)").matcher(query);
            int from = Math.min(m.find() ? Integer.parseInt(m.group(1)) : 0, items.size()), to = Math.min(from + pageSize, items.size());
            String key = list.equals("dropped") ? "shows" : list.equals("seasons/dropped") ? "seasons" : "items";
            send(ex, 200, "{\"" + key + "\":[" + String.join(",", items.subList(from, to)) + "],\"server_time\":\"" + now + "\""
                    + (to < items.size() ? ",\"next_offset\":" + to : "") + "}");
        }
    }

    private void history(HttpExchange ex) throws IOException {
        try {
            org.json.JSONObject body = new org.json.JSONObject(new String(ex.getRequestBody().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            int added = 0;
            for (String kind : new String[] {"movies", "shows", "episodes"}) {
                org.json.JSONArray entries = body.optJSONArray(kind);
                for (int i = 0; entries != null && i < entries.length(); i++) {
                    String item = new org.json.JSONObject().put(kind.equals("movies") ? "movie" : "show", entries.getJSONObject(i)).toString();
                    List<String> watched = lists.computeIfAbsent("watched", k -> Collections.synchronizedList(new ArrayList<>()));
                    if (body.optBoolean("replace")) watched.remove(item);
                    add("watched", item);
                    added++;
                }
            }
            send(ex, 200, "{\"added\":" + added + ",\"not_found\":0}");
        } catch (org.json.JSONException e) {
            send(ex, 400, "{\"error\":\"invalid body\"}");
        }
    }
}
