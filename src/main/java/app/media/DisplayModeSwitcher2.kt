package app.media

import android.app.Activity
import android.view.Display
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
}
