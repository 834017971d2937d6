package app.ui.settings

import android.os.Looper
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import com.sysalin.tv.MainActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import trackers.PrivaViaServer
import trackers.SimklServer
import trackers.TraktServer
import app.di.SingletonComponentImpl
import app.flow.WatchProgressRepository
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.flow.first
import org.robolectric.RuntimeEnvironment
import testing.storeCall

/** The settings route's tracking accounts: Trakt and Simkl signed in from the started app's sidebar. */
@RunWith(RobolectricTestRunner::class)
class TrackingSettingsTest {
    private val trakt = TraktServer()
    private val simkl = SimklServer()
    private val privaVia = PrivaViaServer("pv-key")

    init {
        System.setProperty("trakt.api.url", trakt.baseUrl())
        System.setProperty("simkl.api.url", simkl.baseUrl())
        System.setProperty("privavia.api.url", privaVia.baseUrl())
    }

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()

    @After
    fun close() {
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        trakt.close()
        simkl.close()
        privaVia.close()
        System.clearProperty("trakt.api.url")
        System.clearProperty("simkl.api.url")
        System.clearProperty("privavia.api.url")
    }

    private fun until(what: String, condition: () -> Boolean) {
        repeat(3000) {
            // The sign-ins poll the services on the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("$what; screen shows ${activity.shownTexts()}")
    }

    private fun click(label: String) {
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().first { (it[0] as String?)?.startsWith(label) == true }[1] as () -> Unit)()
    }

