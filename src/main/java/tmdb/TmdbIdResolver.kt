package tmdb

import java.io.IOException
import com.sysalin.tv.data.remote.api.TmdbDiscoverResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

/**
 * Turns imdb ids into TMDB ids and back through TMDB's API at [baseUrl] (a setting points it at the
 * service). A failed or empty answer gives null.
 */
class TmdbIdResolver(
    val client: OkHttpClient,
    private val baseUrl: String,
    private val apiKey: String,
) {
    /** The TMDB id of the title [parentId] whose imdb id is [imdbId]; [metaType] is "movie" or "series". */
    suspend fun resolve(parentId: String, imdbId: String, metaType: String?): String? {
        val found = get("find/$imdbId", "external_source" to "imdb_id") ?: return null
        val results = found[if (metaType == "movie") "movie_results" else "tv_results"]?.jsonArray
        return results?.firstOrNull()?.jsonObject?.get("id")?.jsonPrimitive?.content
    }

    /**
     * The TMDB id of the title [id] ("tmdb:ID", a bare number, or an imdb id) of [apiType] ("movie" or "series"); an id of
     * another source is found by [imdbId]. Null when none resolves.
     */
    suspend fun resolveTmdbId(id: String?, apiType: String?, imdbId: String?): String? {
        if (id == null) return null
        id.removePrefix("tmdb:").takeIf { it.isNotEmpty() && it.all(Char::isDigit) }?.let { return it }
        val imdb = id.takeIf { it.startsWith("tt") } ?: imdbId ?: return null
        return resolve(id, imdb, apiType ?: "movie")
    }

    /** The imdb id of the TMDB title [tmdbId]. */
    suspend fun findImdbId(tmdbId: Long, metaType: String): String? {
        val ids = get("${if (metaType == "movie") "movie" else "tv"}/$tmdbId/external_ids") ?: return null
        return ids["imdb_id"]?.jsonPrimitive?.content?.takeIf { it.isNotBlank() && it != "null" }
    }

    private suspend fun get(path: String, vararg query: Pair<String, String>): JsonObject? = withContext(Dispatchers.IO) {
        val url = "${baseUrl.trimEnd('/')}/$path".toHttpUrlOrNull()?.newBuilder()
            ?.addQueryParameter("api_key", apiKey)
            ?.apply { query.forEach { (key, value) -> addQueryParameter(key, value) } }
            ?.build() ?: return@withContext null
        try {
            // The body comes through the first commit's app.data.HttpBodyFetcher (null for a failed answer).
            app.data.HttpBodyFetcher(url.toString(), this@TmdbIdResolver).fetch()?.let { Json.parseToJsonElement(it).jsonObject }
        } catch (e: IOException) {
            null
        }
    }

    companion object {
        /**
         * How well a TMDB result's title matches [key]: 2 for the same title, 1 for a title that holds it, else 0
         * (app.library.ui.LibraryEntryComparator's default kind puts the best match first).
         */
        @JvmStatic
        fun sortScore(resolver: TmdbIdResolver, key: String, result: TmdbDiscoverResult): Int {
            val title = (result.title ?: result.name).orEmpty()
            return when {
                title.equals(key, ignoreCase = true) -> 2
                title.contains(key, ignoreCase = true) -> 1
                else -> 0
            }
        }
    }
}
