/*
 * Records a reference track's cue statistics alongside its ranking score.
 */
package app.alignment

internal data class ReferenceProfile(
    val track: SlotContent,
    val cueCount: Int,
    val spanMs: Long,
    val densityPerMinute: Double,
    val fullDialogueCandidate: Boolean,
    val fullDialogue: Boolean,
    val rankingScore: Double,
) {
    /**
     * Read from the track on every access, so it always matches the track's key.
     */
    val key: String get() = track.key
}
