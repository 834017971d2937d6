package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.library.ui.LibrarySortOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The library's choices per profile: its sort order, list, type tab and source, and where watch progress comes from. */
class LibraryPreferencesDataStore(private val factory: SettingsStoreFactory) {
    private val sortKey = stringPreferencesKey("library_sort")
    private val listKey = stringPreferencesKey("library_list")
    private val typeKey = stringPreferencesKey("library_type")
    private val sourceKey = stringPreferencesKey("library_source")
    private val progressSourceKey = stringPreferencesKey("watch_progress_source")

    fun sortOption(profileId: Int): Flow<LibrarySortOption> = factory.dataStore(profileId, STORE_NAME).data.map { prefs ->
        LibrarySortOption.entries.firstOrNull { it.key == prefs[sortKey] } ?: LibrarySortOption.ADDED_DESC
    }

    suspend fun setSortOption(profileId: Int, option: LibrarySortOption) {
        factory.dataStore(profileId, STORE_NAME).edit { it[sortKey] = option.key }
    }

    fun listKey(profileId: Int): Flow<String?> = factory.dataStore(profileId, STORE_NAME).data.map { it[listKey] }

    fun typeKey(profileId: Int): Flow<String?> = factory.dataStore(profileId, STORE_NAME).data.map { it[typeKey] }

    suspend fun setListKey(profileId: Int, key: String) {
        factory.dataStore(profileId, STORE_NAME).edit { it[listKey] = key }
    }

    suspend fun setTypeKey(profileId: Int, key: String) {
        factory.dataStore(profileId, STORE_NAME).edit { it[typeKey] = key }
    }

    /** The library's source chosen for the profile; null while none is. */
    fun sourceMode(profileId: Int): Flow<com.sysalin.tv.domain.model.LibrarySourceMode?> = factory.dataStore(profileId, STORE_NAME).data.map { prefs ->
        com.sysalin.tv.domain.model.LibrarySourceMode.entries.firstOrNull { it.name == prefs[sourceKey] }
    }

    /** The library's source chosen for the profile (TaggedSuspendLambda's default kind). */
    suspend fun setSourceMode(profileId: Int, mode: com.sysalin.tv.domain.model.LibrarySourceMode) {
        factory.dataStore(profileId, STORE_NAME).edit { it[sourceKey] = mode.name }
    }

    /** Where watch progress comes from, picked for the profile on Trakt's page (SelectSyncProviderAction); null while none is. */
    fun progressSource(profileId: Int): Flow<data.sync.AddonDescriptor?> = factory.dataStore(profileId, STORE_NAME).data.map { prefs ->
        data.sync.AddonDescriptor.entries.firstOrNull { it.name == prefs[progressSourceKey] }
    }

    suspend fun setProgressSource(profileId: Int, source: data.sync.AddonDescriptor) {
        factory.dataStore(profileId, STORE_NAME).edit { it[progressSourceKey] = source.name }
    }

    companion object {
        const val STORE_NAME = "library_preferences"
    }
}
