/*
 * Immutable action value naming a repository to refresh by its id.
 */
package app.actions

data class RefreshRepository(val repoId: String) : FetchEpisodeRatingsContinuation
