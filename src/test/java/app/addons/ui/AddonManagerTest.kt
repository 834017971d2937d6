/*
 * Drives the started app under Robolectric to test the addon manager: installing by URL or
 * keyboard, a failed fetch, reordering, switching off, removing and refreshing addons, the
 * configuration server a phone reaches over HTTP, and the catalog order screen with its effect on
 * home. Every test goes through onHome, which empties the stored addon URLs, sets up a
 * MainActivity and hands the block a Screen over it plus the AddonPreferences store, then destroys
 * the activity. Screen clicks controls through shownHandlers, pairs of a label and a click lambda,
 * and polls shownTexts while idling the main looper until a condition holds. Local AddonServer
 * instances serve the manifests, and persisted results are read back from the stores through
 * storeCall.
 */
package app.addons.ui

import androidx.compose.foundation.text.KeyboardActionScope
import addonserver.AddonServer
import android.os.Looper
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import app.di.SingletonComponentImpl
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.CardDepthStore
import app.flow.AddonRepository
import kotlinx.coroutines.flow.first
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.storeCall

@RunWith(RobolectricTestRunner::class)
class AddonManagerTest {
    /** The manage-from-phone row (AddonManageSectionContent kind 1): its title and subtitle. */
    private val manageFromPhone = "Addon manage from phone title Addon qr addons only scan instruction"

    /**
     * Builds a minimal stream-only manifest whose name is the id upper-cased: manifest("films") is
     * named "FILMS", one of the two names addons() picks out. With no catalog resource it adds no
     * rows to home.
     */
    private fun manifest(id: String) = """{"id":"$id","name":"${id.uppercase()}","version":"1","types":["movie"],"resources":["stream"]}"""

    /**
     * Holds nothing but the activity: every helper reads the currently composed texts and handlers
     * at the moment it is called, so a lookup after a recomposition sees the new screen.
     */
    private class Screen(val activity: MainActivity) {
        /**
         * Recomputed on each access rather than cached, so conditions inside until see fresh text.
         */
        val texts get() = activity.shownTexts()

        /**
         * Up to 3000 rounds of idling the main looper, checking, then sleeping 10 ms, which gives
         * work on other threads, such as HTTP calls to the local servers, time to finish. Unlike
         * the other files' helpers the condition takes no arguments and reads texts itself.
         */
        fun until(what: String, condition: () -> Boolean) {
            repeat(3000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                Thread.sleep(10)
            }
            // The failure names the awaited step and dumps the visible texts.
            throw AssertionError("$what; screen shows ${activity.shownTexts()}")
        }

        /**
         * Needs an exact label match and takes the index-th such handler in screen order; too few
         * matches throw IndexOutOfBoundsException. openAddonManager instead matches by prefix.
         */
        @Suppress("UNCHECKED_CAST")
        fun press(label: String, index: Int = 0) = (activity.shownHandlers().filter { it[0] == label }[index][1] as () -> Unit)()

        /** A move arrow (app.account.ui.ScreenLambda's icons: its button shows no text) just before the index-th [label]. */
        @Suppress("UNCHECKED_CAST")
        fun pressArrowBefore(label: String, index: Int = 0) = activity.shownHandlers().let { shown ->
            val arrow = shown[shown.indices.filter { shown[it][0] == label }[index] - 1]
            // Checks that the handler just before the index-th label is unlabelled, so a change in
            // the row's layout fails here instead of clicking some other control.
            assertEquals(null, arrow[0])
            (arrow[1] as () -> Unit)()
        }

        /** Back at home opens the sidebar; its Settings item, content discovery and its addons row open the addon manager. */
        @Suppress("UNCHECKED_CAST")
        fun openAddonManager() {
            activity.onBackPressed()
            // Matched by prefix because a handler's label can carry its row's subtitle after the
            // title; the last match is clicked.
            for (label in listOf("Settings", "Settings content discovery", "Addon title")) {
                // Each step waits for its target first, since navigation only shows the next
                // screen after the looper runs.
                until(label) { activity.shownHandlers().any { (it[0] as String?)?.startsWith(label) == true } }
                (activity.shownHandlers().last { (it[0] as String?)?.startsWith(label) == true }[1] as () -> Unit)()
            }
            // The URL field's handler appearing is taken as the sign that the manager is shown.
            until("the addon manager") { activity.shownHandlers().any { it[0] == "text field" } }
        }

