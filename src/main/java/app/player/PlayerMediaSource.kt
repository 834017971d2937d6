package app.player

import android.content.Context
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * Where the player reads a stream from: the URL with its request headers, and the state of the
 * on-disk stream cache (VOD cache) for it. No stream cache is in this build, so a source reports
 * its cache as off.
 */
class PlayerMediaSource(val context: Context) {
    /** Called when the source's state (cache on or off) changes. */
    var onStateChanged: (() -> Unit)? = null
    var cacheEnabled: Boolean = false
    var cacheActive: Boolean = false
    // How the stream is read (PlayerLoadCoroutine sets them from the player settings): the buffer engine, the VOD cache,
    // the connection, parallel connections and their chunks, the native performance mode, and the frame-rate player.
    @JvmField var bufferEngineEnabled: Boolean = false
    @JvmField var managedBuffer: Boolean = false
    val vodCacheEnabled: Boolean get() = cacheEnabled
    var connectionMode: Int = 0
    var segmentPrefetch: Boolean = false
    var sysalinPerformance: Boolean = false
    @JvmField var nativeAllocation: Boolean = false
    var useParallel: Boolean = false
    @JvmField var parallelConnections: Int = 1
    @JvmField var parallelChunkKb: Int = 0
    var frameRateConfig: FrameRateConfig? = null

    fun setBufferEngineEnabled(enabled: Boolean) { bufferEngineEnabled = enabled; DataSources.mediaSource = this }
    fun setManagedBuffer(managed: Boolean) { managedBuffer = managed }
    fun setVodCache(enabled: Boolean) {
        if (cacheEnabled == enabled) return
        cacheEnabled = enabled
        onStateChanged?.invoke()
    }
    fun setNativePerformance(enabled: Boolean) { sysalinPerformance = enabled }
    fun setNativeAllocation(enabled: Boolean) { nativeAllocation = enabled }
    fun setParallelConnections(count: Int) { parallelConnections = count }
    fun setParallelChunkKb(kb: Int) { parallelChunkKb = kb }

    /**
     * The stream's media source, read through the player's data sources with its headers; the sidecar subtitles play
     * beside it, each read with the sidecar headers.
     */
    fun createMediaSource(context: Context, url: String, headers: Map<String, String>, subtitles: List<com.sysalin.tv.domain.model.Subtitle>,
                          sidecarHeaders: Map<String, String>, fileName: String?, options: Map<String, String>, mimeType: String?,
                          videoOffsetMs: () -> Long, onStateChanged: () -> Unit, tag: String): androidx.media3.exoplayer.source.MediaSource {
        this.onStateChanged = onStateChanged
        val stream = androidx.media3.exoplayer.source.DefaultMediaSourceFactory(DataSources.create(context, headers))
            .createMediaSource(androidx.media3.common.MediaItem.fromUri(url))
        if (subtitles.isEmpty()) return stream
        val sidecars = subtitles.map {
            androidx.media3.exoplayer.source.DefaultMediaSourceFactory(DataSources.create(context, sidecarHeaders))
                .createMediaSource(androidx.media3.common.MediaItem.fromUri(it.url))
        }
        return androidx.media3.exoplayer.source.MergingMediaSource(stream, *sidecars.toTypedArray())
    }

    /** Whether the stream reached its first frame (the player became ready on it). */
    val firstFrameReached = java.util.concurrent.atomic.AtomicBoolean(false)

    /** The cache's state at this moment, for the session's stats. */
    fun cacheSnapshot(context: Context): String =
        "enabled=$cacheEnabled active=$cacheActive dir=${context.cacheDir.name}"

    /** A stream request: the URL to open and the headers to send. */
    data class Request(val url: String, val headers: Map<String, String>)

    companion object {
        /** The source whose player plays now is told of source changes through this. */
        @Volatile
        var activeListener: (() -> Unit)? = null
        var cleanupJob: Job? = null
        val cleanupScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /**
         * Headers written into the URL after a "|" ("url|User-Agent=x&Referer=y") are taken out of
         * it and added to the given ones; the given ones win.
         */
        fun extractEmbeddedHeaders(url: String, headers: Map<String, String>): Request {
            val bar = url.indexOf('|')
            if (bar < 0) return Request(url, headers)
            val embedded = url.substring(bar + 1).split("&").mapNotNull { part ->
                val pair = part.split("=", limit = 2)
                if (pair.size == 2) URLDecoder.decode(pair[0], "UTF-8") to URLDecoder.decode(pair[1], "UTF-8") else null
            }.toMap()
            return Request(url.substring(0, bar), normalizeHeaders(embedded + headers))
        }

        /** Trimmed names and values; entries with a blank name or value are dropped. */
        fun normalizeHeaders(headers: Map<String, String>): Map<String, String> =
            headers.entries.mapNotNull { (name, value) ->
                val key = name.trim()
                val text = value.trim()
                if (key.isEmpty() || text.isEmpty()) null else key to text
            }.toMap(LinkedHashMap())

        /** The cache key of a stream: its URL, file name and headers, by name (SortComparator2 kind 20). */
        fun buildCacheKey(url: String, fileName: String?, headers: Map<String, String>): String =
            buildString {
                append(url)
                if (!fileName.isNullOrEmpty()) append('#').append(fileName)
                headers.entries.sortedWith(app.ui.SortComparator2(20)).forEach { (name, value) -> append('|').append(name).append('=').append(value) }
            }

        fun cacheStats(): String = "none"

        /** The MIME type that a stream's URL, file name or "mimeType" option gives (HLS, DASH, or the container's); null when none. */
        fun inferMimeType(url: String, fileName: String?, options: Map<String, String>): String? {
            options["mimeType"]?.let { return it }
            val name = (fileName ?: android.net.Uri.parse(url).lastPathSegment ?: url).lowercase()
            return when (name.substringAfterLast('.', "")) {
                "m3u8" -> "application/x-mpegURL"
                "mpd" -> "application/dash+xml"
                "mkv" -> "video/x-matroska"
                "mp4", "m4v" -> "video/mp4"
                "webm" -> "video/webm"
                "ts" -> "video/mp2t"
                else -> null
            }
        }

        /** Trims the stream cache to its size limit; with no cache there is nothing to trim. */
        suspend fun trimCache() {}
    }
}
