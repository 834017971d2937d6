/*
 * Search event carrying the key of a selected discover catalog.
 */
package app.search

data class SelectDiscoverCatalog(val catalogKey: String) : SearchEvent