    /** Opens the tracking accounts section, then a service's row; gives the code that its sign-in shows. */
    private fun signIn(service: String, awaiting: String): String {
        // Back at the start's home opens the sidebar, whose Settings item shows the settings.
        activity.onBackPressed()
        until("the sidebar") { "Settings" in activity.shownTexts() }
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().last { it[0] == "Settings" }[1] as () -> Unit)()
        until("sections") { "Tracking accounts title" in activity.shownTexts() }
        click("Tracking accounts title")
        until("tracking accounts") { service in activity.shownTexts() }
        click(service)
        until("the code") { awaiting in activity.shownTexts() }
        return activity.shownTexts()[activity.shownTexts().indexOf(awaiting) + 1]
    }

    @Test
    fun theSettingsRouteConnectsTraktWithADeviceCode() {
        trakt.items("lists").add("""{"name":"Picks","privacy":"public","ids":{"trakt":1}}""")
        // Watch progress was picked from Simkl before (kept for the profile); Trakt has a paused title.
        val graph = (activity.application as SysalinApplication).b() as SingletonComponentImpl
        val preferences = graph.libraryPreferencesDataStoreProvider.get() as com.sysalin.tv.data.local.LibraryPreferencesDataStore
        val profile = (graph.profileManagerProvider.get() as profile.ProfileManager).activeProfileId.value
        storeCall { preferences.setProgressSource(profile, data.sync.AddonDescriptor.SIMKL) }
        trakt.items("playback").add("""{"type":"movie","progress":20.0,"movie":{"title":"Alien","ids":{"imdb":"tt0078748"}}}""")
        // Opening Trakt asks the service for a device code and shows it with the address to enter it at.
        trakt.approve(signIn("Trakt name", "Trakt awaiting instruction"))
        until("connected") { "Auth qr connected" in activity.shownTexts() }
        // Then where the library and "more like this" come from: Trakt, while signed in to it alone; watch progress: the pick.
        fun valueOf(title: String) = activity.shownTexts().let { it.getOrNull(it.indexOf(title) + 2) }
        until("sources") { "Tracking sources title" in activity.shownTexts() && listOf("Trakt library source title",
            "Trakt more like this source title").all { valueOf(it) == "Trakt name" } && valueOf("Trakt watch progress title") == "Simkl name" }
        // Trakt's paused title is read, but continue watching leaves it out while another source is picked.
        val continueWatching = graph.watchProgressRepositoryProvider.get() as WatchProgressRepository
        until("Trakt's paused title") { (graph.traktCatalogRepositoryProvider.get() as app.data.CatalogRepository).playback.value.isNotEmpty() }
        assert(storeCall { continueWatching.progress.first() }.none { it.contentId == "tt0078748" })
        // The library's row picks its source (the first commit's TaggedSuspendLambda default kind): the device's library.
        until("the source row") { activity.shownHandlers().any { (it[0] as String?)?.startsWith("Trakt library source title") == true } }
        click("Trakt library source title")
        // The device's library, then each signed-in service (SyncServicesCollector): Trakt.
        until("library sources") { activity.shownHandlers().map { it[0] }.containsAll(listOf("Trakt library source sysalin", "Trakt name")) }
        click("Trakt library source sysalin")
        val library = ((activity.application as SysalinApplication).b() as SingletonComponentImpl).userLibraryRepositoryProvider.get() as app.data.LibraryRepository
        until("the device's library") { valueOf("Trakt library source title") == "Trakt library source sysalin" &&
            storeCall { library.sourceMode.first() } == com.sysalin.tv.domain.model.LibrarySourceMode.LOCAL }
        // Watch progress's row lists the signed-in services (SelectSyncProviderAction 0 to 2); a pick closes the list and shows.
        fun traktRows() = activity.shownHandlers().filter { it[0] == "Trakt name" }
        val rows = traktRows().size
        click("Trakt watch progress title")
        until("progress providers") { traktRows().size > rows }
        @Suppress("UNCHECKED_CAST") (traktRows().last()[1] as () -> Unit)()
        until("picked") { traktRows().size == rows && valueOf("Trakt watch progress title") == "Trakt name" }
        // The pick is saved for the profile, so the row shows it after a restart, and Trakt's paused title continues.
        until("saved") { storeCall { preferences.progressSource(profile).first() } == data.sync.AddonDescriptor.TRAKT &&
            storeCall { continueWatching.progress.first() }.any { it.contentId == "tt0078748" } }
        // Continue watching's window, chosen on the page, is kept in the Trakt settings (BackgroundTask kind 8) and said.
        click("Continue watching window")
        until("windows") { activity.shownHandlers().any { it[0] == "30 days" } }
        click("30 days")
        val settings = ((activity.application as SysalinApplication).b() as SingletonComponentImpl).traktSettingsStoreProvider.get()
            as com.sysalin.tv.data.local.DelayPreference
        until("kept and said") { "Trakt status cw window updated" in activity.shownTexts() && storeCall { settings.continueWatchingDays.first() } == 30 }
        // Back on the accounts, the account's lists, each a switch (BoundFunction kind 26): turning a shown one off makes it private on Trakt.
        activity.onBackPressed()
        until("the lists") { activity.shownHandlers().any { it[0] == "Picks On" } }
        click("Picks")
        until("private") { trakt.items("lists").any { "\"Picks\"" in it && "\"private\"" in it } && activity.shownHandlers().any { it[0] == "Picks Off" } }
        // Trakt syncs now (ActionDispatchReference kind 5): a title paused since is read.
        trakt.items("playback").add("""{"type":"movie","progress":40.0,"movie":{"title":"Heat","ids":{"imdb":"tt0113277"}}}""")
        click("Trakt name Action retry")
        val progress = ((activity.application as SysalinApplication).b() as SingletonComponentImpl).traktCatalogRepositoryProvider.get() as app.data.CatalogRepository
        until("read") { progress.playback.value.any { "tt0113277" in it.toString() } }
        click("Trakt name")
        until("its page") { activity.shownHandlers().any { it[0] == "Account sign out" } }
        // Signing out (the overlay's, app.ui.LambdaDispatcher kind 9) forgets the tokens; the page offers to connect again.
        click("Account sign out")
        val auth = ((activity.application as SysalinApplication).b() as SingletonComponentImpl).playbackPreferenceProvider.get()
            as com.sysalin.tv.data.local.PlaybackPreference
        until("signed out") { storeCall { auth.accessToken.first() } == null && "Auth qr connected" !in activity.shownTexts() && "Auth qr tagline" in activity.shownTexts() }
    }

    @Test
    fun cancelDuringASignInStopsIt() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        val traktAuth = graph.playbackPreferenceProvider.get() as com.sysalin.tv.data.local.PlaybackPreference
        val simklAuth = graph.simklAuthRepositoryProvider.get() as app.core.SimklAuthRepository
        // Cancel on Trakt's code (app.ui.LambdaDispatcher4 kind 17), then on Simkl's PIN (kind 18): each shows disconnected,
        // and a code entered since connects nothing, as the polling stopped.
        val traktCode = signIn("Trakt name", "Trakt awaiting instruction")
        click("Action cancel")
        until("Trakt cancelled") { "Trakt awaiting instruction" !in activity.shownTexts() && "Simkl name" in activity.shownTexts() }
        click("Simkl name")
        until("the PIN") { "Simkl awaiting instruction" in activity.shownTexts() }
        val simklCode = activity.shownTexts()[activity.shownTexts().indexOf("Simkl awaiting instruction") + 1]
        click("Action cancel")
        trakt.approve(traktCode)
        simkl.approve(simklCode)
        var polls = 0
        until("a while") { ++polls > 50 }
        assert(storeCall { traktAuth.accessToken.first() } == null && simklAuth.authStateFlow.value.pinSession == null && !simklAuth.authStateFlow.value.isAuthenticated)
        assert(activity.shownTexts().count { it == "Auth qr tagline" } == 2) { activity.shownTexts() }
    }

    @Test
    fun aKeptPrivaViaKeyShowsConnectedAndSigningOutClearsIt() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        val store = graph.privaViaSettingsDataStoreProvider.get() as com.sysalin.tv.data.local.PrivaViaSettingsDataStore
        val marks = graph.watchedItemsPreferencesProvider.get() as com.sysalin.tv.data.local.WatchedItemsPreferences
        val progress = graph.watchProgressRepositoryProvider.get() as WatchProgressRepository
        val profile = (graph.profileManagerProvider.get() as profile.ProfileManager).activeProfileId.value
        fun marked() = storeCall { marks.load(profile) }.map { it.contentId }
        var polls = 0
        until("the start's sync, without a key") { ++polls > 20 }
        privaVia.add("watched", """{"movie":{"ids":{"imdb":"tt0133093"},"title":"The Matrix"},"last_watched_at":"2026-01-01T00:00:00Z"}""")
        storeCall { store.saveApiKey("pv-key") }
        // The accounts card syncs the account when it shows (MultiTaskLambda kind 21); the PrivaVia row opens its page,
        // connected (UiLambda kind 12) while the key is kept.
        signIn("Privavia name", "Privavia connected as: Privavia account fallback")
        until("synced as the card showed") { "tt0133093" in marked() }
        // Its first action syncs now (ActionDispatchReference kind 11), though the last sync is fresh.
        privaVia.add("watched", """{"movie":{"ids":{"imdb":"tt0113277"},"title":"Heat"},"last_watched_at":"2026-01-02T00:00:00Z"}""")
        click("Action retry")
        until("synced now") { "tt0113277" in marked() }
        // Back on the card, the account's paused titles are read again (kind 9).
        privaVia.add("playback", """{"id":7,"type":"movie","movie":{"ids":{"imdb":"tt0468569"},"title":"The Dark Knight"},"progress":40.0,"paused_at":"2026-01-03T00:00:00Z"}""")
        activity.onBackPressed()
        until("paused title read") { "tt0468569" in storeCall { progress.inProgressIds.first() } }
        click("Privavia name")
        until("the page") { "Privavia tracking description" in activity.shownTexts() }
        click("Account sign out")
        until("the key cleared") { storeCall { store.settings.first() }.apiKey.isEmpty() && "Privavia tracking description" !in activity.shownTexts() }
    }

    @Test
    fun aPendingSimklPinIsPolledOnceTheSettingsShowIt() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        val auth = graph.simklAuthRepositoryProvider.get() as app.core.SimklAuthRepository
        // A PIN asked for before (kept in the store), entered by the user since: the accounts card connects it.
        simkl.approve(storeCall { auth.startPin() }.userCode)
        signIn("Simkl name", "Simkl name")
        until("connected") { "simkl-user" in activity.shownTexts() }
    }

    @Test
    fun theSettingsRouteConnectsSimklWithAPinThenSyncsTheWatchedState() {
        simkl.watched("movies").add("""{"title":"Heat","ids":{"imdb":"tt0113277","simkl":5}}""")
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        val progress = graph.watchProgressRepositoryProvider.get() as WatchProgressRepository
        storeCall { progress.pushProgress(listOf(WatchProgress("tt1", "movie", "Cosmos", null, null, null, "tt1", null, null, null, 100, 100, 5))) }
        simkl.approve(signIn("Simkl name", "Simkl awaiting instruction"))
        until("connected") { "simkl-user" in activity.shownTexts() }
        // The account's watched movie is watched here, and the one watched here is watched there.
        until("synced") {
            storeCall { progress.watchedMovieIds.first() } == setOf("tt1", "tt0113277") && simkl.watched("movies").any { "\"tt1\"" in it }
        }
        // Back on the accounts, Simkl's account is read and synced as it shows (ActionDispatchReference kind 8), and again at its
        // sync row (kind 6).
        simkl.watched("movies").add("""{"title":"Alien","ids":{"imdb":"tt0078748","simkl":6}}""")
        activity.onBackPressed()
        until("synced as shown") { "tt0078748" in storeCall { progress.watchedMovieIds.first() } }
        simkl.watched("movies").add("""{"title":"Ran","ids":{"imdb":"tt0089881","simkl":7}}""")
        click("Simkl name Action retry")
        until("synced again") { "tt0089881" in storeCall { progress.watchedMovieIds.first() } }
    }

    @Test
    fun aSignedInAccountWithoutItsNameHasItRead() {
        // As SettingsUpdateLambda kind 9: signed in without a username, the user's info is fetched.
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        val auth = graph.simklAuthRepositoryProvider.get() as app.core.SimklAuthRepository
        storeCall { simkl.approve(auth.startPin().userCode); auth.pollPin() }
        signIn("Simkl name", "Simkl name")
        until("the account") { "simkl-user" in activity.shownTexts() }
        // Signing out (the provider overlay's, app.search.MultiLambda kind 3) forgets the sign-in; the page offers to connect again.
        click("Account sign out")
        until("signed out") { auth.authStateFlow.value.accessToken == null && "simkl-user" !in activity.shownTexts() && "Auth qr tagline" in activity.shownTexts() }
    }
}
