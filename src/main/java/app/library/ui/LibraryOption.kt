/*
 * Holds a displayed label together with the value it stands for.
 */
package app.library.ui

data class LibraryOption(val label: String, val value: String)
