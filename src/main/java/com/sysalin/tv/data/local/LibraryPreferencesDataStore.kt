package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.library.ui.LibrarySortOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The library's choices per profile: its sort order. */
class LibraryPreferencesDataStore(private val factory: SettingsStoreFactory) {
    private val sortKey = stringPreferencesKey("library_sort")

    fun sortOption(profileId: Int): Flow<LibrarySortOption> = factory.dataStore(profileId, STORE_NAME).data.map { prefs ->
        LibrarySortOption.entries.firstOrNull { it.key == prefs[sortKey] } ?: LibrarySortOption.ADDED_DESC
    }

    suspend fun setSortOption(profileId: Int, option: LibrarySortOption) {
        factory.dataStore(profileId, STORE_NAME).edit { it[sortKey] = option.key }
    }

    companion object {
        const val STORE_NAME = "library_preferences"
    }
}
