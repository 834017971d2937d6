package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Opens the preferences stores of each profile: one file per profile and store name under
 * filesDir/datastore. A store is opened once and then shared, since two open stores over one file
 * would overwrite each other. A corrupt file is read from its shadow copy (name.preferences_pb.bak) when
 * one is there, else reset to empty preferences, and its name is kept in resetDataStoreNames.
 */
open class ProfileDataStoreFactory(val context: Context) {
    private val stores = ConcurrentHashMap<String, DataStore<Preferences>>()

    val resetDataStoreNames: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun dataStoreFor(profileId: Int, name: String = DEFAULT_STORE_NAME): DataStore<Preferences> = open(storeName(profileId, name))

    /**
     * Empties every store of a deleted profile, open or only on disk, so that a store still open keeps none of its data
     * once the first commit's app.home.BackgroundTask (its last kind) deletes the profile's files; profile 1 keeps its data.
     */
    suspend fun clearProfile(profileId: Int) {
        if (profileId == 1) return
        val suffix = storeName(profileId, "")
        val onDisk = File(context.filesDir, "datastore").list().orEmpty().filter { it.endsWith(".preferences_pb") }.map { it.removeSuffix(".preferences_pb") }
        for (name in (onDisk + stores.keys).distinct().filter { it.endsWith(suffix) }) open(name).edit { it.clear() }
    }

    private fun open(storeName: String): DataStore<Preferences> {
        return stores.getOrPut(storeName) {
            PreferenceDataStoreFactory.create(
                // Recovered from the store's shadow copy, else reset (the first commit's DispatchLambda kind 5).
                corruptionHandler = ReplaceFileCorruptionHandler { app.coroutines.DispatchLambda(storeName, this, 5).invoke(it) as Preferences },
                // The layout store turns the older discover on/off flag into a location (DiscoverLocationMigration).
                migrations = if (storeName.substringBeforeLast("_p") == LayoutPreferenceDataStore.STORE_NAME) listOf(DiscoverLocationMigration()) else emptyList(),
                // The store's file under the app's datastore folder (the first commit's LambdaDispatcher3 kind 3).
                produceFile = app.ui.LambdaDispatcher3(this, storeName, 3) as () -> File,
            )
        }
    }

    companion object {
        const val DEFAULT_STORE_NAME = "settings"

        /** A profile's store is named for it as the first commit's BackgroundTask deletes it: name_p<id>. */
        fun storeName(profileId: Int, name: String): String = "${name}_p$profileId"
    }
}
