/*
 * Exercises plugin sources end to end in the Robolectric-started app. It covers a JS scraper's
 * streams and comments, auto-play picking a scraper's stream, the global plugins switch, and an
 * external extension loaded from a zip file. Each test builds its own PluginRepositoryServer,
 * installs the repository through the graph's PluginManager inside storeCall with the addon URLs
 * set, and drives the app through the NavHost controller or straight through
 * AddonStreamRepository. Reaching the player route with the expected streamUrl argument is what
 * proves a stream was chosen. Each test removes its repository and stops its servers at the end.
 */
package com.sysalin.tv.core.plugin

import addonserver.AddonServer
import android.content.Context
import android.os.Looper
import app.data.MetaLoaded
import app.streams.AddonStreamRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import com.elvarex.cloudstream3.HomePageList
import com.elvarex.cloudstream3.HomePageResponse
import com.elvarex.cloudstream3.MainAPI
import com.elvarex.cloudstream3.MainPageData
import com.elvarex.cloudstream3.MainPageRequest
import com.elvarex.cloudstream3.MovieLoadResponse
import com.elvarex.cloudstream3.MovieSearchResponse
import com.elvarex.cloudstream3.SubtitleFile
import com.elvarex.cloudstream3.TvType
import com.elvarex.cloudstream3.plugins.Plugin
import com.elvarex.cloudstream3.utils.ExtractorLink
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import androidx.activity.compose.shownHandlers
import androidx.activity.compose.shownTexts
import app.di.SingletonComponentImpl
import app.navigation.NavDestinations
import app.navigation.buildStreamRoute
import app.ui3.ContextView
import com.sysalin.tv.MainActivity
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.AddonStore
import com.sysalin.tv.data.local.StreamAutoPlayMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pluginrepo.PluginRepositoryServer
import testing.storeCall

/** In the app's host, a JS scraper's streams list on a title's streams screen; an external extension's catalog, search and links. */
@RunWith(RobolectricTestRunner::class)
class PluginStreamsTest {
    /**
     * Each try advances the looper's clock 10 ms and sleeps 10 ms, up to 3000 tries, then fails
     * naming the awaited state.
     */
    private fun until(what: String, condition: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError(what)
    }

    // The started app and its own navigation (its NavHost's controller).
    private fun host(): Pair<ActivityController<MainActivity>, ContextView> {
        // setup() takes the activity through create, start and resume, so its content, including
        // the NavHost, is composed before the handlers are read.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // The NavHost publishes its controller as a handler labelled "NavHost"; the last one shown
        // is cast to ContextView and used for navigation.
        val nav = activity.shownHandlers().last { it[0] == "NavHost" }[1] as ContextView
        // Idling once lets the start destination settle before a test navigates.
        shadowOf(Looper.getMainLooper()).idle()
        return controller to nav
    }

