package app.privavia

import com.sysalin.tv.domain.model.PrivaViaRatings
import com.sysalin.tv.domain.model.PrivaViaRatingsResult
import com.sysalin.tv.domain.model.PrivaViaSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request

/** Fetches a title's ratings from PrivaVia with the key and the sources that the settings give. */
class PrivaViaRatingsClient(private val client: OkHttpClient, private val baseUrl: String = BASE_URL) {

    /** Whether ratings are on and a key is set. */
    fun isEnabled(settings: PrivaViaSettings): Boolean = settings.enabled && settings.apiKey.isNotBlank()

    /** Null when ratings are off, no key is set or PrivaVia knows no such title. */
    suspend fun fetchRatings(id: String, settings: PrivaViaSettings): PrivaViaRatingsResult? {
        if (!settings.enabled || settings.apiKey.isBlank()) return null
        val body = withContext(Dispatchers.IO) {
            client.newCall(Request.Builder().url("$baseUrl/ratings/$id?apikey=${settings.apiKey}").build()).execute().use { response ->
                if (response.code == 404) return@withContext null
                if (!response.isSuccessful) throw IllegalStateException("PrivaVia ratings: HTTP ${response.code}")
                response.body.string()
            }
        } ?: return null
        // Each source is kept only when the settings show it.
        val values = Json.parseToJsonElement(body).jsonObject["ratings"]?.jsonArray.orEmpty()
            .map { it.jsonObject }
            .associate { (it["source"]?.jsonPrimitive?.content ?: "") to it.value() }
        fun pick(source: String, shown: Boolean) = values[source]?.takeIf { shown }
        return PrivaViaRatingsResult(
            id,
            PrivaViaRatings(
                imdb = pick("imdb", settings.showImdb),
                tmdb = pick("tmdb", settings.showTmdb),
                trakt = pick("trakt", settings.showTrakt),
                letterboxd = pick("letterboxd", settings.showLetterboxd),
                metacritic = pick("metacritic", settings.showMetacritic),
                rottenTomatoes = pick("rotten_tomatoes", settings.showRottenTomatoes),
                rottenTomatoesAudience = pick("audience", settings.showRottenTomatoesAudience),
                myAnimeList = pick("mal", settings.showMyAnimeList),
            ),
        )
    }

    private fun JsonObject.value() = this["value"]?.jsonPrimitive?.doubleOrNull

    companion object {
        /** The service's address; the setting privavia.api.url points it elsewhere (the loopback replacement). */
        val BASE_URL: String get() = System.getProperty("privavia.api.url") ?: "https://api.privavia.com"
    }
}
