package playback

import util.ResourceHolder

/** Plays a series' episodes in shuffled order. */
class EpisodeShufflePlayback

/** The shuffled order of the episodes still to play. */
class ShuffleQueue

/** The segments (intro, recap, credits) of the video playing, on its time line. */
class PlaybackTimeline

/** The resources (decoders, caches, threads) that one playback holds until it is released. */
object PlaybackResources {
    fun create(): ResourceHolder = ResourceHolder(4)
}

/**
 * What one playback session did: when it started, how often post-play was shown and in which
 * variant, when post-play ended, and the stream cache's state at the end.
 */
data class PlaybackSessionStats(
    val startedAtMs: Long,
    val postPlayShownCount: Int,
    val postPlayVariantId: String?,
    val postPlayEndedAtMs: Long?,
    val cacheSnapshot: String?,
) {
    companion object {
        val EMPTY = PlaybackSessionStats(0L, 0, null, null, null)
    }
}