    @Test
    fun aJsScrapersStreamsListOnATitleAndOnePlays() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        val plugins = graph.pluginManagerProvider.get() as PluginManager
        val repo = PluginRepositoryServer().start()
        // The scraper gives streams only for id 550 with type movie, and comments only for 550.
        // The route's id is tmdb:550, so the shown results prove the scraper was asked with the
        // bare number.
        repo.put("r/manifest.json", """{"name":"Local","version":"1","scrapers":[{"id":"one","name":"One","version":"1","filename":"one.js","supportedTypes":["movie"],"supportsComments":true}]}""")
        repo.put("r/one.js", """function getStreams(id, type) { return id == "550" && type == "movie" ?
            [{ title: "Fight", url: "http://127.0.0.1:9/f.mkv", quality: "1080p" }] : []; }
            function getComments(id, type) { return id == "550" ? [{ id: "c1", author: "Ann", text: "Great fight" }] : []; }""")
        storeCall {
            (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
            plugins.addRepository(repo.url + "/r").getOrThrow()
        }
        val (controller, nav) = host()
        val activity = controller.get()
        nav.navigate(buildStreamRoute("tmdb:550", "movie", "Fight Film"))
        // The stream's card: its name, then its description.
        val label = "One - 1080p Fight 1080p One"
        until("the scraper's stream shows") { "Fight 1080p" in activity.shownTexts() }
        assertEquals("One", activity.shownTexts().first { it == "One" })
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().first { it[0] == label }[1] as () -> Unit)()
        // The player is the route that buildRoutePattern(null) gives. Reaching it shows the click
        // chose the stream, and its streamUrl argument must be the script's URL.
        until("the player opens") { nav.currentBackStackEntry!!.route == NavDestinations.buildRoutePattern(null) }
        assertEquals("http://127.0.0.1:9/f.mkv", nav.currentBackStackEntry!!.arguments!!.getString("streamUrl"))
        // A plugin that gives comments (supportsComments) shows them under the title's detail (PluginCommentContent, keyed by MappingLambda2 28).
        AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":[{"name":"meta","types":["movie"],"idPrefixes":["tmdb:"]}]}""").use { server ->
            server.putMeta("movie", "tmdb:550", """{"id":"tmdb:550","type":"movie","name":"Fight Film"}""")
            storeCall { (graph.addonRepositoryProvider.get() as app.flow.AddonRepository).addAddon(server.manifestUrl()) }
            // The wait below passes only once the scraper's comment for 550, its author and text,
            // is on screen.
            app.navigation.NavigationAction(nav, 8).invoke("tmdb:550", "movie", server.baseUrl())
            until("the plugin's comment shows") { listOf("Ann", "Great fight").all { it in activity.shownTexts() } }
        }
        controller.destroy()
        // The looper is idled after destroy so the activity's teardown runs before the repository
        // is removed; single() holds because this test added one repository.
        shadowOf(Looper.getMainLooper()).idle()
        plugins.removeRepository(plugins.repositories.value.single().id)
        repo.stop()
    }

    @Test
    fun aScraperChosenForAutoPlayHasItsStreamPlayedWithoutAPick() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        val plugins = graph.pluginManagerProvider.get() as PluginManager
        val repo = PluginRepositoryServer().start()
        repo.put("r/manifest.json", """{"name":"Local","version":"1","scrapers":[{"id":"one","name":"One","version":"1","filename":"one.js","supportedTypes":["movie"]}]}""")
        // This script returns its stream for any id, so only the auto-play settings decide whether
        // the player opens without a click.
        repo.put("r/one.js", """function getStreams(id, type) { return [{ title: "Fight", url: "http://127.0.0.1:9/f.mkv" }]; }""")
        // Auto-play's first stream, from the sources chosen: the plugin One (the settings' "Auto-play plugins").
        val player = app.ui.settings.DataSource2(graph.playbackKeysProvider.get() as com.sysalin.tv.data.local.PlaybackKeys)
        storeCall {
            (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
            plugins.addRepository(repo.url + "/r").getOrThrow()
            // The current switches are read from the settings flow and saved back with auto-play
            // set to the first stream from the selected sources.
            player.saveSwitches(player.settings.first().copy(streamAutoPlayMode = StreamAutoPlayMode.FIRST_STREAM, streamAutoPlaySource = AddonStore.SELECTED_SOURCES))
            // The selected source is the scraper's name from the manifest, "One".
            player.setAutoPlaySources(setOf("One"), true)
        }
        val (controller, nav) = host()
        nav.navigate(buildStreamRoute("tmdb:550", "movie", "Fight Film"))
        // No handler is clicked. The player route appearing with the script's URL shows that
        // auto-play chose the scraper's stream.
        until("the player opens on the scraper's stream") { nav.currentBackStackEntry!!.route == NavDestinations.buildRoutePattern(null) }
        assertEquals("http://127.0.0.1:9/f.mkv", nav.currentBackStackEntry!!.arguments!!.getString("streamUrl"))
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        plugins.removeRepository(plugins.repositories.value.single().id)
        repo.stop()
    }

    @Test
    fun whilePluginsAreOffAScraperGivesNoStreams() {
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        val plugins = graph.pluginManagerProvider.get() as PluginManager
        val repo = PluginRepositoryServer().start()
        repo.put("r/manifest.json", """{"name":"Local","version":"1","scrapers":[{"id":"one","name":"One","version":"1","filename":"one.js","supportedTypes":["movie"]}]}""")
        repo.put("r/one.js", """function getStreams(id, type) { return [{ title: "Fight", url: "http://127.0.0.1:9/f.mkv" }]; }""")
        // The plugins page's switch turned off: the scraper stays installed and enabled, but is asked for nothing.
        val streams = storeCall {
            (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList())
            plugins.addRepository(repo.url + "/r").getOrThrow()
            // Plugins are switched off after the repository is added and inside the same
            // storeCall, so the stream request sees the switch off while the scraper is still
            // installed.
            plugins.setPluginsEnabled(false)
            (graph.addonStreamRepositoryProvider.get() as AddonStreamRepository).getStreams("movie", "tmdb:550").last()
        }
        // With no addon URLs and plugins off, nothing serves movie streams, and the repository's
        // last emission is this error.
        assertEquals(app.data.MetaError("No addon serves streams for movie"), streams)
        // The switch is turned back on before the repository is removed.
        plugins.setPluginsEnabled(true)
        plugins.removeRepository(plugins.repositories.value.single().id)
        repo.stop()
    }

    @Test
    fun anExternalExtensionsCatalogSearchAndLinks() {
        // TMDB names a title that the provider also has (the runner asks it).
        val tmdb = tmdbserver.TmdbServer().also { System.setProperty("tmdb.baseUrl", it.baseUrl()) }
        // The local TMDB server names movie 550 "Other", the name of the provider entry whose URL
        // ends in /other.
        tmdb.put("movie/550", """{"id":550,"title":"Other"}""")
        val graph = (RuntimeEnvironment.getApplication() as SysalinApplication).b() as SingletonComponentImpl
        val plugins = graph.pluginManagerProvider.get() as PluginManager
        val repo = PluginRepositoryServer().start()
        // An external repository: its repo.json, a plugin list, and the extension's file (a zip with its manifest).
        repo.put("x/repo.json", """{"name":"Extensions","manifestVersion":1,"pluginLists":["plugins.json"]}""")
        // The plugin list refers to films.cs3 relative to the repository's folder, and lists one
        // plugin with internal name films.
        repo.put("x/plugins.json", """[{"internalName":"films","name":"Films Ext","url":"films.cs3","version":3,"tvTypes":["Movie"]}]""")
        // The extension file is a zip holding only manifest.json, whose pluginClassName is
        // FilmsExtension, a class on the test's classpath.
        repo.put("x/films.cs3", ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("manifest.json")); it.write("""{"pluginClassName":"${FilmsExtension::class.java.name}"}""".toByteArray()) }
        }.toByteArray())
        // Home needs an addon's catalog beside the extension's.
        val addon = AddonServer("""{"id":"films","name":"Films","version":"1","types":["movie"],"resources":["catalog"],"catalogs":[{"type":"movie","id":"top","name":"Top"}]}""")
        // single() holds because the plugin list names one plugin.
        val scraper = storeCall {
            (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(listOf(addon.manifestUrl()))
            plugins.addRepository(repo.url + "/x/repo.json").getOrThrow()
            plugins.installedScrapers.value.single()
        }
        // A new start's plugins over the same store load the kept extension again from its file.
        val store = (graph.settingsStoreFactoryProvider.get() as com.sysalin.tv.data.local.SettingsStoreFactory).dataStore(1, "plugins")
        // Each try builds a fresh PluginManager and ExternalExtractorRegistry over that store. It
        // passes once the registry holds a provider for films, which it can get only by loading
        // the kept file again.
        until("the extension loaded again") {
            com.sysalin.tv.core.plugin.cloudstream.ExternalExtractorRegistry().also { registry -> storeCall { PluginManager(com.sysalin.tv.data.local.LocalDataStore(store),
                externalExtensionLoader = com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader(RuntimeEnvironment.getApplication(), registry)) } }.providers("films").isNotEmpty()
        }

        val (controller, nav) = host()
        val activity = controller.get()
        // Home shows the provider's home section as a row.
        until("home shows the extension's section") { activity.shownTexts().containsAll(listOf("Latest", "Star Quest")) }
        // Its row's screen (see all), whose search is scoped to the provider.
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().last { it[0] == "See all" }[1] as () -> Unit)()
        // The row's screen is recognised by its Search entry.
        until("the row's screen") { "Search" in activity.shownTexts() }
        // Near the row's end the provider's next page joins it (the first commit's ReviewAction), in the same row.
        val home = androidx.lifecycle.ViewModelProvider(nav.getBackStackEntry("home").viewModelStore, activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras)["androidx.lifecycle.ViewModelProvider.DefaultKey:" + app.home.HomeViewModel::class.java.name, app.home.HomeViewModel::class.java] as app.home.HomeViewModel
        // The home view model comes from the home back-stack entry's store under
        // ViewModelProvider's default key for the class, so it is the instance the home screen
        // already holds. loadMoreRowItems asks for the Latest row's next page; FilmsProvider's
        // page 2 is Other, and it must join Star Quest in the same single row.
        home.loadMoreRowItems(home.uiState.value.catalogRows.single { it.catalogId == "Latest" })
        until("the next page shows") { home.uiState.value.catalogRows.filter { it.catalogId == "Latest" }.map { row -> row.items.map { it.name } } == listOf(listOf("Star Quest", "Other")) }
        // The search lists the provider's results; the title found opens its detail.
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().first { it[0] == "Search" }[1] as () -> Unit)()
        until("the search route") { activity.shownHandlers().any { it[0] == "text field" } }
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().first { it[0] == "text field" }[1] as (String) -> Unit)("quest")
        // The rows show placeholders (" ") until the search has answered.
        until("the search finds the title") { "Star Quest" in activity.shownTexts() && " " !in activity.shownTexts() }
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().last { it[0] == "Star Quest" }[1] as () -> Unit)()
        // itemId is the routed id of the title that was clicked; it is used again below to ask the
        // stream repository directly.
        val found = nav.currentBackStackEntry!!.arguments!!.getString("itemId")!!
        until("the title's detail") { "Star Quest" in activity.shownTexts() && "Error meta not found" !in activity.shownTexts() }

        // Its play opens its streams: the provider's links, with its subtitles.
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().first { it[0] == "Episodes play" }[1] as () -> Unit)()
        // The link's card shows the provider name with the 720 quality that loadLinks reports.
        until("the links show") { "Films 720p" in activity.shownTexts() }
        val streams = storeCall { (graph.addonStreamRepositoryProvider.get() as AddonStreamRepository).getStreams("movie", found).last() }
        val stream = (streams as MetaLoaded).data.single().streams.single()
        // The subtitle's language and the link's referer from loadLinks must reach the stream, the
        // referer as a proxy request header.
        assertEquals(listOf("en", "http://127.0.0.1:9/"), listOf(stream.subtitles.single().lang, stream.behaviorHints!!.proxyHeaders!!.request!!["Referer"]))
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().first { (it[0] as String).startsWith("Films 720p Films ") && !(it[0] as String).endsWith("(long press)") }[1] as () -> Unit)()
        until("the player opens") { nav.currentBackStackEntry!!.route == NavDestinations.buildRoutePattern(null) }
        assertEquals("http://127.0.0.1:9/star/video.m3u8", nav.currentBackStackEntry!!.arguments!!.getString("streamUrl"))
        // Another title's streams (by its TMDB id): the provider finds it by TMDB's title, its links (the first commit's
        // executeTmdbLoadLinks path, ExtensionListCallbackFunction kinds 4 and 5).
        val other = storeCall { (graph.addonStreamRepositoryProvider.get() as AddonStreamRepository).getStreams("movie", "tmdb:550").last() }
        assertEquals("http://127.0.0.1:9/other/video.m3u8", (other as MetaLoaded).data.single().streams.single().url)
        nav.navigate(buildStreamRoute("tmdb:550", "movie", "Other"))
        // Waits until the player route has been left and the provider's links for the TMDB title
        // are listed.
        until("the provider's links for the TMDB title") { nav.currentBackStackEntry!!.route != NavDestinations.buildRoutePattern(null) && "Films 720p" in activity.shownTexts() }
        @Suppress("UNCHECKED_CAST")
        (activity.shownHandlers().last { (it[0] as String).startsWith("Films 720p Films ") && !(it[0] as String).endsWith("(long press)") }[1] as () -> Unit)()
        until("the player opens the TMDB title's link") { nav.currentBackStackEntry!!.arguments!!.getString("streamUrl") == "http://127.0.0.1:9/other/video.m3u8" }
        // Cleanup undoes the setup: the activity, the TMDB property and server, the repository,
        // the saved addon URL and the servers.
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        System.clearProperty("tmdb.baseUrl")
        tmdb.close()
        plugins.removeRepository(scraper.repositoryId)
        storeCall { (graph.addonPreferencesProvider.get() as AddonPreferences).setAddonUrls(emptyList()) }
        addon.close()
        repo.stop()
    }
}

