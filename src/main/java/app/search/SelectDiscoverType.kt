/*
 * SearchEvent2 event carrying the discover type string to select.
 */
package app.search

data class SelectDiscoverType(
    val type: String,
) : SearchEvent2
