// Stand-in for the mpv player's surface view (is.xyz.mpv, a device here): it decodes and shows
// nothing; it keeps the stream and the options it is given and reports whether it plays and
// where it stands, the position running on the system clock while it is not paused. It is a view,
// as the surface is laid out in the player's screen.
package app.player

import android.content.Context
import android.os.SystemClock
import android.view.View
import com.sysalin.tv.data.local.LocalSettingsStore

open class MpvPlayerView(context: Context) : View(context) {
    var url: String? = null
    var headers: Map<String, String> = emptyMap()
    val options = LinkedHashMap<String, String>()
    private var paused = true
    private var startedAtMs = 0L
    private var heldPositionMs = 0L

    val positionMs: Long get() = if (paused) heldPositionMs else heldPositionMs + SystemClock.elapsedRealtime() - startedAtMs

    fun applyOptions(values: Map<String, String>) = options.putAll(values)
    fun setHardwareDecoding(enabled: Boolean) { options["hwdec"] = if (enabled) "auto-safe" else "no" }
    fun loadStream(url: String, headers: Map<String, String>) {
        this.url = url
        this.headers = headers
        heldPositionMs = 0L
        startedAtMs = SystemClock.elapsedRealtime()
    }
    fun setPlaybackSpeed(speed: Float) { options["speed"] = speed.toString() }
    fun setVolumeBoost(boost: Float) { options["volume-gain"] = boost.toString() }
    fun setAudioOutputRoute(route: AudioOutputRoute?) { options["audio-device"] = route?.key ?: "auto" }
    fun setSubtitleSize(size: Int, verticalOffset: Int) { options["sub-scale"] = "$size"; options["sub-pos"] = "$verticalOffset" }
    fun applySubtitleStyle(style: LocalSettingsStore) { options["sub-color"] = Integer.toHexString(style.textColor) }
    fun setSubtitleDelayMs(delayMs: Long) { options["sub-delay"] = "$delayMs" }
    fun setExternalSubtitleActive(active: Boolean) { options["sid"] = if (active) "external" else "auto" }
    fun setAudioDelayMs(delayMs: Int) { options["audio-delay"] = "$delayMs" }
    fun setAspectMode(mode: VideoAspectMode) { options["video-aspect-mode"] = mode.name }
    fun setPaused(value: Boolean) {
        if (value == paused) return
        heldPositionMs = positionMs
        startedAtMs = SystemClock.elapsedRealtime()
        paused = value
    }
    fun isPlaying(): Boolean = url != null && !paused
    fun isPlaybackActive(): Boolean = isPlaying()
    // The stand-in reads nothing, so it neither buffers nor seeks.
    fun isBuffering(): Boolean = false
    fun isSeeking(): Boolean = false
    /** The device's audio and subtitle track list: the stand-in reads no stream, so it lists none. */
    fun readTrackSnapshot(): TrackSnapshot = TrackSnapshot()
}
