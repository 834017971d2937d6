package app.party2

/** How a member's player catches up with the party (the player's sync pass picks one). */
sealed interface SyncCorrection

/** Jump to the party's position. */
data class SeekCorrection(val positionMs: Long) : SyncCorrection

/** Play a little faster or slower until the gap closes. */
data class RateCorrection(val rate: Float) : SyncCorrection

data object NoCorrection : SyncCorrection
