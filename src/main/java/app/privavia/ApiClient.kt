package app.privavia

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import data.sync.MediaKind
import data.sync.WatchedItem2
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

enum class HttpMethod { GET, POST, PUT, DELETE }

/**
 * The profile whose PrivaVia account a call acts for; [generation] counts that profile's sign-ins, so
 * an answer for an earlier sign-in is told apart.
 */
data class PrivaViaAuthScope(val id: Int, val generation: Int = 0)

class PrivaViaRequestException(val statusCode: Int, message: String) : Exception(message)

/** A PrivaVia answer that lacks what the call needs. */
class PrivaViaIncompleteResponseException : Exception("Incomplete PrivaVia response")

data class ApiResponse(val statusCode: Int, val body: String) {
    /** The "error" text of a JSON error body, else the status. */
    fun errorMessage(): String = Regex("\"error\"\\s*:\\s*\"([^\"]*)\"").find(body)?.groupValues?.get(1) ?: "HTTP $statusCode"
}

/** Calls the PrivaVia API as the account of a scope, with the token [tokenFor] gives it. */
class ApiClient(
    private val client: OkHttpClient,
    private val tokenFor: suspend (PrivaViaAuthScope) -> String?,
    private val baseUrl: String = PrivaViaRatingsClient.BASE_URL,
    @JvmField val handler: ScopeHandler = ScopeHandler {},
) {
    suspend fun get(path: String, query: Map<String, String> = emptyMap(), scope: PrivaViaAuthScope): ApiResponse =
        request(HttpMethod.GET, path, query, "", scope = scope)

    /** A status outside 2xx throws PrivaViaRequestException unless it is in [acceptedCodes]. */
    suspend fun request(method: HttpMethod, path: String, query: Map<String, String>, body: String, scope: PrivaViaAuthScope, acceptedCodes: Set<Int> = emptySet()): ApiResponse {
        val token = tokenFor(scope) ?: throw PrivaViaRequestException(401, "Not signed in to PrivaVia")
        val url = (baseUrl + path).toHttpUrl().newBuilder().apply { query.forEach { (k, v) -> addQueryParameter(k, v) } }.build()
        val request = Request.Builder().url(url).header("Authorization", "Bearer $token")
            .method(method.name, if (method == HttpMethod.GET) null else body.toRequestBody("application/json".toMediaType()))
            .build()
        return withContext(Dispatchers.IO) {
            client.newCall(request).execute().use { response ->
                val result = ApiResponse(response.code, response.body.string())
                if (!response.isSuccessful && response.code !in acceptedCodes) throw PrivaViaRequestException(response.code, result.errorMessage())
                result
            }
        }
    }
}

/** The answer of a history change: [count] is how many of the sent titles the account did not find. */
data class PrivaViaHistoryResult(val count: Int)

/**
 * Marks [items] watched on [scope]'s account (POST /sync/history): movies, shows, and episodes by
 * their show's ids and numbers. With [isFullReplace] the account's earlier plays of these titles
 * are replaced by this one instead of added to.
 */
suspend fun ApiClient.addToSeenHistory(scope: PrivaViaAuthScope, items: List<WatchedItem2>, isFullReplace: Boolean): PrivaViaHistoryResult {
    fun entry(item: WatchedItem2, extra: JsonObjectBuilder.() -> Unit = {}) = buildJsonObject {
        // The title's ids as the first commit's toPayloadObject writes them (absent ones left out).
        put("ids", item.ref.ids.toExternalIds()?.toPayloadObject() ?: buildJsonObject {})
        item.watchedAt?.let { put("watched_at", java.time.Instant.ofEpochMilli(it).toString()) }
        extra()
    }
    val (movies, rest) = items.partition { it.ref.action == MediaKind.MOVIE || it.ref.service?.owner in setOf("movie", "film") }
    val (episodes, shows) = rest.partition { it.ref.network != null }
    val body = buildJsonObject {
        put("replace", isFullReplace)
        put("movies", JsonArray(movies.map { entry(it) }))
        put("shows", JsonArray(shows.map { entry(it) }))
        put("episodes", JsonArray(episodes.map { item -> entry(item) { put("season", item.ref.network?.season); put("number", item.ref.network?.episode) } }))
    }
    val answer = JsonUtil.asObject(JsonUtil.parseElement(request(HttpMethod.POST, "/sync/history", emptyMap(), body.toString(), scope).body))
    return PrivaViaHistoryResult(JsonUtil.intOrNull(answer, "not_found") ?: throw PrivaViaIncompleteResponseException())
}
