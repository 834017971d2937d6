package app.recommendations

/** What a Watch Next program was last published with; a program whose snapshot is unchanged is not published again. */
data class ProgramSnapshot(
    val name: String,
    val position: Long,
    val duration: Long,
    val poster: String?,
    val backdrop: String?,
    val season: Int?,
    val episode: Int?,
)
