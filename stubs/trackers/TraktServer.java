// Stands in for the Trakt API server, on 127.0.0.1. It holds what a test or the start puts in it
// and answers from that (comments a page at a time, by page and limit): the device-code sign-in (/oauth/device/code, /oauth/device/token; a code
// is approved with approve(userCode)), the signed-in user's watchlist and lists (a list is made with POST /users/me/lists, saved with PUT and deleted with DELETE, the lists ordered with POST /users/me/lists/reorder; its items come in the asked sort_by added or released, sort_how), comments,
// playback progress (/sync/playback; a paused scrobble keeps its progress there, a stop at 80% or
// more moves the item into history) and scrobbles (/scrobble/start|pause|stop), /sync/history, /sync/watchlist (and /remove),
// the public lists /lists/trending and /lists/popular (put in as "lists/trending", "lists/popular").
// Requests under /users, /sync and /scrobble need "Authorization: Bearer TOKEN" of an issued token.
package trackers;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TraktServer extends LoopbackJsonServer {
    private final Map<String, String> deviceCodes = new ConcurrentHashMap<>(); // device code -> user code
    private final Map<String, String> approved = new ConcurrentHashMap<>(); // user code -> token
    private final Map<String, List<String>> lists = new ConcurrentHashMap<>();
    /** Every scrobble received, as "action body". */
    public final List<String> scrobbles = Collections.synchronizedList(new ArrayList<>());
    public volatile int interval = 1;
    /** While set, scrobbles, watchlist and comments reads are refused (503), as when Trakt is down. */
    public volatile boolean unavailable;

    public TraktServer() throws IOException {
        super("/");
    }

    /** The user entered this code on the activation page: the next token poll gets a token. */
    public void approve(String userCode) {
        approved.put(userCode, UUID.randomUUID().toString());
    }

    /** Adds an item (a JSON object as text) to a list: "watchlist/shows", "lists", "lists/ID/items", "comments/movies/ID", "playback", "history". */
    public void add(String list, String json) {
        items(list).add(json);
    }

    public List<String> items(String list) {
        return lists.computeIfAbsent(list, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    private static final Pattern WATCHLIST = Pattern.compile("/users/[^/]+/watchlist/(\\w+)(/.*)?");
    private static final Pattern LIST_ITEMS = Pattern.compile("(/users/[^/]+)?/lists/([^/]+)/items(/[\\w,]+)?");
    private static final Pattern RELATED = Pattern.compile("/(movies|shows)/([^/]+)/related");
    private static final Pattern COMMENTS = Pattern.compile("/(movies|shows)/([^/]+)(/seasons/(\\d+)/episodes/(\\d+))?/comments(/\\w+)?");
    private static final Pattern PROGRESS = Pattern.compile("\"progress\"\\s*:\\s*([0-9.]+)");

    @Override
    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("/oauth/device/code")) {
            String device = UUID.randomUUID().toString(), user = device.substring(0, 8).toUpperCase();
            deviceCodes.put(device, user);
            send(ex, 200, "{\"device_code\":\"" + device + "\",\"user_code\":\"" + user + "\",\"verification_url\":\""
                    + baseUrl() + "/activate\",\"expires_in\":600,\"interval\":" + interval + "}");
            return;
        }
        if (path.equals("/oauth/device/token")) {
            Matcher m = Pattern.compile("\"code\"\\s*:\\s*\"([^\"]+)\"").matcher(body);
            String user = m.find() ? deviceCodes.get(m.group(1)) : null;
            if (user == null) { send(ex, 404, "{}"); return; }
            String token = approved.get(user);
            if (token == null) { send(ex, 400, "{}"); return; }
            deviceCodes.remove(m.group(1));
            send(ex, 200, "{\"access_token\":\"" + token + "\",\"refresh_token\":\"r-" + token
                    + "\",\"expires_in\":7776000,\"created_at\":" + System.currentTimeMillis() / 1000 + ",\"token_type\":\"bearer\",\"scope\":\"public\"}");
            return;
        }
        if (path.equals("/lists/trending") || path.equals("/lists/popular")) {
            send(ex, 200, array(items(path.substring(1))));
            return;
        }
        Matcher r = RELATED.matcher(path);
        if (r.matches()) {
            send(ex, 200, array(items("related/" + r.group(2))));
            return;
        }
        Matcher c = COMMENTS.matcher(path);
        if (c.matches()) {
            String key = "comments/" + c.group(1) + "/" + c.group(2) + (c.group(3) == null ? "" : "/" + c.group(4) + "/" + c.group(5));
            send(ex, unavailable ? 503 : 200, unavailable ? "{}" : array(page(items(key), ex.getRequestURI().getQuery())));
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !approved.containsValue(auth.replaceFirst("^Bearer ", ""))) { send(ex, 401, "{}"); return; }
        Matcher w = WATCHLIST.matcher(path), l = LIST_ITEMS.matcher(path);
        if (w.matches()) send(ex, unavailable ? 503 : 200, unavailable ? "{}" : array(items("watchlist/" + w.group(1))));
        // A list's items by its id alone (/lists/ID: any list), or under the user's lists (only the user's own).
        else if (l.matches() && (l.group(1) == null || items("lists").stream().anyMatch(list -> list.matches(".*\"trakt\":" + l.group(2) + "[,}].*"))))
            send(ex, 200, array(sorted(items("lists/" + l.group(2) + "/items"), ex.getRequestURI().getQuery())));
        else if (path.equals("/users/me/lists") && ex.getRequestMethod().equals("POST")) {
            // A new list: what was sent, with the next id.
            String created = body.substring(0, body.lastIndexOf('}')) + ",\"ids\":{\"trakt\":" + (items("lists").size() + 1) + "}}";
            items("lists").add(created);
            send(ex, 201, created);
        } else if (path.equals("/users/me/lists/reorder") && ex.getRequestMethod().equals("POST")) {
            // The lists in the order of the ids sent as "rank"; lists it does not name follow them.
            List<String> rank = new ArrayList<>();
            Matcher id = Pattern.compile("\\d+").matcher(body.substring(body.indexOf("rank")));
            while (id.find()) rank.add(id.group());
            List<String> lists = items("lists");
            synchronized (lists) {
                lists.sort(java.util.Comparator.comparingInt(list -> {
                    Matcher m = Pattern.compile("\"trakt\":(\\d+)").matcher(list);
                    int at = m.find() ? rank.indexOf(m.group(1)) : -1;
                    return at < 0 ? Integer.MAX_VALUE : at;
                }));
            }
            send(ex, 200, "{\"updated\":" + rank.size() + "}");
        } else if (path.matches("/users/me/lists/\\d+") && ex.getRequestMethod().equals("PUT")) {
            String id = path.substring("/users/me/lists/".length());
            List<String> lists = items("lists");
            synchronized (lists) {
                lists.replaceAll(list -> list.matches(".*\"trakt\":" + id + "[,}].*") ? body.substring(0, body.lastIndexOf('}')) + ",\"ids\":{\"trakt\":" + id + "}}" : list);
            }
            send(ex, 200, body);
        } else if (path.matches("/users/me/lists/\\d+") && ex.getRequestMethod().equals("DELETE")) {
            String id = path.substring("/users/me/lists/".length());
            List<String> lists = items("lists");
            synchronized (lists) {
                lists.removeIf(list -> list.matches(".*\"trakt\":" + id + "[,}].*"));
            }
            send(ex, 200, "{}");
        }
        else if (path.matches("/sync/watchlist(/remove)?") && ex.getRequestMethod().equals("POST")) {
            // The sent "movies" and "shows" go on the watchlist (listed now), or with /remove come off it (by their IMDb id).
            try {
                org.json.JSONObject sent = new org.json.JSONObject(body);
                for (String type : new String[] {"movies", "shows"}) {
                    org.json.JSONArray titles = sent.optJSONArray(type);
                    List<String> watchlist = items("watchlist/" + type);
                    for (int i = 0; titles != null && i < titles.length(); i++) {
                        org.json.JSONObject title = titles.getJSONObject(i);
                        String imdb = "\"imdb\":\"" + title.getJSONObject("ids").optString("imdb") + "\"";
                        if (path.endsWith("/remove")) watchlist.removeIf(item -> item.contains(imdb));
                        else watchlist.add(new org.json.JSONObject().put("rank", watchlist.size() + 1).put("type", type.equals("movies") ? "movie" : "show")
                                .put("listed_at", java.time.Instant.now().toString()).put(type.equals("movies") ? "movie" : "show", title).toString());
                    }
                }
                send(ex, 201, "{}");
            } catch (org.json.JSONException e) {
                send(ex, 400, "{}");
            }
        }
        else if (path.matches("/users/[^/]+/lists")) send(ex, 200, array(items("lists")));
        else if (path.startsWith("/sync/playback")) send(ex, 200, array(items("playback")));
        else if (path.equals("/sync/history") && ex.getRequestMethod().equals("POST")) { items("history").add(body); send(ex, 201, "{\"added\":{}}"); }
        else if (path.startsWith("/sync/history")) send(ex, 200, array(items("history")));
        else if (path.startsWith("/scrobble/") && unavailable) send(ex, 503, "{}");
        else if (path.startsWith("/scrobble/")) {
            String action = path.substring("/scrobble/".length());
            scrobbles.add(action + " " + body);
            Matcher p = PROGRESS.matcher(body);
            double progress = p.find() ? Double.parseDouble(p.group(1)) : 0;
            if (action.equals("pause")) items("playback").add(body);
            if (action.equals("stop") && progress >= 80) items("history").add(body);
            send(ex, 201, "{\"action\":\"" + (action.equals("stop") && progress >= 80 ? "scrobble" : action) + "\",\"progress\":" + progress + "}");
        } else send(ex, 404, "{}");
    }

    /** A list's items in the asked order: sort_by added (listed_at) or released (the title's year), sort_how asc or desc; else as stored. */
    private static List<String> sorted(List<String> items, String query) {
        String q = query == null ? "" : query;
        Matcher by = Pattern.compile("sort_by=(added|released)").matcher(q);
        if (!by.find()) return items;
        Pattern field = Pattern.compile(by.group(1).equals("added") ? "\"listed_at\"\\s*:\\s*\"([^\"]*)\"" : "\"year\"\\s*:\\s*(\\d+)");
        List<String> copy;
        synchronized (items) { copy = new ArrayList<>(items); }
        copy.sort(java.util.Comparator.comparing(item -> { Matcher m = field.matcher(item); return m.find() ? m.group(1) : ""; }));
        if (q.contains("sort_how=desc")) Collections.reverse(copy);
        return copy;
    }

    /** The asked page (page from 1, limit items a page) of a list's items; all of them when no limit is asked. */
    private static List<String> page(List<String> items, String query) {
        Matcher page = Pattern.compile("page=(\\d+)").matcher(query == null ? "" : query), limit = Pattern.compile("limit=(\\d+)").matcher(query == null ? "" : query);
        if (!limit.find()) return items;
        int size = Integer.parseInt(limit.group(1)), from = (page.find() ? Integer.parseInt(page.group(1)) - 1 : 0) * size;
        synchronized (items) { return new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()))); }
    }

    private static String array(List<String> items) {
        synchronized (items) {
            return "[" + String.join(",", items) + "]";
        }
    }
}
