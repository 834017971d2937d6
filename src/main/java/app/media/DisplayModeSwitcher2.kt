package app.media

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.Display
import java.io.File
import java.io.RandomAccessFile
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/** One display mode as the switcher compares them. */
internal typealias ModeSpec = DisplayModeSpec

/** The frame-rate matcher, as DisplayModeSwitcher names it. */
internal typealias FrameRateUtils = DisplayModeSwitcher2

/** The mode in use when nothing switches (the display already suits the video, or no mode does). */
data class CurrentModeResult(val mode: Display.Mode)

/**
 * Matches the display's refresh rate to a video's frame rate: the display modes as the switcher
 * compares them, the mode to pick, and the mode to go back to when playback ends.
 */
object DisplayModeSwitcher2 {
    /** The mode in use before the first switch; null while nothing has switched. */
    @JvmField
    var originalModeId: Int? = null

    /** A switch asked for and not yet applied. */
    @JvmField
    var pendingMode: Display.Mode? = null

    fun toModeSpec(mode: Display.Mode): ModeSpec =
        DisplayModeSpec(mode.modeId, mode.physicalWidth, mode.physicalHeight, mode.refreshRate)

    /** The longer side first, so portrait and landscape sizes compare alike. */
    fun normalizedSize(width: Int, height: Int): Pair<Int, Int> = max(width, height) to min(width, height)

    /** Orders modes by their pixel count. */
    fun sizeKey(mode: ModeSpec): Long = mode.width.toLong() * mode.height

    /** A mode whose refresh rate is the given rate (within 0.01 Hz), the current group's first. */
    fun findMatchingMode(modes: List<ModeSpec>, rate: Float): ModeSpec? =
        modes.firstOrNull { abs(it.refreshRate - rate) <= 0.01f }

    /**
     * The mode whose refresh rate is the lowest whole multiple of the frame rate (within 0.1%),
     * the current mode when it is one of them; null when no mode is a multiple.
     */
    fun pickBestMode(current: ModeSpec, modes: List<ModeSpec>, frameRate: Float): ModeSpec? {
        if (frameRate <= 0f) return null
        val multiples = modes.mapNotNull { mode ->
            val ratio = mode.refreshRate / frameRate
            val whole = ratio.roundToInt()
            if (whole >= 1 && abs(ratio - whole) <= 0.001f * whole) mode to whole else null
        }
        val lowest = multiples.minOfOrNull { it.second } ?: return null
        val best = multiples.filter { it.second == lowest }.map { it.first }
        return best.firstOrNull { it.modeId == current.modeId } ?: best.first()
    }

    /** Asks the window for the mode in use before the first switch, and forgets it. */
    @JvmStatic
    fun restoreDisplayMode(activity: Activity) {
        val original = originalModeId ?: return
        val window = activity.window ?: return
        val params = window.attributes
        params.preferredDisplayModeId = original
        window.attributes = params
        originalModeId = null
    }

    /** Goes back to the original mode and drops any pending switch. */
    @JvmStatic
    fun resetDisplayMode(activity: Activity) {
        pendingMode = null
        restoreDisplayMode(activity)
    }

    // The probe's view of a stream URL (app/player/PlaybackTasks.kt's probeVideoFrameRateInfoWithNextLib).
    /** The schemes of a stream from the network. */
    val REMOTE_SCHEMES = setOf("http", "https")

    /** The URL's scheme in lower case; null when it has none. */
    fun extractScheme(url: String): String? = url.substringBefore("://", "").takeIf { it.isNotEmpty() && "/" !in it }?.lowercase()

    /** An adaptive stream (HLS or DASH playlist): its frames are not in one file to probe. */
    fun isHlsLikeMediaUrl(url: String): Boolean = url.substringBefore('?').lowercase().let { it.endsWith(".m3u8") || it.endsWith(".mpd") }

    /** A file or content URI, or a stream served on this device (loopback), as the URL, its [fallbackUrl] or the [urlTypeHint] tell. */
    fun isLikelyLocalOrPseudoLocalMedia(url: String, fallbackUrl: String?, urlTypeHint: String?): Boolean =
        urlTypeHint.equals("local", ignoreCase = true) || listOfNotNull(url, fallbackUrl).any { candidate ->
            extractScheme(candidate) in setOf("file", "content") || android.net.Uri.parse(candidate).host in setOf("127.0.0.1", "localhost")
        }

