/*
 * Per-key ranks, kept in insertion order, for one source, list and sort.
 */
package app.library.ui

import com.sysalin.tv.domain.model.LibrarySourceMode

data class LibraryProviderOrder(
    val source: LibrarySourceMode,
    val listKey: String,
    val sortOption: LibrarySortOption,
    val ranks: LinkedHashMap<String, Int>
)
