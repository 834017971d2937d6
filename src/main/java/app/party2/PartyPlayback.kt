/*
 * Playback state exchanged with snake_case keys; seq, paused, position_ms and at have no defaults,
 * so they must be present when decoding.
 */
package app.party2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PartyPlayback(
    val seq: Long,
    @SerialName("member_id")
    val memberId: String? = null,
    val paused: Boolean,
    @SerialName("position_ms")
    val positionMs: Long,
    val rate: Float = 1f,
    val at: Long,
    @SerialName("media_key")
    val mediaKey: String? = null,
    val waiting: Boolean = false,
) {
    companion object
}
