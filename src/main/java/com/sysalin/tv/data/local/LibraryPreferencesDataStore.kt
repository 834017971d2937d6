package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.library.ui.LibrarySortOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The library's choices per profile: its sort order, list, type tab and source, and where watch progress comes from. */
class LibraryPreferencesDataStore(internal val factory: SettingsStoreFactory) {
    private val sortKey = stringPreferencesKey("library_sort")
    internal val listKey = stringPreferencesKey("library_list")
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

/** The library's preferences of the active profile under the name that app.ui.SuspendTask's list edit uses: the library's view model (as its `preferences`). */
typealias LibraryPreferences = app.library.ui.LibraryViewModel

/** A preferences edit of the library store (app.ui.SuspendTask kind 2): kind 2 makes [key] the chosen list. */
class LibraryPreferencesEdit(private val preferences: LibraryPreferences, private val key: String, completion: Any?, private val kind: Int) :
    suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: androidx.datastore.preferences.core.MutablePreferences) {
        prefs[preferences.libraryPreferences.listKey] = key
    }
}
