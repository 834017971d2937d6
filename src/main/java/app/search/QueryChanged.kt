/*
 * Search event that carries a changed query string.
 */
package app.search

data class QueryChanged(val query: String) : SearchEvent
