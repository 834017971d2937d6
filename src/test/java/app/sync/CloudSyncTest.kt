/*
 * Runs the app's cloud sync against a local SyncBackendServer, whose URL is published through the
 * sync.api.url property. Instance builds a full component graph over a context. OtherDevice gives
 * a second Instance its own files and preferences, so two Instances behave as two devices on one
 * account. Most tests sign in and wait for the sync watermark to leave 0, the sign that a sync
 * finished. Then they check local stores, or call the backend's RPCs directly through Postgrest,
 * to see what reached the account.
 */
package app.sync

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.auth.AuthManager
import app.auth.SyncSession
import app.data.LibraryRepositoryImpl
import app.di.ComponentRegistry
import app.flow.WatchProgressRepository
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.AppearancePreferences
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.WatchProgress
import io.github.jan.supabase.auth.Auth
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import io.github.jan.supabase.postgrest.Postgrest
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import profile.ProfileManager
import pluginrepo.PluginRepositoryServer
import mediabrowser.replacement.LoopbackMediaServer
import com.sysalin.tv.data.local.PrivaViaSettingsDataStore
import syncserver.SyncBackendServer
import testing.storeCall

/** Another device: its own files and preferences. */
internal class OtherDevice(base: Context) : ContextWrapper(base) {
    /**
     * Returns the wrapper itself, so code that asks for the application context keeps these
     * overrides instead of reaching the shared app's files.
     */
    override fun getApplicationContext(): Context = this
    /**
     * Files go to an "other-device" folder under the app's own, created on demand.
     */
    override fun getFilesDir(): File = File(super.getFilesDir(), "other-device").apply { mkdirs() }
    /**
     * Prefixing every preferences name keeps this device's preferences apart from the first
     * device's under the same names.
     */
    override fun getSharedPreferences(name: String, mode: Int): SharedPreferences = super.getSharedPreferences("other-$name", mode)
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloudSyncTest {
    /**
     * Set as the field is built, before any test creates a graph, so the sync clients are pointed
     * at the local backend.
     */
    private val backend = SyncBackendServer().also { System.setProperty("sync.api.url", it.baseUrl()) }

    @After
    fun close() {
        // Runs after each test; the property is cleared so the next test's backend sets its own
        // URL.
        backend.close()
        System.clearProperty("sync.api.url")
    }

    /**
     * One device's view of the app: its own component graph over the given context, and the stores
     * the tests read or write. Two Instances share nothing local, only the backend.
     */
    private class Instance(context: Context) {
        val graph = ComponentRegistry(dc.a_2(context))
        val sync = graph.syncSessionProvider.get() as SyncSession
        val auth = graph.authManagerProvider.get() as AuthManager
        val library = graph.userLibraryRepositoryProvider.get() as LibraryRepositoryImpl
        val progress = graph.watchProgressRepositoryProvider.get() as WatchProgressRepository
        val addons = graph.addonPreferencesProvider.get() as AddonPreferences
        val appearance = graph.appearancePreferencesProvider.get() as AppearancePreferences
        val privaVia = graph.privaViaSettingsDataStoreProvider.get() as PrivaViaSettingsDataStore
        val mediaServers = graph.libraryRepositoryProvider.get() as app.mediaserver.LibraryRepository
    }

    /**
     * The first device fills its library, progress, addons, theme, provider key and a media server
     * connection, then signs in. The second device starts empty, signs in, and must end up with
     * all of it. The test goes on to check credential pushes, the startup sync and removals.
     */
    @Test
    fun signingInPushesTheLibraryProgressAddonsAndSettingsAndASecondDevicePullsThem() = storeCall {
        backend.addAccount("me@example.com", "secret")
        val first = Instance(RuntimeEnvironment.getApplication())
        first.library.addEntry(LibraryEntry("tt1", "movie", "A Film"))
        first.progress.pushProgress(listOf(WatchProgress("tt2", "movie", "Another", null, null, null, "tt2", null, null, null, 60_000, 120_000, 5)))
        first.addons.setAddonUrls(listOf("http://127.0.0.1:1/manifest.json"))
        first.appearance.setTheme(AppTheme.JADE)
        first.privaVia.saveApiKey("pv-1")
        val jellyfin = LoopbackMediaServer().also { it.addUser("alice", "secret") }
        first.mediaServers.connect("jellyfin", jellyfin.address, "alice", "secret")
        first.auth.signInWithEmail("me@example.com", "secret").getOrThrow()
        // A nonzero watermark means the sign-in sync finished; the wait gives up after 15 s.
        withTimeout(15_000) { while (first.sync.watermark == 0L) delay(20) }

        // Same application underneath, but separate files and preferences, so its library starts
        // empty.
        val second = Instance(OtherDevice(RuntimeEnvironment.getApplication()))
        assertEquals(emptyList<LibraryEntry>(), second.library.observeAllItems().first())
        second.auth.signInWithEmail("me@example.com", "secret").getOrThrow()
        withTimeout(15_000) { while (second.sync.watermark == 0L) delay(20) }
        assertEquals(listOf("A Film"), second.library.observeAllItems().first().map { it.name })
        assertEquals(listOf(60_000L), second.progress.progress.first().map { it.position })
        assertEquals(listOf("http://127.0.0.1:1/manifest.json"), second.addons.addonUrls.first())
        assertEquals(AppTheme.JADE, second.appearance.themeSelection.first().theme)
        // The media server comes with its sign-in, and the provider credentials follow.
        assertNotNull(second.mediaServers.activeSession(second.mediaServers.connections().single().id))
        // The key reaches the second device later than the rest, so it gets its own wait.
        withTimeout(15_000) { while (second.privaVia.settings.first().apiKey != "pv-1") delay(20) }
        // Closed here because the media server is not needed past this point.
        jellyfin.close()
        // The app's SyncRepository reads the account's profile settings blobs and the watched items' cursor.
        val repository = first.graph.syncRepositoryProvider.get() as SyncRepository
        // The settings blob for profile 1 carries the theme chosen on the first device.
        assertTrue(repository.runSyncOnIo().getOrThrow().single { it.profileId == 1 }.settingsJson.contains("jade", ignoreCase = true))
        // The cursor of watched items stays at 0 and the list below is empty, since no watched
        // item was ever pushed.
        assertEquals(0L, repository.runRefreshOnIo().getOrThrow())
        assertEquals(emptyList<SyncItem>(), repository.runOnIoWithInt(1).getOrThrow())
        // A credential changed while signed in reaches the account without a sync.
        first.privaVia.saveApiKey("pv-2")
        suspend fun credentials() = (first.graph.postgrestProvider.get() as Postgrest).rpc("sync_pull_provider_credentials", buildJsonObject { put("p_profile_id", 1) }).data
        // Polls the account itself, with no sync run: the saved key alone must get there.
        withTimeout(15_000) { while ("pv-2" !in credentials()) delay(50) }

        // A profile chosen at the start syncs through the startup sync (up to three attempts).
        first.library.addEntry(LibraryEntry("tt3", "movie", "Another Film"))
        // Pushes the new film from the first device before the second one starts.
        first.sync.runSync(false)
        val startup = second.graph.profileSyncScopeProvider.get() as ProfileSyncScope
        // The second device's startup sync; lastSync stays null until it completes.
        ProfileSyncScope.startSync(startup)
        withTimeout(15_000) { while (startup.lastSync == null) delay(20) }
        // Sorted, because the test checks content and not order.
        assertEquals(listOf("A Film", "Another Film"), second.library.observeAllItems().first().map { it.name }.sorted())

        // A title taken out of the library on one device leaves it on the other.
        first.library.addEntry(LibraryEntry("tt1", "movie", "A Film"))
        // The first device pushes the removal before the second pulls it; in the other order, the
        // second would still show the film.
        first.sync.runSync(false)
        second.sync.runSync(false)
        assertEquals(listOf("Another Film"), second.library.observeAllItems().first().map { it.name })
    }

    /**
     * A new Kids profile gets profile 1's settings through the account. Once without credentials,
     * to check the theme in the account and in the profile's own store, and once with them, to
     * check the provider key.
     */
    @Test
    fun signedInANewProfileCopiesItsSourceSettingsAndProviderCredentialsThroughTheAccount() = storeCall {
        backend.addAccount("me@example.com", "secret")
        val device = Instance(RuntimeEnvironment.getApplication())
        device.appearance.setTheme(AppTheme.JADE)
        device.auth.signInWithEmail("me@example.com", "secret").getOrThrow()
        withTimeout(15_000) { while (device.sync.watermark == 0L) delay(20) }
        // createProfile can return null; the test requires a profile.
        val kids = (device.graph.profileManagerProvider.get() as ProfileManager).createProfile("Kids")!!
        val controller = device.graph.authControllerProvider.get() as AuthController
        // Copies from profile 1 to Kids, with false for the last argument and before any provider
        // key is saved.
        CopyProfileSettingsAction(controller, 1, kids.id, false)().getOrThrow()
        // The account copied the settings, and the device applied what it now holds for the new profile.
        assertEquals(JsonPrimitive("JADE"), controller.fetchRemoteSettings(kids.id)!!["features"]!!.jsonObject["appearance_settings"]!!.jsonObject["app_theme"]!!.jsonObject["value"])
        val stores = device.graph.settingsStoreFactoryProvider.get() as SettingsStoreFactory
        // Reads the Kids profile's own appearance store, showing the device applied the copy
        // locally and did not only store it remotely.
        assertEquals("JADE", stores.dataStore(kids.id, AppearancePreferences.STORE_NAME).data.first()[stringPreferencesKey("app_theme")])
        // Copied with its provider credentials: the device's are pushed first, then the account copies them.
        device.privaVia.saveApiKey("k1")
        // Run again with true, after the key is saved on the device.
        CopyProfileSettingsAction(controller, 1, kids.id, true)().getOrThrow()
        val params = buildJsonObject { put("p_profile_id", kids.id) }
        val account = Json.parseToJsonElement((device.graph.postgrestProvider.get() as Postgrest).rpc("sync_pull_provider_credentials", params).data)
        // The credentials list holds one entry per provider; the test picks the one it saved.
        val privaVia = account.jsonObject["credentials"]!!.jsonArray.single { it.jsonObject["provider"] == JsonPrimitive("privavia") }
        assertEquals(JsonPrimitive("k1"), privaVia.jsonObject["credential_json"]!!.jsonObject["api_key"])
    }

    /**
     * A theme change after sign-in reaches the account with no explicit sync. Then signing out
     * through the backend's auth client also ends the app's signed-in state.
     */
    @Test
    fun aSettingChangedWhileSignedInReachesTheAccountAndTheBackendsSignOutSignsOut() = storeCall {
        backend.addAccount("me@example.com", "secret")
        val device = Instance(RuntimeEnvironment.getApplication())
        device.auth.signInWithEmail("me@example.com", "secret").getOrThrow()
        withTimeout(15_000) { while (device.sync.watermark == 0L) delay(20) }
        device.appearance.setTheme(AppTheme.JADE)
        val controller = device.graph.authControllerProvider.get() as AuthController
        // Polled every 100 ms through the account's settings for profile 1.
        withTimeout(15_000) { while (controller.fetchRemoteSettings(1)?.toString()?.contains("JADE") != true) delay(100) }
        // The backend's session ending signs the app out.
        (device.graph.authProvider.get() as Auth).signOut()
        withTimeout(15_000) { while (device.auth.authState.value.isAuthenticated) delay(20) }
    }

    /**
     * A sign-in whose sync fails must not stop the next sign-in from syncing. The account's watch
     * progress is broken, then repaired, between sign-ins.
     */
    @Test
    fun aSignInWhoseSyncFailsLeavesTheNextSignInSyncing() = storeCall {
        backend.addAccount("me@example.com", "secret")
        val device = Instance(RuntimeEnvironment.getApplication())
        val postgrest = device.graph.postgrestProvider.get() as Postgrest
        // Waits until the auth client holds no access token, so the next sign-in starts from a
        // clean state.
        suspend fun signOut() {
            device.auth.signOut()
            withTimeout(15_000) { while ((device.graph.authProvider.get() as Auth).currentAccessTokenOrNull() != null) delay(20) }
        }
        device.auth.signInWithEmail("me@example.com", "secret").getOrThrow()
        withTimeout(15_000) { while (device.sync.watermark == 0L) delay(20) }
        // The account's watch progress can't be read, so the next sign-in's sync fails.
        postgrest.rpc("sync_push_watch_progress", buildJsonObject { put("p_profile_id", 1); put("p_items", "broken") })
        signOut()
        // Signing out takes the watermark back to 0, so a later nonzero value can only come from a
        // new sync.
        withTimeout(15_000) { while (device.sync.watermark != 0L) delay(20) }
        device.auth.signInWithEmail("me@example.com", "secret").getOrThrow()
        // Waits for a log line under the SyncSession tag as the mark that the failing sync ran.
        withTimeout(15_000) { while (ShadowLog.getLogsForTag("SyncSession").isEmpty()) delay(20) }
        // An empty array makes the progress readable again.
        postgrest.rpc("sync_push_watch_progress", buildJsonObject { put("p_profile_id", 1); put("p_items", JsonArray(emptyList())) })
        signOut()
        device.auth.signInWithEmail("me@example.com", "secret").getOrThrow()
        // This sign-in's sync completes, so the earlier failure left nothing in the way.
        withTimeout(15_000) { while (device.sync.watermark == 0L) delay(20) }
    }

    /**
     * Progress pushed to the account after a sync is pulled by the next sync. Progress removed on
     * the device is not pulled back while the account's data is unchanged since that sync.
     */
    @Test
    fun aSyncPullsTheAccountsWatchProgressOnlyWhenItsDeltaCursorMoved() = storeCall {
        backend.addAccount("me@example.com", "secret")
        val device = Instance(RuntimeEnvironment.getApplication())
        device.auth.signInWithEmail("me@example.com", "secret").getOrThrow()
        withTimeout(15_000) { while (device.sync.watermark == 0L) delay(20) }
        // Another device's progress reaches the account after this sync: the next one pulls it.
        delay(5)
        val film = WatchProgress("tt2", "movie", "Another", null, null, null, "tt2", null, null, null, 60_000, 120_000, 5)
        (device.graph.postgrestProvider.get() as Postgrest).rpc("sync_push_watch_progress", buildJsonObject {
            put("p_profile_id", 1)
            // Encoded with the model's own serializer, the same shape the app pushes.
            put("p_items", JsonArray(listOf(Json.encodeToJsonElement(WatchProgress.serializer(), film))))
        })
        device.sync.runSync(false)
        assertEquals(listOf(60_000L), device.progress.progress.first().map { it.position })
        // Taken off on the device while the account's progress stays as the last sync left it: the next sync keeps it off.
        device.progress.removeAll(listOf(film.progressKey), false)
        // The account has not changed since the last sync, so nothing is pulled and the removal
        // holds.
        device.sync.runSync(false)
        assertEquals(emptyList<WatchProgress>(), device.progress.progress.first())
    }

    /**
     * The account's addon list is made unreadable. The sync must keep the device's own list and
     * still finish.
     */
    @Test
    fun accountAddonsThatCannotBeReadKeepTheDevicesAndTheSyncGoesOn() = storeCall {
        backend.addAccount("me@example.com", "secret")
        val device = Instance(RuntimeEnvironment.getApplication())
        device.addons.setAddonUrls(listOf("http://127.0.0.1:1/manifest.json"))
        device.auth.signInWithEmail("me@example.com", "secret").getOrThrow()
        withTimeout(15_000) { while (device.sync.watermark == 0L) delay(20) }
        (device.graph.postgrestProvider.get() as Postgrest).rpc("sync_push_addons", buildJsonObject { put("p_profile_id", 1); put("p_items", "broken") })
        // Reset, so the nonzero check below proves that this sync completed.
        device.sync.watermark = 0L
        device.sync.runSync(false)
        assertEquals(listOf("http://127.0.0.1:1/manifest.json"), device.addons.addonUrls.first())
        assertNotEquals(0L, device.sync.watermark)
    }

    /**
     * After the backend expires every session, an addon push still succeeds, and the account then
     * holds the new URL.
     */
    @Test
    fun anExpiredSessionIsRefreshedAndTheAddonPushRunsAgain() = storeCall {
        backend.addAccount("me@example.com", "secret")
        val device = Instance(RuntimeEnvironment.getApplication())
        device.auth.signInWithEmail("me@example.com", "secret").getOrThrow()
        withTimeout(15_000) { while (device.sync.watermark == 0L) delay(20) }
        device.addons.setAddonUrls(listOf("http://127.0.0.1:2/manifest.json"))
        // Expired after sign-in, so the push below starts with a stale token.
        backend.expireSessions()
        (device.graph.addonSyncRepositoryProvider.get() as AddonSyncRepository).pushToRemote().getOrThrow()
        val params = buildJsonObject { put("p_profile_id", 1) }
        val account = (device.graph.postgrestProvider.get() as Postgrest).rpc("sync_pull_addons", params).data
        // Checks the raw response text for the new address.
        assertEquals(true, account.contains("127.0.0.1:2"))
    }

    /**
     * The backend logs the session out behind the app's back. The next push fails, and the app
     * then drops its signed-in state.
     */
    @Test
    fun aSessionThatTheBackendEndedIsSignedOutWhenACallIsRefused() = storeCall {
        backend.addAccount("me@example.com", "secret")
        val device = Instance(RuntimeEnvironment.getApplication())
        device.auth.signInWithEmail("me@example.com", "secret").getOrThrow()
        withTimeout(15_000) { while (device.sync.watermark == 0L) delay(20) }
        val token = (device.graph.authProvider.get() as Auth).currentAccessTokenOrNull()
        (URL(backend.baseUrl() + "/auth/v1/logout").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            setRequestProperty("Authorization", "Bearer $token")
            // Reading the response code sends the request and waits for the answer.
            responseCode
        }
        val push = (device.graph.addonSyncRepositoryProvider.get() as AddonSyncRepository).pushToRemote()
        assertTrue(push.isFailure)
        withTimeout(15_000) { while (device.auth.authState.value.isAuthenticated) delay(20) }
    }

    /**
     * The account holds two repositories with sort orders, and the device holds a third. After a
     * sync the device has all three, and the account also gets the device's.
     */
    @Test
    fun theAccountsPluginRepositoriesAreAddedByTheSyncAndTheDevicesPushed() = storeCall {
        // One local server serves three manifests under different paths.
        val repo = PluginRepositoryServer().start().put("r/manifest.json", """{"name":"Remote","version":"1","scrapers":[]}""")
            .put("l/manifest.json", """{"name":"Local","version":"1","scrapers":[]}""")
            .put("s/manifest.json", """{"name":"Second","version":"1","scrapers":[]}""")
        backend.addAccount("me@example.com", "secret")
        val device = Instance(RuntimeEnvironment.getApplication())
        device.auth.signInWithEmail("me@example.com", "secret").getOrThrow()
        withTimeout(15_000) { while (device.sync.watermark == 0L) delay(20) }
        // Another device of the account keeps two repositories there, each with its place in the account's order.
        (device.graph.postgrestProvider.get() as Postgrest).rpc("sync_push_plugins", buildJsonObject {
            put("p_profile_id", 1)
            put("p_items", JsonArray(listOf(buildJsonObject { put("url", repo.url + "/s/manifest.json"); put("sort_order", 1) },
                buildJsonObject { put("url", repo.url + "/r/manifest.json"); put("sort_order", 0) })))
        })
        val plugins = device.graph.pluginManagerProvider.get() as PluginManager
        // Added before the sync, so it is already first on the device.
        plugins.addRepository(repo.url + "/l/manifest.json").getOrThrow()
        device.sync.runSync(false)
        // They are added in the account's order (SortComparator2 kind 18).
        assertEquals(listOf("Local", "Remote", "Second"), plugins.repositories.value.map { it.name })
        val account = (device.graph.postgrestProvider.get() as Postgrest).rpc("sync_pull_plugins", buildJsonObject { put("p_profile_id", 1) }).data
        // The account now also lists the device's repository.
        assertTrue(account.contains("/l/manifest.json") && account.contains("/r/manifest.json"))
        repo.stop()
    }

    /**
     * A repository added before sign-in reaches the account with sort order 0 and its repository
     * type.
     */
    @Test
    fun theDevicesPluginRepositoriesReachTheAccountInItsOrder() = storeCall {
        val repo = PluginRepositoryServer().start().put("r/manifest.json", """{"name":"Local","version":"1","scrapers":[]}""")
        backend.addAccount("me@example.com", "secret")
        val device = Instance(RuntimeEnvironment.getApplication())
        (device.graph.pluginManagerProvider.get() as PluginManager).addRepository(repo.url + "/r/manifest.json").getOrThrow()
        device.auth.signInWithEmail("me@example.com", "secret").getOrThrow()
        // Runs the sync straight after sign-in, with no watermark wait.
        device.sync.runSync(false)
        val params = buildJsonObject { put("p_profile_id", 1) }
        val item = Json.parseToJsonElement((device.graph.postgrestProvider.get() as Postgrest).rpc("sync_pull_plugins", params).data)
            .jsonObject.getValue("items").jsonArray.map { it.jsonObject }.single { it["url"]!!.jsonPrimitive.content.endsWith("/r/manifest.json") }
        // Both values are read as text, so the sort order is compared as "0".
        assertEquals(listOf("0", "SYSALIN_JS"), listOf("sort_order", "repo_type").map { item.getValue(it).jsonPrimitive.content })
        repo.stop()
    }

    /**
     * Turning a home catalog off, then running the catalog settings sync, leaves its key as the
     * only entry in the account's disabled list.
     */
    @Test
    fun aCatalogTurnedOffOnHomeReachesTheAccount() = storeCall {
        backend.addAccount("me@example.com", "secret")
        val device = Instance(RuntimeEnvironment.getApplication())
        device.auth.signInWithEmail("me@example.com", "secret").getOrThrow()
        (device.graph.layoutPreferenceDataStoreProvider.get() as LayoutPreferenceDataStore).setCatalogDisabled("films_movie_top", true)
        (device.graph.homeCatalogSettingsSyncServiceProvider.get() as HomeCatalogSettingsSyncService).syncCatalogSettings()
        // The profile id comes from the profile manager, not a fixed 1.
        val params = buildJsonObject { put("p_profile_id", (device.graph.profileManagerProvider.get() as ProfileManager).getProfileIdForSync()) }
        val account = Json.parseToJsonElement((device.graph.postgrestProvider.get() as Postgrest).rpc("sync_pull_home_catalog_settings", params).data)
        assertEquals(JsonArray(listOf(JsonPrimitive("films_movie_top"))), account.jsonObject["disabled_keys"])
    }

    /**
     * The token is ended before the startup sync. Its first attempt is refused and logged once as
     * a warning. After a new sign-in, the next attempt completes.
     */
    @Test
    fun aRefusedStartupSyncIsTriedAgainThreeSecondsLater() = storeCall {
        backend.addAccount("me@example.com", "secret")
        val device = Instance(RuntimeEnvironment.getApplication())
        device.auth.signInWithEmail("me@example.com", "secret").getOrThrow()
        // The backend ends the session's token, so the startup sync's first attempt is refused.
        val token = (device.graph.authProvider.get() as Auth).currentAccessTokenOrNull()
        (URL(backend.baseUrl() + "/auth/v1/logout").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            setRequestProperty("Authorization", "Bearer $token")
            responseCode
        }
        val startup = device.graph.profileSyncScopeProvider.get() as ProfileSyncScope
        ProfileSyncScope.startSync(startup)
        // The retry's warning (the sync's addon and plugin pulls log their counts under the same tag).
        fun retries() = ShadowLog.getLogsForTag("StartupSyncService").count { it.type == android.util.Log.WARN }
        withTimeout(15_000) { while (retries() == 0) delay(20) }
        // A fresh sign-in gives the retry a valid token.
        device.auth.signInWithEmail("me@example.com", "secret").getOrThrow()
        withTimeout(15_000) { while (startup.lastSync == null) delay(20) }
        // Exactly one warning: the refused first attempt, and no more.
        assertEquals(1, retries())
    }

    /**
     * Uses the full application class, so starting the main activity runs the app's own startup
     * sync.
     */
    @Test
    @Config(application = com.sysalin.tv.SysalinApplication::class)
    fun aStartWithAFullAccountPullsTheProfilesSyncedDataAndWatchedItems() {
        backend.addAccount("me@example.com", "secret")
        // This test uses the app's single graph instead of an Instance.
        val graph = (RuntimeEnvironment.getApplication() as com.sysalin.tv.SysalinApplication).b() as app.di.SingletonComponentImpl
        storeCall {
            (graph.authManagerProvider.get() as AuthManager).signInWithEmail("me@example.com", "secret").getOrThrow()
            // Another device of the account marked a film watched.
            (graph.postgrestProvider.get() as Postgrest).rpc("sync_push_watched_items", buildJsonObject {
                put("p_profile_id", 1)
                // Only the content id and type are sent for the watched film.
                put("p_items", JsonArray(listOf(buildJsonObject { put("content_id", "tt1"); put("content_type", "movie") })))
            })
        }
        // The activity's start (ActionLambda kind 21) starts SyncStarter over the app's SyncRepository.
        Robolectric.buildActivity(com.sysalin.tv.MainActivity::class.java).setup()
        fun pulled() = ShadowLog.getLogsForTag("SyncStarter").map { it.msg }
        (1..300).any { shadowOf(android.os.Looper.getMainLooper()).idle(); pulled().isNotEmpty() || run { Thread.sleep(50); false } }
        // The log list is the failure message. The summary counts one profile and the one watched
        // item pushed above.
        assertTrue(pulled().toString(), pulled().single().startsWith("Pulled 1 profiles' synced data and 1 watched items"))
    }
}
