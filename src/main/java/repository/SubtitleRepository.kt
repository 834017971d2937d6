package repository

import app.flow.AddonRepository
import com.sysalin.tv.domain.model.Addon
import app.home2.toDomain
import com.sysalin.tv.data.remote.dto.StreamDto
import com.sysalin.tv.data.remote.dto.SubtitleDto
import com.sysalin.tv.domain.model.Subtitle
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import okhttp3.OkHttpClient
import okhttp3.Request

/** Subtitles of a video from the enabled addons that serve "subtitles", asked at once. */
class SubtitleRepository(private val client: OkHttpClient, private val addonRepository: AddonRepository) {
    /** The addons' subtitles in the user's addon order; an addon that fails gives none. A known file hash and size go as the request's extras. */
    suspend fun getSubtitles(type: String, videoId: String, videoHash: String? = null, videoSize: Long? = null): List<Subtitle> = coroutineScope {
        // A hash "abc" and a size 1024 give "videoHash=abc&videoSize=1024"; with neither the
        // string is empty, and fetch then adds no extras segment.
        val extras = listOfNotNull(videoHash?.let { "videoHash=$it" }, videoSize?.let { "videoSize=$it" }).joinToString("&")
        // first() takes the addon list as it is now; later changes to the installed addons do not
        // reach a call already running.
        addonRepository.installedAddons.first().enabledAddons()
            .filter { it.supportsResource("subtitles", type, videoId) }
            .map { addon -> async(Dispatchers.IO) { runCatching { fetch(addon, type, videoId, extras) }.getOrDefault(emptyList()) } }
            .awaitAll()
            .flatten()
    }

    /**
     * This is a blocking network call, run on Dispatchers.IO by getSubtitles.
     */
    private fun fetch(addon: Addon, type: String, videoId: String, extras: String): List<Subtitle> {
        // Gives "{baseUrl}/subtitles/movie/tt1/videoHash=abc.json", or
        // "{baseUrl}/subtitles/movie/tt1.json" when there are no extras.
        val request = Request.Builder().url("${addon.baseUrl}/subtitles/$type/$videoId${if (extras.isEmpty()) "" else "/$extras"}.json").get().build()
        // use() closes the response on every path, including the early return on a failed status.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return emptyList()
            // A missing or non-array "subtitles" field gives an empty list; a body that is not
            // JSON throws, and the caller's runCatching turns that into an empty list.
            val list = Json.parseToJsonElement(response.body.string()).jsonObject["subtitles"] as? JsonArray
            val subtitles = list.orEmpty().mapNotNull { element ->
                val item = element as? JsonObject ?: return@mapNotNull null
                // Only primitive values are read; a missing key or a JSON null gives null.
                fun string(key: String) = (item[key] as? JsonPrimitive)?.contentOrNull
                val headers = (item["headers"] as? JsonObject)?.mapNotNull { (name, value) -> (value as? JsonPrimitive)?.contentOrNull?.let { name to it } }?.toMap()
                // An entry without a url is dropped, a missing lang becomes an empty string, and
                // non-primitive header values were already left out.
                SubtitleDto(string("id"), string("url") ?: return@mapNotNull null, string("lang") ?: "", headers)
            }
            // An addon's subtitles become the app's as a stream's own do (StreamDto.toDomain).
            return StreamDto(subtitles = subtitles).toDomain(addon.displayName, addon.logo).subtitles
        }
    }
}
