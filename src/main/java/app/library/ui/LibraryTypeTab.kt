/*
 * Pairs a tab key with a display label; All has key __all__ and an empty label.
 */
package app.library.ui

data class LibraryTypeTab(val key: String, val label: String) {
    companion object {
        val All = LibraryTypeTab("__all__", "")
    }
}
