/*
 * Prunes the keys map in place against the ids found in items, and kind decides how those ids are
 * read. Kinds 0 and 2 use MetaPreview ids, and kind 1 uses MetaCompany tmdbId values. Any other
 * kind uses the id of each PreviewHolder's preview.
 */
package app.ui

import com.sysalin.tv.domain.model.MetaCompany
import com.sysalin.tv.domain.model.MetaPreview

/**
 * Drops map entries whose keys no longer appear among the given items.
 */
internal class RetainKeysTask(
    private val items: Iterable<*>,
    private val keys: MutableMap<Any?, *>,
    private val kind: Int
) {
    fun invoke() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val previewList = items as Iterable<MetaPreview>
                val idSet = mutableSetOf<String>()
                for (item in previewList) {
                    idSet.add(item.id)
                }
                // retainAll on the key view removes entries from keys itself, so an empty items
                // list empties the map; for example, keys {a, b, c} with previews a and c leaves
                // {a, c}.
                keys.keys.retainAll(idSet)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val companyList = items as Iterable<MetaCompany>
                val tmdbIds = mutableSetOf<Int>()
                for (item in companyList) {
                    // A company with a null tmdbId adds nothing, so no map key is kept on its
                    // behalf.
                    item.tmdbId?.let { tmdbIds.add(it) }
                }
                keys.keys.retainAll(tmdbIds)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val previews = items as Iterable<MetaPreview>
                val idSet = mutableSetOf<String>()
                for (item in previews) {
                    idSet.add(item.id)
                }
                keys.keys.retainAll(idSet)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val preferredList = items as Iterable<PreviewHolder>
                val idSet = mutableSetOf<String>()
                for (item in preferredList) {
                    idSet.add(item.preview.id)
                }
                keys.keys.retainAll(idSet)
            }
        }
    }
}