        /** The addon manager's way to the catalog order. */
        fun openCatalogOrder() {
            openAddonManager()
            // Clicked without waiting: openAddonManager has just waited for the manager to be
            // composed.
            press("Home catalog selection title")
        }

        /**
         * Types into the first text field on screen, then submits through either the keyboard
         * action or the install button.
         */
        @Suppress("UNCHECKED_CAST")
        fun install(url: String, byKeyboard: Boolean = false) {
            (activity.shownHandlers().first { it[0] == "text field" }[1] as (String) -> Unit)(url)
            // Lets the typed value recompose before the install action runs.
            shadowOf(Looper.getMainLooper()).idle()
            // The field's "done" (the first commit's app.search.MultiLambda kind 6 over app.ui.ScreenLambda kind 26) installs too.
            if (byKeyboard) (activity.shownHandlers().first { it[0] == "done" }[1] as (Any?) -> Unit)(object : KeyboardActionScope {})
            else press("Addon install title")
        }

        /**
         * Names of installed addons in screen order; the reorder checks depend on that order, so
         * only names made by manifest() are counted.
         */
        fun addons() = texts.filter { it == "FILMS" || it == "SERIES" }
    }

    /** The started app with no addon installed, its addon manager open. */
    private fun onAddonManager(block: (Screen, AddonPreferences) -> Unit) = onHome { screen, preferences -> screen.openAddonManager(); block(screen, preferences) }

