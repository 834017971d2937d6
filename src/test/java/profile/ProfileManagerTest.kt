/*
 * Checks ProfileManager against profile data kept through SettingsStoreFactory: creating,
 * renaming, choosing and deleting a profile, and setting and clearing a four-digit PIN. The checks
 * open a new ProfileManager over the same factory, so what one manager wrote must be read back
 * from storage. Deleting a profile also empties its per-profile stores, and its id is used again
 * by the next profile created.
 */
package profile

import android.app.Application
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.domain.model.CosmeticEntitlements
import com.sysalin.tv.domain.model.ProfileBackgroundSelection
import com.sysalin.tv.domain.model.resolveProfileBackgroundSelection
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileManagerTest {
    private val factory = SettingsStoreFactory(RuntimeEnvironment.getApplication())

    @Test
    fun createsEditsChoosesAndDeletesAProfile() = storeCall {
        val manager = ProfileManager(factory)
        val kids = manager.createProfile("Kids")!!
        manager.updateProfile(kids.copy(name = "Children", avatarId = "fox", profileBackgroundId = "aurora"))
        manager.setActiveProfile(kids.id)
        // The choice is written in the background: wait up to 30 s for it.
        var reopened = ProfileManager(factory)
        // Up to 3000 rounds of 10 ms. Each round builds a new manager, so the check reads what
        // storage holds at that moment.
        for (i in 0 until 3000) {
            if (reopened.activeProfileId.value == kids.id) break
            delay(10)
            reopened = ProfileManager(factory)
        }
        // Profile 1 exists from the start, and the created profile shows under its new name.
        assertEquals(listOf("Profile 1", "Children"), reopened.profiles.value.map { it.name })
        // The background shows only as far as the membership unlocks it; with no tier it does not.
        val saved = reopened.profiles.value.last()
        assertNull(resolveProfileBackgroundSelection(saved, CosmeticEntitlements()))
        assertEquals(ProfileBackgroundSelection.Catalog("aurora"), resolveProfileBackgroundSelection(saved, CosmeticEntitlements(profileBackgrounds = true)))
        assertEquals(kids.id, reopened.activeProfileId.value)
        // Puts data in the profile's search_history store; that store is checked for emptiness
        // once the id has been used again.
        factory.dataStore(kids.id, "search_history").edit { it[stringPreferencesKey("history")] = "[\"star\"]" }
        reopened.deleteProfile(kids.id)
        assertEquals(listOf(1), ProfileManager(factory).profiles.value.map { it.id })
        // Deleting the active profile makes profile 1 active.
        assertEquals(1, reopened.activeProfileId.value)
        // Its stores went with it: a new profile under its id starts afresh.
        assertEquals(kids.id, reopened.createProfile("Guests")!!.id)
        assertTrue(factory.dataStore(kids.id, "search_history").data.first().asMap().isEmpty())
    }

    @Test
    fun aFourDigitPinLocksAndOnlyThatPinUnlocks() = storeCall {
        val manager = ProfileManager(factory)
        val kids = manager.createProfile("Kids")!!
        // A PIN that is not four digits is refused with the invalid-PIN string resource; a null
        // result means the change was accepted.
        assertEquals(com.manitux.nuviotv.R.string.profile_pin_invalid, manager.updatePin(kids.id, null, "12a"))
        assertNull(manager.updatePin(kids.id, null, "1234"))
        val reopened = ProfileManager(factory)
        assertTrue(kids.id in reopened.lockedProfileIds.value)
        assertFalse(reopened.verifyPin(kids.id, "4321"))
        assertTrue(reopened.verifyPin(kids.id, "1234"))
        // Clearing the PIN needs the current one: a wrong PIN returns the incorrect-PIN resource.
        assertEquals(com.manitux.nuviotv.R.string.profile_pin_incorrect, reopened.updatePin(kids.id, "0000", null))
        assertNull(reopened.updatePin(kids.id, "1234", null))
        assertFalse(kids.id in reopened.lockedProfileIds.value)
    }
}
