package seldaria

/** What a channel program was last written with; a program whose record is unchanged is not written again. */
data class ProgramRecord(
    val title: String,
    val positionMs: Int?,
    val durationMs: Int?,
    val posterUri: String?,
    val logoUri: String?,
    val index: Int,
    val season: Int?,
    val episode: Int?,
    val lastWatched: Long,
)