    /**
     * Empties the stored addon URLs before the activity starts, so home begins with no addon
     * installed. The finally block destroys the activity even when an assertion fails, and idles
     * so its teardown runs.
     */
    private fun onHome(block: (Screen, AddonPreferences) -> Unit) {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        val preferences = graph.addonPreferencesProvider.get() as AddonPreferences
        storeCall { preferences.setAddonUrls(emptyList()) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            block(Screen(controller.get()), preferences)
        } finally {
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The addon manager's rows lead to the collections and to the catalog order, which says no
     * addon gives a catalog.
     */
    @Test
    fun belowTheAddonsAreTheWaysToTheCatalogOrderAndTheCollections() = onAddonManager { screen, _ ->
        screen.until("the addon manager") { "Collections title" in screen.texts }
        // Back from the collections is expected to return to the addon manager.
        screen.press("Collections title")
        screen.until("the collections") { "Collections new" in screen.texts }
        screen.activity.onBackPressed()
        screen.until("the addon manager again") { "Home catalog selection title" in screen.texts }
        screen.press("Home catalog selection title")
        screen.until("its note that no addon gives a catalog") { "Catalog order empty" in screen.texts }
    }

    /**
     * Walks the manager's main actions in sequence; each step depends on the list left by the one
     * before it.
     */
    @Test
    fun theAddonManagerInstallsByUrlReportsABadOneAndRemovesAndReorders() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        val repository = graph.addonRepositoryProvider.get() as AddonRepository
        AddonServer(manifest("films")).use { films ->
            AddonServer(manifest("series")).use { series ->
                onAddonManager { screen, preferences ->
                    screen.until("empty list") { "Addon empty" in screen.texts && "Addon url hint" in screen.texts }
                    // A path the server does not serve makes the fetch fail, shown as "HTTP 404".
                    screen.install(films.baseUrl() + "/missing/manifest.json")
                    screen.until("the fetch's error") { "HTTP 404" in screen.texts }
                    screen.install(films.manifestUrl())
                    screen.until("films installed") { "Addon install success: FILMS" in screen.texts && screen.addons() == listOf("FILMS") }
                    // Advances the main looper's clock by 3.2 s so the timed success message can
                    // clear.
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3200))
                    screen.until("the message gone after 3.2 s") { "Addon install success: FILMS" !in screen.texts }
                    screen.install(series.manifestUrl(), byKeyboard = true)
                    screen.until("series installed") { screen.addons() == listOf("FILMS", "SERIES") }
                    // SERIES's up arrow, before its remove.
                    screen.pressArrowBefore("Addon remove", 1)
                    screen.until("series moved up") { screen.addons() == listOf("SERIES", "FILMS") }
                    // After the move the list is SERIES, FILMS, so the second "On" switch is
                    // FILMS's.
                    screen.press("On", 1)
                    // One "On" left means FILMS now shows another label.
                    screen.until("films turned off") { screen.texts.count { it == "On" } == 1 }
                    // The repository lists addons in the shown order, so [true, false] is SERIES
                    // on, FILMS off.
                    assertEquals(listOf(true, false), storeCall { repository.installedAddons.first().map { it.enabled } })
                    // The confirmation (ConfirmDialogContent's button row): "no" closes it, "yes" removes.
                    screen.press("Addon remove", 0)
                    screen.until("the confirmation") { "Addon delete no" in screen.texts }
                    screen.press("Addon delete no")
                    // "no" must close the dialog and keep both addons.
                    screen.until("the confirmation closed") { "Addon delete yes" !in screen.texts && screen.addons().size == 2 }
                    screen.press("Addon remove", 0)
                    screen.until("the confirmation") { "Addon delete yes" in screen.texts }
                    screen.press("Addon delete yes")
                    screen.until("series removed") { screen.addons() == listOf("FILMS") }
                    // Stored as the base URL although it was installed from its manifest URL.
                    assertEquals(listOf(films.baseUrl()), storeCall { preferences.addonUrls.first() })
                }
            }
        }
    }

    /**
     * Serving a new manifest is not enough: the shown name changes only after the refresh row is
     * pressed.
     */
    @Test
    fun theRefreshRowReadsEachAddonsManifestAgain() = AddonServer(manifest("films")).use { films ->
        onAddonManager { screen, _ ->
            screen.install(films.manifestUrl())
            screen.until("films installed") { screen.addons() == listOf("FILMS") }
            films.setManifest(manifest("films").replace("FILMS", "SERIES"))
            // Idling here gives any stray update the chance to show, so the next assertion proves
            // the old name stays.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("FILMS"), screen.addons())
            // The row's label is its title followed by its subtitle.
            screen.press("Addon refresh action Addon refresh subtitle")
            screen.until("the manifest read again") { screen.addons() == listOf("SERIES") }
        }
    }

    /**
     * Plays the phone's part against the configuration server the manager starts.
     */
    @Test
    fun aChangeSentToTheConfigurationServerIsReviewedThenAccepted() {
        AddonServer(manifest("films")).use { films ->
            AddonServer(manifest("series")).use { series ->
                onAddonManager { screen, preferences ->
                    screen.install(films.manifestUrl())
                    screen.until("films installed") { screen.addons() == listOf("FILMS") }
                    screen.press(manageFromPhone)
                    screen.until("the server's address") { screen.texts.any { it.startsWith("http://") } }
                    val port = screen.texts.first { it.startsWith("http://") }.substringAfterLast(':')
                    val client = OkHttpClient()
                    // Reads each response body fully and closes it.
                    fun call(request: Request) = client.newCall(request).execute().use { it.body.string() }
                    // The phone reads the TV's addons, catalog order and turned-off catalogs.
                    assertEquals("""{"urls":["${films.baseUrl()}"],"catalogOrderKeys":[],"disabledCatalogKeys":[]}""", call(Request.Builder().url("http://127.0.0.1:$port/api/state").build()))
                    val sent = call(Request.Builder().url("http://127.0.0.1:$port/api/change")
                        .post("""{"urls":["${series.baseUrl()}/manifest.json"]}""".toRequestBody()).build())
                    // The change id is cut out of the JSON reply between "id":" and the next
                    // quote; the status request is built now and sent after the review is
                    // accepted.
                    val status = Request.Builder().url("http://127.0.0.1:$port/api/change/" + sent.substringAfter("\"id\":\"").substringBefore('"')).build()
                    // The proposal changes nothing until it is accepted on the TV.
                    // The review names what is added (by its manifest) and removed.
                    screen.until("the change to review") { "+ SERIES" in screen.texts && "- FILMS" in screen.texts }
                    // Before acceptance the installed list is unchanged.
                    assertEquals(listOf("FILMS"), screen.addons())
                    screen.press("Addon confirm confirm")
                    screen.until("the change applied") { screen.addons() == listOf("SERIES") && "Addon confirm title" !in screen.texts }
                    // The proposal gave a manifest URL; what is stored is the base URL.
                    assertEquals(listOf(series.baseUrl()), storeCall { preferences.addonUrls.first() })
                    assertEquals("""{"status":"accepted"}""", call(status))
                    // The phone's collection lookups: a Trakt list by its URL.
                    val list = call(Request.Builder().url("http://127.0.0.1:$port/api/trakt/metadata?input=https://trakt.tv/users/me/lists/picks").build())
                    assertEquals(true, "\"listId\":\"picks\"" in list)
                    // Leaving the addon manager stops the configuration server.
                    screen.press("Home catalog selection title")
                    // A refused connection on the port shows the server has stopped.
                    screen.until("the server stopped") { runCatching { java.net.Socket("127.0.0.1", port.toInt()).close() }.isFailure }
                }
            }
        }
    }

    /**
     * Sends catalog order and disabled catalog keys along with the URLs and checks what the review
     * shows and stores.
     */
    @Test
    fun aReviewedChangeReordersAndTurnsOffHomesCatalogsOrIsRefused() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],"catalogs":[
            {"type":"movie","id":"top","name":"Top"},{"type":"movie","id":"new","name":"New"}]}""").use { films ->
            val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
            val layout = graph.cardDepthStoreProvider.get() as CardDepthStore
            // Starts from an empty order with top switched on, so the assertions below see only
            // this change.
            storeCall { layout.setCatalogOrder(emptyList()); layout.setCatalogDisabled("films_${films.baseUrl()}_movie_top", false) }
            onAddonManager { screen, preferences ->
                screen.install(films.manifestUrl())
                screen.until("films installed") { "Films" in screen.texts }
                screen.press(manageFromPhone)
                screen.until("the server's address") { screen.texts.any { it.startsWith("http://") } }
                val port = screen.texts.first { it.startsWith("http://") }.substringAfterLast(':')
                fun send(change: String) = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:$port/api/change")
                    .post(change.toRequestBody()).build()).execute().use { it.body.string().substringAfter("\"id\":\"").substringBefore('"') }
                fun status(id: String) = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:$port/api/change/$id").build()).execute().use { it.body.string() }
                // Order keys carry no base URL while disabled keys do; the unrecognised "unknown"
                // key appears nowhere in the stored order below.
                send("""{"urls":["${films.baseUrl()}"],"catalogOrderKeys":["films_movie_new","unknown","films_movie_top"],
                    "disabledCatalogKeys":["films_${films.baseUrl()}_movie_top"]}""")
                // A catalog to be switched off is listed as "- name • addon".
                screen.until("the catalogs to review") { "Addon confirm catalog reordered" in screen.texts && "- Top \u2022 Films" in screen.texts }
                screen.press("Addon confirm confirm")
                screen.until("the change applied") { "Addon confirm title" !in screen.texts }
                // New then top, as sent, without "unknown".
                assertEquals(listOf("films_movie_new", "films_movie_top"), storeCall { layout.catalogOrder.first() })
                assertEquals(setOf("films_${films.baseUrl()}_movie_top"), storeCall { layout.disabledCatalogKeys.first() })
                // A change of nothing says so; one with collections counts them.
                send("""{"urls":["${films.baseUrl()}"]}""")
                screen.until("no change to review") { "Addon confirm no changes" in screen.texts }
                screen.press("Addon confirm reject")
                screen.until("the review closed") { "Addon confirm title" !in screen.texts }
                // A refused change leaves the addons as they are, and the phone reads the refusal.
                val refused = send("""{"urls":[],"collections":[]}""")
                screen.until("the removal to review") { "- Films" in screen.texts && "Addon pending collections replace: 0" in screen.texts }
                screen.press("Addon confirm reject")
                screen.until("the review closed") { "Addon confirm title" !in screen.texts }
                assertEquals("""{"status":"refused"}""", status(refused))
                // The refused removal left Films installed.
                assertEquals(listOf(films.baseUrl()), storeCall { preferences.addonUrls.first() })
                // Its close stops the configuration server.
                screen.press("Addon qr close")
                screen.until("the server stopped") { runCatching { java.net.Socket("127.0.0.1", port.toInt()).close() }.isFailure }
            }
        }
    }

    /**
     * Checks that the catalog order screen reorders home's rows and switches them off, and that
     * the search catalog is left out.
     */
    @Test
    fun theCatalogOrderOrdersAndTurnsOffHomesCatalogs() {
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],"catalogs":[
            {"type":"movie","id":"top","name":"Top"},{"type":"movie","id":"new","name":"New"},
            {"type":"movie","id":"find","name":"Find","extra":[{"name":"search","isRequired":true}]}]}""").use { films ->
            val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
            val layout = graph.cardDepthStoreProvider.get() as CardDepthStore
            // Top before new, matching the row order home is expected to show first.
            storeCall { layout.setCatalogOrder(listOf("films_movie_top", "films_movie_new")) }
            // One item per catalog, so home has something to show in each row.
            for (id in listOf("top", "new")) films.addCatalogItem("movie", id, """{"id":"tt$id","type":"movie","name":"Film $id"}""")
            onHome { screen, preferences ->
                storeCall { (graph.addonRepositoryProvider.get() as AddonRepository).addAddon(films.manifestUrl()) }
                // Home's rows are the texts ending with their type, such as "Top - Type movie".
                fun homeRows() = screen.texts.filter { it.endsWith("Type movie") }
                screen.until("home's rows") { homeRows() == listOf("Top - Type movie", "New - Type movie") }
                // Home stays on the back stack while the catalog order screen changes its rows.
                screen.openCatalogOrder()
                // Home's catalogs only: the search catalog needs a query.
                screen.until("the catalogs") { screen.texts.filter { it in setOf("Top", "New", "Find") } == listOf("Top", "New") }
                // The list is ScreenLambda kind 27's: its header first, then the catalogs.
                assertEquals("Catalog order title", screen.texts.first { it == "Catalog order title" || it == "Top" })
                // New's up arrow, before its home switch (UiLambda 22's row: up, down, switch).
                screen.pressArrowBefore("New Films")
                // Only the two catalog names, in screen order.
                screen.until("new moved up") { screen.texts.filter { it == "Top" || it == "New" } == listOf("New", "Top") }
                // Three back presses leave the catalog order screen and return to home.
                repeat(3) { screen.activity.onBackPressed(); shadowOf(Looper.getMainLooper()).idle() }
                screen.until("home in the new order") { homeRows() == listOf("New - Type movie", "Top - Type movie") }
                screen.openCatalogOrder()
                // The switch handler's label is the catalog's name followed by its addon's, as in
                // "Top Films".
                screen.until("the catalogs again") { "Top Films" in screen.activity.shownHandlers().map { it[0] } }
                // Pressing the switch turns Top off on home.
                screen.press("Top Films")
                screen.until("top turned off") { "Catalog order disabled on home" in screen.texts }
                // Switching a catalog off leaves the stored order as it was.
                assertEquals(listOf("films_movie_new", "films_movie_top"), storeCall { layout.catalogOrder.first() })
                assertEquals(setOf("films_${films.baseUrl()}_movie_top"), storeCall { layout.disabledCatalogKeys.first() })
                repeat(3) { screen.activity.onBackPressed(); shadowOf(Looper.getMainLooper()).idle() }
                // Home drops the switched-off row.
                screen.until("home without top") { homeRows() == listOf("New - Type movie") }
                // Down moves the first row (New) below Top; SuspendTask 14 then keeps the next row in view.
                screen.openCatalogOrder()
                screen.until("the catalogs once more") { "Top Films" in screen.activity.shownHandlers().map { it[0] } }
                // New is now first, so the unlabelled control before its switch is its down arrow.
                screen.pressArrowBefore("New Films")
                // Checked in the store rather than on screen.
                screen.until("new moved down") { storeCall { layout.catalogOrder.first() } == listOf("films_movie_top", "films_movie_new") }
            }
        }
    }
}
