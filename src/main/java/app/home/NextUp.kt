package app.home

data class NextUp(
    val info: MetaItem,
    override val shufflePlayback: Boolean = false,
    val originalPoster: String? = null,
    val customLandscapePoster: String? = null,
) : ActionTarget() {
    /**
     * Shuffle is a per-item flag and is off unless set.
     */
    override fun isShufflePlayback(): Boolean = shufflePlayback
}

/** The next-up entry under the name its filters and comparators give it. */
typealias CatalogItemRef = NextUp
