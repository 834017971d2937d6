/*
 * Holds one filter choice as a key, a display label and a count.
 */
package app.library.ui

data class FilterOption(val key: String, val label: String, val count: Int)
