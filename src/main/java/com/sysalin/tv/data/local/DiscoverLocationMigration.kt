package com.sysalin.tv.data.local

import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import app.coroutines.SuspendTask2

/**
 * The layout store's migration of the older discover on/off flag into a discover location, run when
 * the store is opened while the flag is still stored (the first commit's SuspendTask2 kind 6 does the work).
 */
class DiscoverLocationMigration : DataMigration<Preferences> {
    override suspend fun shouldMigrate(currentData: Preferences): Boolean =
        currentData.contains(DiscoverPreferenceKeys.LEGACY_DISCOVER_ENABLED)

    override suspend fun migrate(currentData: Preferences): Preferences =
        SuspendTask2(6, fifthArg = listOf(this), sixthArg = mutableListOf<suspend () -> Unit>()).run(currentData) as Preferences

    /** The flag is taken out by the migration itself, so nothing is left to clean up. */
    override suspend fun cleanUp() {}
}
