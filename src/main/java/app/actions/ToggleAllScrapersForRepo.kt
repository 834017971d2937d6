/*
 * Immutable action value setting the enabled state for all scrapers of a repository.
 */
package app.actions

data class ToggleAllScrapersForRepo(
    val repoId: String,
    val enabled: Boolean,
) : FetchEpisodeRatingsContinuation
