package app.home

/**
 * A continue-watching card's request to leave the row (ContentRequestFunction): the title, and for a
 * series the episode it stands at.
 */
data class DelayedSource(
    val contentId: String,
    val season: Int?,
    val episode: Int?,
    val isMovie: Boolean,
) : CatalogLoadTracker()
