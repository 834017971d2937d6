package app.alignment

import app.player.LenientSubtitleParser
import app.player.SubtitleSyncCue
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches the subtitles that auto-sync compares (references and the track to align) and keeps
 * each parsed file by its URL and headers.
 */
internal object SubtitleLoader {
    private val client = OkHttpClient()
    private val parsed = ConcurrentHashMap<ParsedSubtitleCacheKey, List<SubtitleSyncCue>>()

    /** The file's text; a status outside 2xx fails with an IOException. */
    suspend fun download(url: String, headers: Map<String, String>): String {
        val request = Request.Builder().url(url).apply { headers.forEach { (name, value) -> header(name, value) } }.build()
        val call = client.newCall(request)
        val response = suspendCancellableCoroutine<HttpSubtitleResponse> { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(SubtitleHttpCallback(continuation, "UTF-8"))
        }
        if (response.code !in 200..299) throw IOException("HTTP ${response.code} ${response.message} for ${response.url}")
        return response.body
    }

    suspend fun load(url: String, headers: Map<String, String>): List<SubtitleSyncCue> {
        val key = ParsedSubtitleCacheKey(url, ArrayList(headers.toList()))
        parsed[key]?.let { return it }
        val cues = LenientSubtitleParser.parse(download(url, headers), url)
        parsed[key] = cues
        return cues
    }
}
