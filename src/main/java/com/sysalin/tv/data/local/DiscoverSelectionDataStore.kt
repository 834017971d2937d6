package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import profile.ProfileManager

/** The discover catalog last picked by the active profile, by catalog key. */
class DiscoverSelectionDataStore(
    private val factory: SettingsStoreFactory,
    private val profileManager: ProfileManager,
) {
    private val selectedCatalogKey = stringPreferencesKey("discover_selected_catalog")

    private fun store() = factory.dataStore(profileManager.activeProfileId.value, LayoutPreferenceDataStore.STORE_NAME)

    suspend fun getSelectedCatalogKey(): String? = store().data.first()[selectedCatalogKey]

    suspend fun setSelectedCatalogKey(key: String) {
        store().edit { it[selectedCatalogKey] = key }
    }

    /** Forgets the picked catalog when it is the one removed. */
    suspend fun removeCatalog(key: String) {
        store().edit { if (it[selectedCatalogKey] == key) it.remove(selectedCatalogKey) }
    }
}