    /** The remote URL that a stream served on this device stands for (its "url" parameter); null when it names none. */
    fun originalRemoteMediaUrl(url: String): String? = runCatching { android.net.Uri.parse(url) }.getOrNull()
        ?.takeIf { it.host in setOf("127.0.0.1", "localhost") }?.getQueryParameter("url")?.takeIf { extractScheme(it) in REMOTE_SCHEMES }

    /** A stream served on this device is probed at its remote URL first. */
    fun shouldProbeOriginalUrlFirst(url: String): Boolean = originalRemoteMediaUrl(url) != null

    /** A rate that a video can have (10 to 120 frames a second). */
    fun isDoverMediaInfoFrameRate(fps: Float): Boolean = fps.isFinite() && fps in 10f..120f

    /** The standard rate that a probed one stands for. */
    fun staticGridFrameRate(fps: Float): Float = media.FrameRates.snapToStandard(fps)

    // The frame-rate probe's HTTP range fetches and container reading (app/player/FrameRateProbe.kt).
    /** What a range fetch gave: whether it answered, whether as a part (HTTP 206), and the whole length if told. */
    data class RangeResult(val ok: Boolean, val partial: Boolean, val contentLength: Long?)

    private var probeClient: OkHttpClient? = null

    /** Starts a probe of the URL: the probe's HTTP client sets the stream's headers on each of its requests (the first commit's HeaderInterceptor). */
    fun prepare(url: String, headers: Map<String, String>, cancelCheck: () -> Boolean) {
        probeClient = OkHttpClient.Builder().addInterceptor(app.player.HeaderInterceptor(LinkedHashMap(headers))).build()
        Log.d("FrameRateUtils", "OkHttp AFR probe of " + android.net.Uri.parse(url).host)
    }

    private fun call(url: String, headers: Map<String, String>, range: String?, head: Boolean = false): Response {
        val request = Request.Builder().url(url).apply {
            if (range != null) header("Range", range)
            if (head) head()
        }.build()
        return (probeClient ?: OkHttpClient().also { probeClient = it }).newCall(request).execute()
    }

    /** Writes up to maxBytes of the range's answer into target from startOffset on (a sparse file keeps each part at its place). */
    fun fetchRange(url: String, headers: Map<String, String>, range: String, maxBytes: Long, target: File, startOffset: Long, cancelCheck: () -> Boolean): RangeResult =
        call(url, headers, range).use { response ->
            if (!response.isSuccessful) return RangeResult(false, false, null)
            val partial = response.code == 206
            val length = response.header("Content-Range")?.substringAfter('/')?.toLongOrNull()
                ?: response.body.contentLength().takeIf { !partial && it >= 0 }
            RandomAccessFile(target, "rw").use { out ->
                out.seek(startOffset)
                val input = response.body.byteStream()
                val buffer = ByteArray(64 * 1024)
                var left = maxBytes
                while (left > 0 && !cancelCheck()) {
                    val read = input.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
                    if (read < 0) break
                    out.write(buffer, 0, read)
                    left -= read
                }
            }
            RangeResult(true, partial, length)
        }

    /** The stream's length as a HEAD request tells it; -1 when unknown. */
    fun fetchContentLength(url: String, headers: Map<String, String>, cancelCheck: () -> Boolean): Long =
        if (cancelCheck()) -1L else runCatching { call(url, headers, null, head = true).use { it.header("Content-Length")?.toLongOrNull() } }.getOrNull() ?: -1L

