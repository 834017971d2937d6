package trakt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** A device code to show the user: they enter userCode at verificationUrl while the app polls. */
data class TraktDeviceCode(
    val deviceCode: String,
    val userCode: String,
    val verificationUrl: String,
    val expiresIn: Long,
    val interval: Int,
)

data class TraktToken(val accessToken: String, val refreshToken: String?, val expiresAt: Long)

class TraktApiException(val code: Int, message: String) : Exception(message)

/**
 * The Trakt HTTP API: device-code sign-in, the user's watchlist and lists, comments, playback
 * progress, scrobbles and history. [authorization] arguments are "Bearer TOKEN" header values.
 */
class TraktApi(
    private val client: OkHttpClient,
    val clientId: String,
    val baseUrl: String = BASE_URL,
) {
    suspend fun requestDeviceCode(): TraktDeviceCode {
        val o = call("POST", "/oauth/device/code", null, buildJsonObject { put("client_id", clientId) }).jsonObject
        return TraktDeviceCode(o.str("device_code")!!, o.str("user_code")!!, o.str("verification_url") ?: "$baseUrl/activate",
            o["expires_in"]!!.jsonPrimitive.long, o["interval"]?.jsonPrimitive?.int ?: 5)
    }

    /** Null while the user has not yet approved the code (HTTP 400); other failures throw. */
    suspend fun pollDeviceToken(deviceCode: String, clientSecret: String): TraktToken? {
        val body = buildJsonObject { put("code", deviceCode); put("client_id", clientId); put("client_secret", clientSecret) }
        val o = try {
            call("POST", "/oauth/device/token", null, body).jsonObject
        } catch (e: TraktApiException) {
            if (e.code == 400) return null else throw e
        }
        val created = o["created_at"]?.jsonPrimitive?.long ?: (System.currentTimeMillis() / 1000)
        return TraktToken(o.str("access_token")!!, o.str("refresh_token"), (created + (o["expires_in"]?.jsonPrimitive?.long ?: 0)) * 1000)
    }

    /** One page of the user's watchlist of [type] ("movies", "shows") as the response, its titles read as its body (none when refused). */
    suspend fun getUserWatchlist(authorization: String, user: String, type: String, sort: String, extended: String? = null, page: Int): cg.w0_2<JsonArray> = withContext(Dispatchers.IO) {
        client.newCall(request("GET", "/users/$user/watchlist/$type/$sort" + query("extended" to extended, "page" to page.toString()), authorization, null)).execute().use { response ->
            val text = response.body.string()
            cg.w0_2(response, if (response.isSuccessful) Json.parseToJsonElement(text) as JsonArray else null)
        }
    }

    /** The titles related to the movie or show [id] (a Trakt id, slug or imdb id) of [type] "movies" or "shows". */
    suspend fun getRelated(type: String, id: String): JsonArray = call("GET", "/$type/$id/related", null) as JsonArray

    /** Trakt's public lists of [kind] "trending" or "popular" (each entry holds its "list"). */
    suspend fun getLists(kind: String): JsonArray = call("GET", "/lists/$kind", null) as JsonArray

    suspend fun getUserLists(authorization: String, user: String): JsonArray = call("GET", "/users/$user/lists", authorization) as JsonArray

    suspend fun getUserListItems(authorization: String, user: String, listId: String, type: String, page: Int, sortBy: String? = null, sortOrder: String? = null): JsonArray =
        call("GET", "/users/$user/lists/$listId/items/$type" + query("page" to page.toString(), "sort_by" to sortBy, "sort_how" to sortOrder), authorization) as JsonArray

    /** One page of the items of [type] of the list [listId] (its Trakt id): a public list, or one of the user's own. */
    suspend fun getListItems(authorization: String, listId: String, type: String, page: Int, sortBy: String? = null, sortOrder: String? = null): JsonArray =
        call("GET", "/lists/$listId/items/$type" + query("page" to page.toString(), "sort_by" to sortBy, "sort_how" to sortOrder), authorization) as JsonArray

    suspend fun getMovieComments(authorization: String, id: String, sort: String, page: Int, limit: Int): JsonArray =
        call("GET", "/movies/$id/comments/$sort" + query("page" to page.toString(), "limit" to limit.toString()), authorization) as JsonArray

    suspend fun getShowComments(authorization: String, id: String, sort: String, page: Int, limit: Int): JsonArray =
        call("GET", "/shows/$id/comments/$sort" + query("page" to page.toString(), "limit" to limit.toString()), authorization) as JsonArray

    suspend fun getEpisodeComments(authorization: String, id: String, season: Int, episode: Int, sort: String, page: Int, limit: Int): JsonArray =
        call("GET", "/shows/$id/seasons/$season/episodes/$episode/comments/$sort" + query("page" to page.toString(), "limit" to limit.toString()), authorization) as JsonArray

    /** The titles that Trakt knows under another service's id ([idType] "tmdb", "imdb" ...), of [type] ("movie", "show") if given. */
    suspend fun searchById(authorization: String, idType: String, id: String, type: String?): JsonArray =
        call("GET", "/search/$idType/$id" + query("type" to type), authorization) as JsonArray

    suspend fun getPlayback(authorization: String, type: String, startAt: String?, endAt: String?): JsonArray =
        call("GET", "/sync/playback" + (if (type.isBlank()) "" else "/$type") + query("start_at" to startAt, "end_at" to endAt), authorization) as JsonArray

    /** [action] is start, pause or stop; [body] holds the movie or episode and "progress" (0-100). */
    suspend fun scrobble(authorization: String, action: String, body: JsonObject): JsonObject =
        call("POST", "/scrobble/$action", authorization, body).jsonObject

    suspend fun addToHistory(authorization: String, body: JsonObject): JsonObject = call("POST", "/sync/history", authorization, body).jsonObject

    /** The user's watched episodes, each with its show. */
    suspend fun getEpisodeHistory(authorization: String): JsonArray = call("GET", "/sync/history/episodes", authorization) as JsonArray

    /** Puts titles on the user's watchlist, or with [remove] takes them off ([titles]: "movies" and "shows", each title with its "ids"). */
    suspend fun syncWatchlist(authorization: String, remove: Boolean, titles: JsonObject): okhttp3.Response =
        send("POST", "/sync/watchlist" + if (remove) "/remove" else "", authorization, titles)

    /** Deletes one of the user's lists; the raw response tells how it went (204 when deleted). */
    suspend fun deleteList(authorization: String, listId: String): okhttp3.Response = send("DELETE", "/users/me/lists/$listId", authorization, null)

    /** Creates one of the user's lists, or with a [listId] updates it ([list]: name, description, privacy). */
    suspend fun saveList(authorization: String, listId: String?, list: JsonObject): okhttp3.Response =
        if (listId == null) send("POST", "/users/me/lists", authorization, list) else send("PUT", "/users/me/lists/$listId", authorization, list)

    /** Puts the user's lists in the order of their ids. */
    suspend fun reorderLists(authorization: String, listIds: List<*>): okhttp3.Response =
        send("POST", "/users/me/lists/reorder", authorization, buildJsonObject { put("rank", kotlinx.serialization.json.JsonArray(listIds.map { kotlinx.serialization.json.JsonPrimitive(it.toString().toLongOrNull() ?: 0L) })) })

    private fun request(method: String, path: String, authorization: String?, body: JsonObject?) = Request.Builder().url(baseUrl + path)
        .header("trakt-api-version", "2").header("trakt-api-key", clientId)
        .apply { if (authorization != null) header("Authorization", authorization) }
        .method(method, body?.toString()?.toRequestBody("application/json".toMediaType()))
        .build()

    private suspend fun send(method: String, path: String, authorization: String?, body: JsonObject?): okhttp3.Response = withContext(Dispatchers.IO) {
        client.newCall(request(method, path, authorization, body)).execute().also { it.close() }
    }

    private fun query(vararg params: Pair<String, String?>): String =
        params.filter { it.second != null }.joinToString("&", "?") { "${it.first}=${it.second}" }.takeIf { it != "?" } ?: ""

    private suspend fun call(method: String, path: String, authorization: String?, body: JsonObject? = null): JsonElement = withContext(Dispatchers.IO) {
        client.newCall(request(method, path, authorization, body)).execute().use { response ->
            val text = response.body.string()
            if (!response.isSuccessful) throw TraktApiException(response.code, "Trakt $path: HTTP ${response.code}")
            Json.parseToJsonElement(text.ifBlank { "{}" })
        }
    }

    private fun JsonObject.str(key: String) = (this[key] as? kotlinx.serialization.json.JsonPrimitive)?.takeIf { it.isString }?.content

    companion object {
        /** The API's address; the setting trakt.api.url points it elsewhere (the loopback replacement). */
        val BASE_URL: String get() = System.getProperty("trakt.api.url") ?: "https://api.trakt.tv"
    }
}
