// Stands in for the Anime-Skip GraphQL server, on 127.0.0.1. It holds what a test or the start puts
// in it and answers POST /graphql from that: searchShows(search) gives the shows whose name holds
// the text, findEpisodesByShowId(showId) the episodes put for a show, each with its timestamps.
// A request without the X-Client-ID given at start answers 401.
package trackers;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public final class AnimeSkipServer extends LoopbackJsonServer {
    private final String clientId;
    private final Map<String, String> shows = new ConcurrentHashMap<>(); // id -> name
    private final Map<String, List<String>> episodes = new ConcurrentHashMap<>();

    public AnimeSkipServer(String clientId) throws IOException {
        super("/graphql");
        this.clientId = clientId;
    }

    /** Adds a show and gives its id. */
    public String addShow(String name) {
        String id = "show-" + (shows.size() + 1);
        shows.put(id, name);
        return id;
    }

    /** Adds an episode; timestampsJson is a JSON array such as [{"at":0,"type":{"name":"Intro"}}]. */
    public void addEpisode(String showId, int season, int number, int absoluteNumber, String timestampsJson) {
        episodes.computeIfAbsent(showId, k -> Collections.synchronizedList(new ArrayList<>())).add(
                "{\"season\":" + season + ",\"number\":" + number + ",\"absoluteNumber\":" + absoluteNumber + ",\"timestamps\":" + timestampsJson + "}");
    }

    @Override
    void handle(HttpExchange ex) throws IOException {
        if (!clientId.equals(ex.getRequestHeaders().getFirst("X-Client-ID"))) { send(ex, 401, "{\"errors\":[{\"message\":\"Invalid client id\"}]}"); return; }
        JsonObject request = (JsonObject) Json.Default.parseToJsonElement(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String query = ((JsonPrimitive) request.get("query")).getContent();
        JsonObject variables = (JsonObject) request.get("variables");
        if (query.contains("searchShows")) {
            String search = text(variables.get("search")).toLowerCase(Locale.ROOT);
            List<String> found = new ArrayList<>();
            shows.forEach((id, name) -> {
                if (name.toLowerCase(Locale.ROOT).contains(search)) found.add("{\"id\":\"" + id + "\",\"name\":" + kotlinx.serialization.json.JsonElementKt.JsonPrimitive(name) + "}");
            });
            send(ex, 200, "{\"data\":{\"searchShows\":[" + String.join(",", found) + "]}}");
        } else if (query.contains("findEpisodesByShowId")) {
            List<String> list = episodes.getOrDefault(text(variables.get("showId")), Collections.emptyList());
            synchronized (list) {
                send(ex, 200, "{\"data\":{\"findEpisodesByShowId\":[" + String.join(",", list) + "]}}");
            }
        } else send(ex, 400, "{\"errors\":[{\"message\":\"Unknown query\"}]}");
    }

    private static String text(JsonElement e) {
        return ((JsonPrimitive) e).getContent();
    }
}
