/*
 * Checks that opening a profile's layout store through SettingsStoreFactory turns the older
 * boolean discover flag into a DISCOVER_LOCATION value. The helper writes a preferences file with
 * a separate DataStore under its own name. It then copies that file to the name the factory
 * derives for the profile, so the factory finds it as an older version would have left it.
 */
package com.sysalin.tv.data.local

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DiscoverLocationMigrationTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A profile's layout store as a version before the discover location left it: the on/off flag, and the location kept. */
    private fun olderLayoutStore(profileId: Int, enabled: Boolean) {
        val dir = File(app.filesDir, "datastore").apply { mkdirs() }
        val written = File(dir, "older$profileId.preferences_pb")
        // The scope is cancelled once the edit has returned, so this DataStore stops working on
        // the file before the file is copied.
        val scope = CoroutineScope(Dispatchers.IO + Job())
        storeCall {
            PreferenceDataStoreFactory.create(scope = scope) { written }.edit {
                it[DiscoverPreferenceKeys.LEGACY_DISCOVER_ENABLED] = enabled
                it[DiscoverPreferenceKeys.PREVIOUS_DISCOVER_LOCATION] = "IN_SIDEBAR"
            }
        }
        scope.cancel()
        // The target is storeName(profileId, STORE_NAME) plus the preferences_pb suffix, which is
        // the file the factory opens for that profile.
        written.copyTo(File(dir, ProfileDataStoreFactory.storeName(profileId, LayoutPreferenceDataStore.STORE_NAME) + ".preferences_pb"))
    }

    @Test
    fun theOlderDiscoverFlagBecomesALocationWhenTheLayoutStoreOpens() {
        olderLayoutStore(2, false)
        olderLayoutStore(3, true)
        val factory = SettingsStoreFactory(app)
        // Reading data.first() opens each store, so the converted location must already be in
        // place when the first value arrives.
        val off = storeCall { factory.dataStore(2, LayoutPreferenceDataStore.STORE_NAME).data.first() }
        val on = storeCall { factory.dataStore(3, LayoutPreferenceDataStore.STORE_NAME).data.first() }
        // Off stays off; on comes back where it was before it was switched off. The flag goes.
        assertEquals("OFF", off[DiscoverPreferenceKeys.DISCOVER_LOCATION])
        assertEquals("IN_SIDEBAR", on[DiscoverPreferenceKeys.DISCOVER_LOCATION])
        assertNull(on[DiscoverPreferenceKeys.LEGACY_DISCOVER_ENABLED])
    }
}
