package com.sysalin.tv

import android.os.Looper
import app.di.SingletonComponentImpl
import app.flow.AddonRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.ProfileManager

/**
 * The start (not a test): launches SysalinApplication, named in the manifest, in Robolectric and
 * prints what it started with. Run with
 * `mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 * MainActivity joins here once it is in the build (see README).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as SysalinApplication
        shadowOf(Looper.getMainLooper()).idle()
        val graph = app.b() as SingletonComponentImpl
        val profiles = graph.profileManagerProvider.get() as ProfileManager
        val addons = (graph.addonRepositoryProvider.get() as AddonRepository).installedAddons.first()
        println("Started ${app.javaClass.name} (fields filled from the DI graph: ${app.injected})")
        println("  profiles: ${profiles.profiles.value.joinToString { it.name }} (active: ${profiles.activeProfileId.value})")
        println("  installed addons: ${addons.joinToString { it.name }.ifEmpty { "none" }}")
        println("  running: ${app.watchStateSync.javaClass.simpleName}, ${app.serverMatcher.javaClass.simpleName}, ${app.seldaRia.javaClass.simpleName}")
        println("  MainActivity: not in the build yet (README, The start)")
    }
}
