/*
 * One loading diagnostic record: timestamps, phase, and optional message, progress and detail.
 */
package app.player

data class PlayerLoadingDiagnosticEvent(
    val timeMs: Long,
    val elapsedMs: Long,
    val phase: String,
    val message: String?,
    val progress: Float?,
    val detail: String?
)
