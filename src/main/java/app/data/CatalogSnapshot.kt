/*
 * An immutable value holding library list tabs, entries grouped under string keys, the flat entry
 * list, membership sets per content and an update time, all empty or zero by default.
 */
package app.data

import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.MetaPreview

data class CatalogSnapshot(
    val listTabs: List<LibraryListTab> = emptyList(),
    val entriesByList: Map<String, List<MetaPreview>> = emptyMap(),
    val allEntries: List<MetaPreview> = emptyList(),
    val membershipByContent: Map<String, Set<String>> = emptyMap(),
    val updatedAtMs: Long = 0L,
)
