package app.profile.ui

import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModelProvider
import com.manitux.nuviotv.R
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.domain.model.AppTheme
import app.di.SingletonComponentImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    // The profile screen's view model as the started app makes it.
    private val viewModel = ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)
        .get("profiles", CacheController::class.java) as CacheController

    private fun <T> await(value: () -> T?): T {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun createKids(copyFrom: Int? = null): ProfileCreated {
        var result: ProfileCreateResult? = null
        viewModel.createProfile("Kids", "#FF0000", "fox", copyFrom, true) { result = it }
        return await { result } as ProfileCreated
    }

    @Test
    fun createsCopiesEditsChoosesAndDeletesAProfile() {
        val factory = (activity.application as SysalinApplication).b().let { (it as SingletonComponentImpl).settingsStoreFactoryProvider.get() as SettingsStoreFactory }
        runBlocking { factory.dataStore(1, "appearance_settings").edit { it[stringPreferencesKey("app_theme")] = "GOLD" } }
        val created = createKids(copyFrom = 1)
        val kids = created.profile
        assertTrue(created.settingsCopyResult!!.isSuccess)
        assertEquals("fox", kids.avatarId)
        // The new profile starts with the primary profile's theme.
        assertEquals(AppTheme.GOLD, await { viewModel.profileThemes.value[kids.id] })
        viewModel.saveProfile(kids.copy(name = "Children", profileBackgroundId = "aurora"))
        await { viewModel.consumeProfileSaved(kids.id).takeIf { it } }
        assertEquals("aurora", viewModel.profiles.value.last().profileBackgroundId)
        var chosen = false
        viewModel.selectProfile(viewModel.profiles.value.last(), { chosen = true }, {}, {}, {})
        assertTrue(chosen)
        assertEquals(kids.id, viewModel.activeProfileId.value)
        viewModel.deleteProfile(kids.id)
        await { viewModel.profiles.value.takeIf { it.size == 1 } }
        assertEquals(1, viewModel.activeProfileId.value)
    }

    @Test
    fun aLockedProfileOpensOnlyWithItsPin() {
        val kids = createKids().profile
        var error: Int? = null
        var saved = false
        viewModel.updatePin(kids, null, "1234") { error = it; saved = true }
        await { saved.takeIf { it } }
        assertEquals(null, error)
        viewModel.selectProfile(kids, { throw AssertionError("chosen without its PIN") }, {}, {}, { error = it })
        assertEquals(R.string.profile_pin_locked, error)
        assertFalse(viewModel.unlockProfile(kids, "4321"))
        assertEquals(1, viewModel.activeProfileId.value)
        assertTrue(viewModel.unlockProfile(kids, "1234"))
        assertEquals(kids.id, viewModel.activeProfileId.value)
    }
}
