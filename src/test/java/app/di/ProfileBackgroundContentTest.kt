/*
 * Checks that the active profile's custom background reaches the startup splash only while
 * membership allows it. The first profile is given a custom background URL. The test then replaces
 * the member access state held by MemberAccessRepository through reflection. Each time, it waits
 * until the "startup_splash" preferences hold that URL under the profile's "bg_url_" key, or drop
 * it.
 */
package app.di

import android.os.Looper
import app.data.MemberAccessRepository
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.CosmeticEntitlements
import com.sysalin.tv.domain.model.MemberAccess
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class ProfileBackgroundContentTest {
    @Test
    fun theSplashKeepsTheActiveProfilesCustomBackgroundOnlyWhileItsMembershipAllowsOne() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Mode 0 is Context.MODE_PRIVATE.
        val splash = activity.getSharedPreferences("startup_splash", 0)
        val profile = activity.profileManager.profiles.value.first()
        storeCall { activity.profileManager.updateProfile(profile.copy(profileBackgroundUrl = "http://img/ada.jpg")) }
        fun until(url: String?) {
            // Polls up to 3000 times with 10 ms sleeps and returns as soon as the stored value
            // equals url, where null means the key is absent; otherwise it fails, listing the
            // whole splash file.
            repeat(3000) { shadowOf(Looper.getMainLooper()).idle(); if (splash.getString("bg_url_${profile.id}", null) == url) return; Thread.sleep(10) }
            throw AssertionError("splash: ${splash.all}")
        }
        // The backend's replacement grants no membership: only a test sets one that allows custom backgrounds.
        @Suppress("UNCHECKED_CAST")
        val access = MemberAccessRepository::class.java.getDeclaredField("state").apply { isAccessible = true }
            .get(activity.memberAccessRepository) as MutableStateFlow<MemberAccess>
        // Grants customProfileBackgrounds, after which the profile's URL must be stored.
        access.value = MemberAccess(entitlements = CosmeticEntitlements(customProfileBackgrounds = true))
        until("http://img/ada.jpg")
        // Without it there is no background, and the slot's stored one goes.
        access.value = MemberAccess.none
        // With no membership the key must be removed, not merely left stale.
        until(null)
    }
}
