package app.player

import androidx.media3.exoplayer.upstream.DefaultAllocator
import com.sysalin.tv.data.remote.api.SkipTime

/** How the video fills the screen: the zoom modes. */
typealias VideoAspectMode = OriginalMode

/** Whether the next episode's streams are being fetched ahead of its start. */
sealed interface PreloadState {
    data object Idle : PreloadState
}

/** The playback speed the user chose. */
class PlaybackSpeedState {
    var speed: Float = 1.0f
}

/** The buffer allocator of the player that plays now, shared with the stream cache. */
object AllocatorRegistry {
    @Volatile
    var activeAllocator: DefaultAllocator? = null
}

/** Watches buffering stalls of the stream playing. */
class BufferingMonitor

/** The stream chosen for playback among a title's streams. */
class StreamSelection

/** An audio or subtitle track that the user asked for, applied once the tracks are known. */
class TrackRequest

/** The skippable parts of the episode playing, and the one the position is in (offered to skip). */
data class SkipSegmentState(val segments: List<SkipTime>, val active: SkipTime? = null)

/** The audio or subtitle tracks that the player reported last. */
class TrackSnapshot

/** Switches the display's refresh rate to the video's frame rate. */
class FrameRateSwitcher

/** Amplifies the audio beyond full volume. */
class AudioBoostProcessor

/** Picture-in-picture of the player. */
class PipController

/** Repeated seeks of the remote's arrow keys, gathered into one. */
class SeekController

/** Notices a playback that stalls without an error. */
class PlaybackWatchdog

/** The streams that failed to play, so that a retry picks another. */
class StreamFailureTracker

/** An audio or subtitle track of the stream (its Format: id, language, label, codecs) as the track choices name it. */
typealias Track = androidx.media3.common.Format

/** PlaybackCommand under the name that the track preference and the overlay's calls give it. */
typealias BaseItem = PlaybackCommand

/** The player's view model under the name that its background jobs and streams list give it. */
typealias PlayerRuntimeController = PlayerViewModel

/** The content type of the player's stream cards in their lazy list. */
object StreamCardContentType

/** The auto-play card's state (AutoPlay) as the card's AnimatedContent names it. */
internal typealias ContentKind = AutoPlay

/** The still-watching prompt's state as the card's AnimatedContent names it. */
typealias ExtraKind = StillWatching

/** The playback runtime under the name that app/player/PlaybackTasks.kt's probe takes it by. */
typealias PlaybackController = PlayerViewModel
