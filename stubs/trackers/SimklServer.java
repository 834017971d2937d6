// Stands in for the Simkl API server, on 127.0.0.1. It holds what a test or the start puts in it
// and answers from that: the PIN sign-in (/oauth/pin, /oauth/pin/{user_code}; a code is approved
// with approve(userCode)), /users/settings, the watched library (/sync/history adds its movies and
// shows, /sync/history/remove drops them, /sync/all-items/{type} lists them, /sync/activities
// gives the time each type's list last changed as its "completed" time), playback progress
// (/sync/playback; a paused scrobble keeps its progress there) and /scrobble/start|pause|stop (a
// stop at 80% or more answers "scrobble" and adds the title to the watched library), and a title's
// detail (/movies/{id}, /tv/{id}) as a test puts it in details.
// Requests outside /oauth need "Authorization: Bearer TOKEN" of an issued token.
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
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

public final class SimklServer extends LoopbackJsonServer {
    private final Map<String, String> approved = new ConcurrentHashMap<>(); // user code -> token
    private final Map<String, Boolean> pins = new ConcurrentHashMap<>();
    private final Map<String, List<String>> watched = new ConcurrentHashMap<>(); // "movies"/"shows" -> items
    /** Paused progress and every scrobble received, as "action body". */
    public final List<String> playback = Collections.synchronizedList(new ArrayList<>());
    public final List<String> scrobbles = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> changedAt = new ConcurrentHashMap<>(); // "movies"/"shows" -> time
    public volatile String userName = "simkl-user";
    /** A title's detail answer by "movies/{id}" or "tv/{id}". */
    public final Map<String, String> details = new ConcurrentHashMap<>();

    public SimklServer() throws IOException {
        super("/");
    }

    public void approve(String userCode) {
        approved.put(userCode, UUID.randomUUID().toString());
    }

    /** The watched items (JSON objects as text) of "movies" or "shows". */
    public List<String> watched(String type) {
        return watched.computeIfAbsent(type, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    @Override
    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("/oauth/pin")) {
            String user = UUID.randomUUID().toString().substring(0, 5).toUpperCase();
            pins.put(user, true);
            send(ex, 200, "{\"result\":\"OK\",\"device_code\":\"DEVICE_CODE\",\"user_code\":\"" + user
                    + "\",\"verification_url\":\"" + baseUrl() + "/pin\",\"expires_in\":900,\"interval\":1}");
            return;
        }
        if (path.startsWith("/oauth/pin/")) {
            String user = path.substring("/oauth/pin/".length());
            String token = approved.get(user);
            if (!pins.containsKey(user)) send(ex, 404, "{\"result\":\"KO\",\"message\":\"Not found\"}");
            else if (token == null) send(ex, 200, "{\"result\":\"KO\",\"message\":\"Authorization pending\"}");
            else send(ex, 200, "{\"result\":\"OK\",\"access_token\":\"" + token + "\"}");
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !approved.containsValue(auth.replaceFirst("^Bearer ", ""))) { send(ex, 401, "{\"error\":\"user_token_failed\"}"); return; }
        if (path.equals("/users/settings")) {
            send(ex, 200, "{\"user\":{\"name\":\"" + userName + "\"},\"account\":{\"id\":1}}");
        } else if (path.equals("/sync/history") || path.equals("/sync/history/remove")) {
            boolean add = path.equals("/sync/history");
            StringBuilder counts = new StringBuilder();
            JsonObject request = (JsonObject) Json.Default.parseToJsonElement(body);
            for (String type : new String[] {"movies", "shows"}) {
                JsonElement items = request.get(type);
                if (!(items instanceof JsonArray)) continue;
                List<String> list = watched(type);
                for (JsonElement item : (JsonArray) items) {
                    String ids = String.valueOf(((JsonObject) item).get("ids"));
                    synchronized (list) {
                        list.removeIf(x -> String.valueOf(((JsonObject) Json.Default.parseToJsonElement(x)).get("ids")).equals(ids));
                        if (add) list.add(item.toString());
                    }
                }
                changedAt.put(type, java.time.Instant.now().toString());
                counts.append(counts.length() == 0 ? "" : ",").append("\"").append(type).append("\":").append(((JsonArray) items).size());
            }
            send(ex, 201, "{\"" + (add ? "added" : "deleted") + "\":{" + counts + "}}");
        } else if (path.equals("/sync/activities")) {
            send(ex, 200, "{\"all\":" + time(changedAt.values().stream().max(String::compareTo).orElse(null))
                    + ",\"tv_shows\":{\"completed\":" + time(changedAt.get("shows")) + "},\"movies\":{\"completed\":" + time(changedAt.get("movies")) + "}}");
        } else if (path.startsWith("/sync/all-items")) {
            String[] parts = path.split("/");
            String type = parts.length > 3 ? parts[3] : "movies";
            synchronized (watched(type)) {
                send(ex, 200, "{\"" + type + "\":[" + String.join(",", watched(type)) + "]}");
            }
        } else if (path.startsWith("/sync/playback")) {
            synchronized (playback) {
                send(ex, 200, "[" + String.join(",", playback) + "]");
            }
        } else if (path.startsWith("/scrobble/")) {
            String action = path.substring("/scrobble/".length());
            scrobbles.add(action + " " + body);
            JsonObject request = (JsonObject) Json.Default.parseToJsonElement(body);
            double progress = Double.parseDouble(String.valueOf(request.get("progress")));
            // A stop at 80% or more marks the title watched; any other stop keeps it paused.
            String answer = action.equals("stop") ? (progress >= 80 ? "scrobble" : "pause") : action;
            if (answer.equals("pause")) playback.add(body);
            StringBuilder media = new StringBuilder();
            for (String key : new String[] {"movie", "show", "anime", "episode"}) {
                if (request.get(key) != null) media.append(",\"").append(key).append("\":").append(request.get(key));
            }
            if (answer.equals("scrobble")) {
                String type = request.get("movie") != null ? "movies" : "shows";
                watched(type).add(String.valueOf(request.get(type.equals("movies") ? "movie" : "show")));
                changedAt.put(type, java.time.Instant.now().toString());
            }
            send(ex, 201, "{\"id\":" + scrobbles.size() + ",\"action\":\"" + answer + "\",\"progress\":" + progress + media
                    + (answer.equals("scrobble") ? ",\"watched_at\":\"" + java.time.Instant.now() + "\"" : "") + "}");
        } else if (details.containsKey(path.substring(1))) {
            send(ex, 200, details.get(path.substring(1)));
        } else send(ex, 404, "{}");
    }

    private static String time(String value) {
        return value == null ? "null" : "\"" + value + "\"";
    }
}