/** The external extension that the test's extension file names: it registers one provider. */
class FilmsExtension : Plugin() {
    /**
     * Loading the extension registers a single FilmsProvider.
     */
    override fun load(context: Context) = registerMainAPI(FilmsProvider())
}

/**
 * A provider with two fixed films, one per home page. The data that load returns is what loadLinks
 * builds its subtitle and link URLs from.
 */
class FilmsProvider : MainAPI() {
    override var name = "Films"
    override val mainPage = listOf(MainPageData("Latest", "latest"))
    private val films = listOf(MovieSearchResponse("Star Quest", "http://127.0.0.1:9/star", name), MovieSearchResponse("Other", "http://127.0.0.1:9/other", name))

    /**
     * Page n holds films[n-1] alone, and more pages follow while n is below the list size. So page
     * 1 gives Star Quest with more to come, and page 2 gives Other and ends.
     */
    override suspend fun getMainPage(page: Int, request: MainPageRequest) =
        HomePageResponse(listOf(HomePageList(request.name, films.subList(page - 1, page))), page < films.size)

    /**
     * Case-insensitive substring match, so "quest" finds Star Quest but not Other.
     */
    override suspend fun search(query: String) = films.filter { it.name.contains(query, ignoreCase = true) }
    /**
     * Finds the film by URL, throwing NoSuchElementException if none matches, and passes
     * "$url/video" as the data for loadLinks.
     */
    override suspend fun load(url: String) = MovieLoadResponse(films.first { it.url == url }.name, url, TvType.Movie, "$url/video")

    override suspend fun loadLinks(data: String, isCasting: Boolean, subtitleCallback: (SubtitleFile) -> Unit, callback: (ExtractorLink) -> Unit): Boolean {
        subtitleCallback(SubtitleFile("en", "$data.srt"))
        callback(ExtractorLink("Films", "Films", "$data.m3u8", "http://127.0.0.1:9/", 720))
        return true
    }
}
