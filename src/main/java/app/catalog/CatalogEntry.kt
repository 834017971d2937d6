package app.catalog

import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import kotlinx.coroutines.flow.Flow

/** A home catalog as the catalog settings list it: its layout key and whether home shows it. */
data class CatalogEntry(val id: String, val enabled: Boolean)

/** The catalog settings of the layout store: [changes] emits the keys of the catalogs turned off. */
class CatalogPreferences(layout: LayoutPreferenceDataStore) {
    val changes: Flow<Set<String>> = layout.disabledCatalogKeys
}
