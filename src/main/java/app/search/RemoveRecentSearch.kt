/*
 * Search event naming one recent-search query to remove.
 */
package app.search

data class RemoveRecentSearch(val query: String) : SearchEvent
