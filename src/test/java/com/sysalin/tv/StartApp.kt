package com.sysalin.tv

import android.os.Looper
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import kotlinx.coroutines.flow.first
import org.junit.Test
import org.junit.runner.RunWith
import androidx.activity.compose.shownTexts
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.ProfileManager
import testing.storeCall

/**
 * The start (not a test): launches SysalinApplication, named in the manifest, then MainActivity, in
 * Robolectric and prints what they started with and what the first screen shows. Run with
 * `mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`, and `-Daddon=<manifest URL>` to install an addon.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        shadowOf(Looper.getMainLooper()).idle()
        val graph = app.b() as SingletonComponentImpl
        val profiles = graph.profileManagerProvider.get() as ProfileManager
        val repository = graph.addonRepositoryProvider.get() as AddonRepository
        // -Daddon=<an addon's manifest URL> installs it first, as the addon manager's install does.
        System.getProperty("addon")?.let { url -> storeCall { repository.addAddon(url) } }
        val addons = storeCall { repository.installedAddons.first() }
        println("Started ${app.javaClass.name} (fields filled from the DI graph: ${app.injected})")
        println("  profiles: ${profiles.profiles.value.joinToString { it.name }} (active: ${profiles.activeProfileId.value})")
        println("  installed addons: ${addons.joinToString { it.name }.ifEmpty { "none" }}")
        println("  running: ${app.watchStateSync.javaClass.simpleName}, ${app.serverMatcher.javaClass.simpleName}, ${app.seldaRia.javaClass.simpleName}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("Started ${activity.javaClass.name} (fields filled from the DI graph: ${activity.injected})")
        println("First screen:")
        activity.shownTexts().forEach { println("  $it") }
    }
}
