package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.design.tokens.executeWithCallback
import com.sysalin.tv.domain.model.Collection
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import profile.ProfileManager

/** The collections of each profile ("collections"), kept as one JSON list; an empty list is no value. */
class CollectionsStore(
    val factory: SettingsStoreFactory,
    val profileManager: ProfileManager,
) {
    val collectionsKey = stringPreferencesKey("collections")
    val json = CollectionsJson()

    /** The active profile's collections. */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    val collections: Flow<List<Collection>> = profileManager.activeProfileId
        .flatMapLatest { app.ui.WatchedItemFlow(factory.dataStore(it, STORE_NAME).data, this, 3) as Flow<List<Collection>> }

    /** The stored list; a missing or unreadable value gives none. */
    fun parseCollections(value: String?): List<Collection> =
        value?.let { runCatching { decodeCollections(it) }.getOrNull() } ?: emptyList()

    /** Reads a list of collections, as exported or stored; throws on JSON that is not one. */
    fun decodeCollections(value: String): List<Collection> = json.format.decodeFromString(CollectionsJson.list, value)

    val installedCollectionsKey = stringPreferencesKey("installed_collections")
    private val installedMap = MapSerializer(String.serializer(), SetSerializer(String.serializer()))

    /** The active profile's installed index collections: each one's id with the ids of the collections its file held. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val installedCollections: Flow<Map<String, Set<String>>> = profileManager.activeProfileId
        .flatMapLatest { factory.dataStore(it, STORE_NAME).data }
        .map { prefs -> prefs[installedCollectionsKey]?.let { Json.decodeFromString(installedMap, it) }.orEmpty() }

    /** Records the collections that the index collection [id] installed; null forgets them. */
    suspend fun saveInstalledCollectionIds(id: String, installedIds: Set<String>?) {
        ioContext(this).edit { prefs ->
            val installed = prefs[installedCollectionsKey]?.let { Json.decodeFromString(installedMap, it) }.orEmpty()
            prefs[installedCollectionsKey] = Json.encodeToString(installedMap, if (installedIds == null) installed - id else installed + (id to installedIds))
        }
    }

    /** The ids of the collections installed from the SysalinTr collection [id]. */
    suspend fun getFolderIds(id: String): Set<String> = installedCollections.first()[id].orEmpty()

    /** Takes the collection [id] out of the profile's collections. */
    @Suppress("UNCHECKED_CAST")
    suspend fun removeFolder(id: String) = saveCollections(collections.first().filterNot(app.library.ui.ValueApplier(6, id) as (Collection) -> Boolean))

    /** Stores the profile's collections through the first commit's writer (app.home.SuspendTask2 kind 3). */
    suspend fun saveCollections(collections: List<Collection>) {
        ioContext(this).executeWithCallback(app.home.SuspendTask2(3, collections, this))
    }

    /** Sources name their kind in "source", since addon sources have a field called type. */
    class CollectionsJson {
        val format = Json {
            ignoreUnknownKeys = true
            classDiscriminator = "source"
        }

        @Suppress("UNCHECKED_CAST")
        fun toJson(collections: List<*>): String = format.encodeToString(list, collections as List<Collection>)

        companion object {
            val list = ListSerializer(Collection.serializer())
        }
    }

    companion object {
        const val STORE_NAME = "collections"

        /** A collection is stored as it is. */
        fun toStored(collection: Collection): Collection = collection

        /** The collections store of the profile that is active now. */
        fun ioContext(store: CollectionsStore): DataStore<Preferences> =
            store.factory.dataStore(store.profileManager.activeProfileId.value, STORE_NAME)
    }
}
