/*
 * Holds a next episode's id, numbers, display text, and air and availability flags.
 */
package app.player

data class NextEpisodeInfo(
    val videoId: String,
    val season: Int,
    val episode: Int,
    val title: String,
    val thumbnail: String?,
    val overview: String?,
    val released: String?,
    val hasAired: Boolean,
    val available: Boolean? = null,
    val unairedMessage: String?,
    val isOtherType: Boolean = false
) {
    /**
     * Under data-class equality, any instance with these same field values equals NONE.
     */
    companion object {
        /** No next episode. */
        val NONE = NextEpisodeInfo("", 0, 0, "", null, null, null, false, null, null)
    }
}