    private fun extensionOf(url: String) = url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "").lowercase()

    fun isMp4Source(url: String, contentId: String, contentType: String): Boolean = extensionOf(url) in setOf("mp4", "m4v", "mov")

    fun isMkvSource(url: String, contentId: String, contentType: String): Boolean = extensionOf(url) in setOf("mkv", "webm")

    private fun headBytes(file: File, count: Int): ByteArray =
        RandomAccessFile(file, "r").use { ByteArray(minOf(count.toLong(), it.length()).toInt()).also { bytes -> it.readFully(bytes) } }

    /** An MP4 file starts with its 'ftyp' box. */
    fun isMp4File(file: File): Boolean = headBytes(file, 8).let { it.size == 8 && String(it, 4, 4, Charsets.ISO_8859_1) == "ftyp" }

    /** A Matroska file starts with the EBML header's id. */
    fun isMkvFile(file: File): Boolean = headBytes(file, 4).contentEquals(byteArrayOf(0x1A, 0x45, 0xDF.toByte(), 0xA3.toByte()))

    private fun u32(b: ByteArray, at: Int): Long = (0 until 4).fold(0L) { v, i -> (v shl 8) or (b[at + i].toLong() and 0xFF) }

    /** A top-level MP4 box: its place, size and type. */
    private class Box(val at: Long, val size: Long, val headerSize: Int, val type: String)

    private fun boxAt(header: ByteArray, at: Long, fileEnd: Long): Box? {
        if (header.size < 8) return null
        val type = String(header, 4, 4, Charsets.ISO_8859_1)
        return when (val size = u32(header, 0)) {
            1L -> if (header.size < 16) null else Box(at, (u32(header, 8) shl 32) or u32(header, 12), 16, type)
            0L -> Box(at, fileEnd - at, 8, type)
            else -> Box(at, size, 8, type)
        }?.takeIf { it.size >= it.headerSize }
    }

    /** The file's top-level boxes whose headers it holds, in order. */
    private fun boxes(file: RandomAccessFile): Sequence<Box> = sequence {
        var at = 0L
        while (at + 8 <= file.length()) {
            val header = ByteArray(minOf(16L, file.length() - at).toInt())
            file.seek(at)
            file.readFully(header)
            val box = boxAt(header, at, file.length()) ?: break
            yield(box)
            at += box.size
        }
    }

    /** Whether the file holds a whole 'moov' box (the video's sample tables). */
    fun hasMoovAtom(file: File): Boolean =
        RandomAccessFile(file, "r").use { raf -> boxes(raf).any { it.type == "moov" && it.at + it.size <= raf.length() } }

    /** Where the 'mdat' box ends: the box headers past the file's head are fetched from the stream. */
    fun findMdatEnd(url: String, headers: Map<String, String>, file: File, length: Long, cancelCheck: () -> Boolean): Long? {
        var at = 0L
        RandomAccessFile(file, "r").use { raf ->
            while (at + 8 <= length && !cancelCheck()) {
                val header = if (at + 16 <= raf.length()) ByteArray(16).also { raf.seek(at); raf.readFully(it) }
                else runCatching { call(url, headers, "bytes=$at-${at + 15}").use { r -> r.body.bytes().takeIf { r.code == 206 } } }.getOrNull() ?: return null
                val box = boxAt(header, at, length) ?: return null
                if (box.type == "mdat") return at + box.size
                at += box.size
            }
        }
        return null
    }

    /** A head+tail file whose tail follows the head at once: the 'mdat' box is cut to end where the head ends. */
    fun compactFile(file: File, headBytes: Long) {
        RandomAccessFile(file, "rw").use { raf ->
            val mdat = boxes(raf).takeWhile { it.at < headBytes }.firstOrNull { it.type == "mdat" } ?: return
            val size = headBytes - mdat.at
            raf.seek(if (mdat.headerSize == 16) mdat.at + 8 else mdat.at)
            if (mdat.headerSize == 16) raf.writeLong(size) else raf.writeInt(size.toInt())
        }
    }

    private class Mp4Track { var handler = ""; var timescale = 0L; var frames = 0L; var duration = 0L }

    /** The frame rate of the first video track in an MP4 box list: its samples over their duration in its timescale. */
    private fun mp4FrameRate(b: ByteArray, start: Int, end: Int, track: Mp4Track?): Float? {
        var at = start
        while (at + 8 <= end) {
            val box = boxAt(b.copyOfRange(at, minOf(at + 16, end)), at.toLong(), end.toLong()) ?: return null
            val body = at + box.headerSize
            val bodyEnd = minOf(end.toLong(), at + box.size).toInt()
            when (box.type) {
                "moov", "mdia", "minf", "stbl" -> mp4FrameRate(b, body, bodyEnd, track)?.let { return it }
                "trak" -> Mp4Track().let { t ->
                    mp4FrameRate(b, body, bodyEnd, t)
                    if (t.handler == "vide" && t.timescale > 0 && t.duration > 0) return t.timescale.toFloat() * t.frames / t.duration
                }
                "hdlr" -> if (track != null && body + 12 <= bodyEnd) track.handler = String(b, body + 8, 4, Charsets.ISO_8859_1)
                "mdhd" -> if (track != null) track.timescale = u32(b, body + if (b[body].toInt() == 1) 20 else 12)
                "stts" -> if (track != null) for (i in 0 until u32(b, body + 4).toInt()) {
                    val count = u32(b, body + 8 + 8 * i)
                    track.frames += count
                    track.duration += count * u32(b, body + 12 + 8 * i)
                }
            }
            at = bodyEnd
        }
        return null
    }

    /** The video's frame rate from the file's 'moov' box (a sparse or compacted file holds it in its tail). */
    fun probeFile(context: Context, file: File, deepProbe: Boolean): app.media.ProbeResult? = runCatching {
        RandomAccessFile(file, "r").use { raf ->
            val moov = boxes(raf).firstOrNull { it.type == "moov" && it.at + it.size <= raf.length() } ?: return null
            val bytes = ByteArray(moov.size.toInt()).also { raf.seek(moov.at); raf.readFully(it) }
            mp4FrameRate(bytes, 0, bytes.size, null)?.let { app.media.ProbeResult(it) }
        }
    }.getOrNull()

    /** An EBML variable-length integer at [at] as the first commit's Vint (its value and length); the marker bit stays for ids. */
    internal fun vint(b: ByteArray, at: Int, keepMarker: Boolean): Vint? {
        if (at >= b.size) return null
        val first = b[at].toInt() and 0xFF
        val length = Integer.numberOfLeadingZeros(first) - 23
        if (length !in 1..8 || at + length > b.size) return null
        var value = (if (keepMarker) first else first and (0xFF shr length)).toLong()
        for (i in 1 until length) value = (value shl 8) or (b[at + i].toLong() and 0xFF)
        return Vint(value, length)
    }

    /** The frame rate of a Matroska video track (1 s over its DefaultDuration) among the elements in [start, end). */
    private fun mkvFrameRate(b: ByteArray, start: Int, end: Int): Float? {
        var at = start
        var trackType = 0L
        var frameDuration = 0L
        while (at < end) {
            val idVint = vint(b, at, true) ?: return null
            val sizeVint = vint(b, at + idVint.length, false) ?: return null
            val id = idVint.value
            val size = sizeVint.value
            val sizeLength = sizeVint.length
            val body = at + idVint.length + sizeLength
            val unknownSize = size == (1L shl (7 * sizeLength)) - 1
            val bodyEnd = if (unknownSize || body + size > end) end else (body + size).toInt()
            when (id) {
                0x18538067L, 0x1654AE6BL, 0xAEL -> mkvFrameRate(b, body, bodyEnd)?.let { return it } // Segment, Tracks, TrackEntry
                0x83L -> trackType = (body until bodyEnd).fold(0L) { v, i -> (v shl 8) or (b[i].toLong() and 0xFF) }
                0x23E383L -> frameDuration = (body until bodyEnd).fold(0L) { v, i -> (v shl 8) or (b[i].toLong() and 0xFF) }
                0x1F43B675L -> return null // a Cluster: the tracks come before the frames
            }
            at = bodyEnd
        }
        return if (trackType == 1L && frameDuration > 0) 1e9f / frameDuration else null
    }

    /** A Matroska stream's frame rate from its head; when the tracks lie past it, the next 4 MB are fetched once. */
    fun probeMkv(context: Context, url: String, headers: Map<String, String>, file: File, partial: Boolean, cancelCheck: () -> Boolean): app.media.ProbeResult? {
        mkvFrameRate(file.readBytes(), 0, file.length().toInt())?.let { return app.media.ProbeResult(it) }
        if (!partial || cancelCheck()) return null
        val more = fetchRange(url, headers, "bytes=${file.length()}-${file.length() + 4194303}", 4259840L, file, file.length(), cancelCheck)
        if (!more.ok || !more.partial) return null
        return mkvFrameRate(file.readBytes(), 0, file.length().toInt())?.let { app.media.ProbeResult(it) }
    }
}
