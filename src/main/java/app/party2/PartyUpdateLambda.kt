/*
 * Captures one playback snapshot and, when invoked, pushes it through pushPlaybackState with the
 * fourth argument fixed to false.
 */
package app.party2

internal class PartyUpdateLambda(private val this_pushPlaybackState: WatchPartyManager, private val isPlaying: Boolean, private val positionMs: Long, private val speed: Float, private val timestampMs: Long) {
    suspend operator fun invoke() {
        this_pushPlaybackState.pushPlaybackState(isPlaying, positionMs, speed, false, timestampMs)
    }
}
