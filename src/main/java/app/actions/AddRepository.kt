/*
 * Immutable action value holding a repository URL; data-class equality compares only url.
 */
package app.actions

data class AddRepository(val url: String) : FetchEpisodeRatingsContinuation
