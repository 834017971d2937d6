package com.sysalin.tv

import android.os.Looper
import java.time.Duration
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import androidx.lifecycle.ViewModelProvider
import app.di.SingletonComponentImpl
import app.home.HomeViewModel
import com.manitux.nuviotv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import profile.ProfileManager
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun theApplicationFillsItsFieldsFromTheGraph() {
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        assertTrue(app.injected)
        val graph = app.b() as SingletonComponentImpl
        assertSame(graph.seldaRiaProvider.get(), app.seldaRia)
        assertSame(graph.watchStateSyncProvider.get(), app.watchStateSync)
        assertSame(graph.serverMatcherProvider.get(), app.serverMatcher)
        assertSame(graph.booleanKeysProvider.get(), app.booleanKeys)
        assertSame(graph.localSettingsProvider.get(), app.localSettings)
    }

    @Test
    fun theActivityIsFilledFromTheGraphAndShowsHomeOverTheProfileBackground() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val graph = (activity.application as SysalinApplication).b() as SingletonComponentImpl
        val profiles = graph.profileManagerProvider.get() as ProfileManager
        val splash = { profiles.profiles.value.firstOrNull()?.let { activity.getSharedPreferences("startup_splash", 0).getString("color_${it.id}", null) } }
        // Home reads the addons and the profiles on the stores' threads: the looper runs until both show.
        for (attempt in 0 until 3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.shownTexts().contains(activity.getString(R.string.home_catalog_source)) && splash() != null) break
            Thread.sleep(10)
        }
        assertSame(graph.syncRepositoryProvider.get(), activity.syncRepository())
        assertSame(graph.watchPartyManagerProvider.get(), activity.watchPartyManager)
        // The first screen is home; with no addon installed it asks for sources.
        assertTrue(activity.shownTexts().toString(), activity.shownTexts().contains(activity.getString(R.string.home_catalog_source)))
        // The content went through ProfileBackgroundContent, which keeps the active profile's
        // splash colour for the next start.
        val profile = profiles.profiles.value.first()
        assertEquals(profile.avatarColorHex, activity.getSharedPreferences("startup_splash", 0).getString("color_${profile.id}", null))
        // A view model keyed in the view-model component comes from its provider, one per store key.
        val provider = ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)
        val home = provider.get("home", HomeViewModel::class.java)
        assertSame(home, provider.get("home", HomeViewModel::class.java))
        assertNotSame(home, provider.get("other", HomeViewModel::class.java))
    }

    @Test
    fun withNoAddonHomeStopsLoadingSaysSoAndItsRefreshLeadsToTheAddons() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun until(what: () -> Boolean) { if ((1..600).none { shadowOf(Looper.getMainLooper()).idle(); what() || run { Thread.sleep(50); false } }) throw AssertionError("not shown in 30 s: ${activity.shownTexts()}") }
        // HomeGateReleaseJob releases the empty home: ProgressEntry's no-addons text instead of the spinner.
        until { activity.getString(R.string.home_no_addons) in activity.shownTexts() }
        // The source menus' refresh icon (after the catalog menu) has nothing to load and opens the addon manager.
        val handlers = activity.shownHandlers()
        val menu = handlers.indexOfFirst { (it[0] as String?)?.startsWith(activity.getString(R.string.home_catalog_source)) == true }
        @Suppress("UNCHECKED_CAST")
        (handlers.drop(menu + 1).first { it[0] == null }[1] as () -> Unit)()
        until { "Addon url hint" in activity.shownTexts() }
    }

    @Test
    fun backClosesHomesOpenCatalogMenuBeforeTheSidebar() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        fun until(what: () -> Boolean) { if ((1..600).none { idle(); what() || run { Thread.sleep(50); false } }) throw AssertionError("not shown in 30 s: ${activity.shownTexts()}") }
        until { activity.getString(R.string.home_no_addons) in activity.shownTexts() }
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().first { (it[0] as String?)?.startsWith(activity.getString(R.string.home_catalog_source)) == true }[1] as () -> Unit)()
        idle()
        // Back asks the open menu to close (DropdownMenu's onDismissRequest); only the next Back opens the sidebar.
        activity.onBackPressed()
        repeat(20) { idle(); Thread.sleep(50) }
        assertFalse("Library" in activity.shownTexts())
        activity.onBackPressed()
        until { "Library" in activity.shownTexts() }
    }

    @Test
    fun aNewerReleaseOnTheBuildsChannelIsOfferedAtTheStart() {
        val feed = app.update.UpdateFeedServer().start()
        System.setProperty("update.feed.url", feed.url)
        try {
            feed.putRelease("stable", "1.1.5", "Stable only", byteArrayOf())
            feed.putRelease("beta", "1.2.0", "Faster start", byteArrayOf())
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            fun until(what: () -> Boolean) { if ((1..600).none { shadowOf(Looper.getMainLooper()).idle(); what() || run { Thread.sleep(50); false } }) throw AssertionError("not shown in 30 s: ${activity.shownTexts()}") }
            // Home's start checks the build's own channel (beta) and offers the release as the update's banner; later closes it.
            until { "1.2.0" in activity.shownTexts() && activity.getString(R.string.update_download) in activity.shownTexts() }
            @Suppress("UNCHECKED_CAST")
            (activity.shownHandlers().last { it[0] == activity.getString(R.string.update_later) }[1] as () -> Unit)()
            until { "1.2.0" !in activity.shownTexts() }
        } finally {
            System.clearProperty("update.feed.url")
            feed.stop()
        }
    }

    @Test
    fun theSidebarMovesBetweenSectionsAndBackInItShowsAToastThenExits() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        fun until(what: () -> Boolean) { if ((1..600).none { idle(); what() || run { Thread.sleep(50); false } }) throw AssertionError("not shown in 30 s: ${activity.shownTexts()}") }
        idle()
        assertFalse("Library" in activity.shownTexts())
        // Back at a section opens the sidebar (app.di.SidebarUi) with its sections.
        activity.onBackPressed()
        until { "Library" in activity.shownTexts() }
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().last { it[0] == "Library" }[1] as () -> Unit)()
        until { activity.getString(R.string.library_title) in activity.shownTexts() }
        assertFalse(activity.isFinishing)
        // Back leaves the library for home; there Back opens the sidebar again, and Back in it asks to exit.
        activity.onBackPressed()
        until { activity.getString(R.string.library_title) !in activity.shownTexts() }
        activity.onBackPressed()
        until { "Library" in activity.shownTexts() }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        activity.onBackPressed()
        idle()
        assertEquals(activity.getString(R.string.confirm_exit_toast), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // After the toast's two seconds a Back asks again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        activity.onBackPressed()
        idle()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theSidebarsSettingsItemShowsTheSettingsThroughTheRouteScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        fun until(what: () -> Boolean) = assertTrue((1..600).any { idle(); what() || run { Thread.sleep(50); false } })
        activity.onBackPressed()
        until { "Settings" in activity.shownTexts() }
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().last { it[0] == "Settings" }[1] as () -> Unit)()
        // The settings route is RouteScreen kind 26: the settings screen with its sections.
        until { "Settings appearance" in activity.shownTexts() }
        // The account section's profiles row opens their management, whose add card creates one.
        @Suppress("UNCHECKED_CAST")
        fun click(label: String) = (activity.shownHandlers().last { it[0] == label }[1] as () -> Unit)()
        click("Settings account")
        until { activity.shownHandlers().any { it[0] == "Profile manage button" } }
        click("Profile manage button")
        until { "Profile manage title" in activity.shownTexts() && activity.shownHandlers().any { it[0] == "Profile add" } }
    }

    @Test
    fun withTwoProfilesTheStartShowsTheSelectionWhoseChoiceOpensHome() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        val profiles = graph.profileManagerProvider.get() as ProfileManager
        val kids = storeCall { profiles.createProfile("Kids") }!!
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        fun until(what: () -> Boolean) { if ((1..600).none { idle(); what() || run { Thread.sleep(50); false } }) throw AssertionError("not shown in 30 s: ${activity.shownTexts()}") }
        until { "Profile selection title" in activity.shownTexts() && "Kids" in activity.shownTexts() }
        // The picker's cards follow home's unlabelled handlers, in list order: Kids is the second card, the last.
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().last { it[0] == null }[1] as () -> Unit)()
        until { profiles.activeProfileId.value == kids.id && "Profile selection title" !in activity.shownTexts() }
    }

    @Test
    fun theSidebarsProfileFooterOpensThePickerWhoseChoiceSwitchesTheProfile() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        val profiles = graph.profileManagerProvider.get() as ProfileManager
        val kids = storeCall { profiles.createProfile("Kids") }!!
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        fun click(label: String?, index: Int = 0) =
            (activity.shownHandlers().filter { it[0] == label || label != null && (it[0] as String?)?.endsWith(label) == true }[index][1] as () -> Unit)()
        fun until(what: () -> Boolean) { if ((1..600).none { idle(); what() || run { Thread.sleep(50); false } }) throw AssertionError("not shown in 30 s: ${activity.shownTexts()}") }
        // With two profiles the open sidebar ends with the active profile's footer (over home, loaded, so that its handlers stay put).
        until { profiles.profiles.value.size == 2 && activity.getString(R.string.home_catalog_source) in activity.shownTexts() }
        activity.onBackPressed()
        until { "Profile 1" in activity.shownTexts() }
        click("Profile 1")
        until { "Kids" in activity.shownTexts() }
        // The picker's cards are the last unlabelled handlers, in list order: Kids is the last.
        click(null, activity.shownHandlers().count { it[0] == null } - 1)
        until { profiles.activeProfileId.value == kids.id }
    }
}
