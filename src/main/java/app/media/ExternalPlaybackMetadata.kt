/*
 * Carries the identifiers, artwork, episode position and profile of a title handed to an external
 * player, and derives the title text shown for it.
 */
package app.media

data class ExternalPlaybackMetadata(
    val contentId: String,
    val contentType: String,
    val contentName: String,
    val poster: String?,
    val backdrop: String?,
    val logo: String?,
    val videoId: String,
    val season: Int?,
    val episode: Int?,
    val episodeTitle: String?,
    val year: String?,
    val profileId: Int,
    /** The title's overview. */
    val description: String? = null,
) {
    companion object {
        /** The name that an external player shows for the title. */
        fun idOf(ctx: ExternalPlaybackMetadata): String = displayTitle(ctx)

        /**
         * A "cloud" contentType, matched in any case, prefers a non-blank episodeTitle and falls
         * back to contentName. Other items with both season and episode get a tag, e.g. season 1,
         * episode 12 gives "Name - S01E12"; padding only widens to two digits, so season 123 stays
         * "S123". Otherwise contentName alone is used.
         */
        fun displayTitle(ctx: ExternalPlaybackMetadata): String = when {
            ctx.contentType.equals("cloud", ignoreCase = true) -> ctx.episodeTitle?.takeIf { it.isNotBlank() } ?: ctx.contentName
            ctx.season != null && ctx.episode != null -> "${ctx.contentName} - S${ctx.season.toString().padStart(2, '0')}E${ctx.episode.toString().padStart(2, '0')}"
            else -> ctx.contentName
        }
    }
}
