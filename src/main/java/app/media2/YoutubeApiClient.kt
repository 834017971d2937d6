package app.media2

import app.privavia.CurrentTimeMillisRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** YouTube's rate limit as the trailer lookups meet it: no request until [retryAt]; each refusal in a row doubles the pause. */
class YoutubeRateLimiter(val clock: () -> Long = CurrentTimeMillisRef) {
    var failures = 0
    var retryAt = 0L

    fun isRateLimited(): Boolean = synchronized(this) { clock() < retryAt }
}

/**
 * YouTube's player API at [baseUrl] (YouTube's, or what the setting youtube.baseUrl names): the watch page's
 * key and visitor data (kept for TrailerUtils.cacheTtl), and a video's playable streams.
 */
class YoutubeApiClient(private val client: OkHttpClient, private val baseUrl: String) {
    val rateLimiter = YoutubeRateLimiter()
    val connectivity = Connectivity

    /** The watch page, kept by the first commit's getCachedYoutubeConfig for TrailerUtils.cacheTtl; none is fetched while rate limited. */
    private val watchPages = LibraryRepository { if (rateLimiter.isRateLimited()) null else get(Request.Builder().url("$baseUrl/").build()) }

    /** The player API's key and visitor data, read from the watch page (read afresh when [freshConfig]; an expired copy serves when that fails); null when YouTube refuses or has none. */
    suspend fun config(freshConfig: Boolean = false): CachedConfig? {
        val page = CacheRefreshAction(watchPages, baseUrl, freshConfig, true, 10_000)() ?: return null
        val apiKey = Regex("\"INNERTUBE_API_KEY\"\\s*:\\s*\"([^\"]+)\"").find(page)?.groupValues?.get(1) ?: return null
        val visitorData = Regex("\"VISITOR_DATA\"\\s*:\\s*\"([^\"]+)\"").find(page)?.groupValues?.get(1)
        return CachedConfig(apiKey, visitorData)
    }

    /** The streams of the video at [youtubeUrl]: one with sound, or the best video with the best separate audio. */
    suspend fun player(youtubeUrl: String, visitorData: String?, apiKey: String): TrailerResult? {
        val videoId = Regex("[?&]v=([^&#]+)").find(youtubeUrl)?.groupValues?.get(1)
            ?.takeIf { TrailerUtils.videoIdPattern.matches(it) } ?: return null
        val body = buildJsonObject {
            put("videoId", videoId)
            putJsonObject("context") {
                putJsonObject("client") {
                    put("clientName", "ANDROID")
                    put("clientVersion", "19.09.37")
                    visitorData?.let { put("visitorData", it) }
                }
            }
        }.toString().toRequestBody("application/json".toMediaType())
        val answer = get(Request.Builder().url("$baseUrl/youtubei/v1/player?key=$apiKey").post(body).build()) ?: return null
        val streaming = runCatching { Json.parseToJsonElement(answer).jsonObject["streamingData"]?.jsonObject }.getOrNull() ?: return null
        fun formats(name: String) = (streaming[name] as? JsonArray).orEmpty().map { it.jsonObject }
            .filter { !it.text("url").isNullOrBlank() }
        fun JsonObject.size(name: String) = this[name]?.jsonPrimitive?.intOrNull ?: 0
        // A video stream counts only where a decoder of this device takes its codecs at its size and rate (CodecSupportChecker).
        fun JsonObject.decodable() = CodecSupportChecker.canDecode(MimeCodecs.extractCodecs(text("mimeType").orEmpty()).orEmpty(), size("width"), size("height"), size("fps"))
        formats("formats").filter { it.decodable() }.maxByOrNull { it.size("height") }?.let { return TrailerResult(it.text("url")!!, null, videoId) }
        val adaptive = formats("adaptiveFormats")
        val video = adaptive.filter { it.text("mimeType")?.startsWith("video/") == true && it.decodable() }.maxByOrNull { it.size("height") } ?: return null
        val audio = adaptive.filter { it.text("mimeType")?.startsWith("audio/") == true }.maxByOrNull { it.size("bitrate") }
        return TrailerResult(video.text("url")!!, audio?.text("url"), videoId)
    }

    /** The watch page's URL of [videoId] (the extractor's logs, and what [player] reads the id from). */
    fun toWatchUrl(videoId: String) = "$baseUrl/watch?v=$videoId"

    /** The extraction of InAppExtractionLambda's extractTrailer: [videoId]'s streams, with the watch config read afresh when [freshConfig]. */
    suspend fun extract(videoId: String, freshConfig: Boolean): TrailerResult? {
        val config = config(freshConfig) ?: return null
        return player(toWatchUrl(videoId), config.visitorData, config.apiKey)
    }

    private fun JsonObject.text(name: String) = this[name]?.jsonPrimitive?.contentOrNull

    // A 429 is YouTube's rate limit: extractTrailer pauses every lookup on it. Any other failure gives null.
    private suspend fun get(request: Request): String? = withContext(Dispatchers.IO) {
        val response = runCatching { client.newCall(request).execute() }.getOrNull() ?: return@withContext null
        response.use { if (it.code == 429) throw ConfigLockException("HTTP 429") else if (it.isSuccessful) it.body?.string() else null }
    }
}

/** Whether the device is offline: no network interface up but loopback. */
object Connectivity {
    fun isOffline(): Boolean = java.net.NetworkInterface.getNetworkInterfaces()?.toList().orEmpty().none { it.isUp && !it.isLoopback }
}
