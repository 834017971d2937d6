package app.di

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import app.design.tokens.ThemeProvider
import app.ui3.ContextView
import app.ui5.NavigationState
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.AppFont
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CosmeticEntitlements
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.MemberAccess
import com.sysalin.tv.domain.model.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileBackgroundContentTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val splash = activity.getSharedPreferences("startup_splash", 0)

    private fun compose(state: ProfileUiState) {
        val s = { value: Any? -> h1.i_2.s(value) }
        val content = ProfileBackgroundContent(
            state.activeProfile, activity, NavigationState(ContextView(activity)), s(state), activity, s(3), s(null), s(null),
            s(null), s(null), s(true), true, s(null), "", "", "", "", "", "", "", "", null, null, "", DiscoverLocation.OFF,
            s(null), s(null), s(null), s(null), s(null), s(null), s(true), app.state.r1_2(0), s(listOf<Any>()), "home",
        )
        activity.setContent {
            ThemeProvider.ProvideAppTheme(state.appTheme, AppFont.INTER, true, false, null, CustomThemeColors.Default) {
                content.invoke(currentComposer, 0)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSplashKeepsTheLoadedProfilesBackgroundAndThemeForItsSlot() {
        val profile = UserProfile(2, "Ada", profileBackgroundUrl = "http://img/ada.jpg")
        val member = MemberAccess(entitlements = CosmeticEntitlements(customProfileBackgrounds = true))
        // Before profiles have loaded nothing is written.
        compose(ProfileUiState(activeProfile = profile, appTheme = AppTheme.OCEAN, cosmetics = member))
        assertEquals(null, splash.getString("bg_url_3", null))
        compose(ProfileUiState(activeProfile = profile, profilesLoaded = true, appTheme = AppTheme.OCEAN, cosmetics = member))
        assertEquals(listOf("http://img/ada.jpg", "OCEAN"), listOf(splash.getString("bg_url_3", null), splash.getString("theme_3", null)))
        // Without the entitlement there is no background, and WHITE is the default theme: both keys go.
        compose(ProfileUiState(activeProfile = profile, profilesLoaded = true))
        assertEquals(listOf(null, null), listOf(splash.getString("bg_url_3", null), splash.getString("theme_3", null)))
    }
}
