package app.imageload

/** The lists that a pending list change takes the entry out of, and whether that removal is being applied (poster.PosterOptions). */
data class LibraryEditState(
    val pendingRemovals: List<String> = emptyList(),
    val isApplyingRemoval: Boolean = false,
)
