package com.sysalin.tv.core.plugin

import app.auth.AuthManager
import app.sync.CursorFetcher
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.sysalin.tv.core.plugin.cloudstream.ExternalCatalogPage
import com.sysalin.tv.core.plugin.cloudstream.ExternalCatalogRequest
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser
import com.sysalin.tv.data.local.AddonPreferences
import com.sysalin.tv.data.local.LocalDataStore
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.PluginCatalogDescriptor
import com.sysalin.tv.domain.model.PluginCatalogItem
import com.sysalin.tv.domain.model.PluginCatalogManifestInfo
import com.sysalin.tv.domain.model.PluginCatalogPage
import com.sysalin.tv.domain.model.PluginContentRef
import com.sysalin.tv.domain.model.PluginExternalIds
import com.sysalin.tv.domain.model.PluginManifest
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.PluginSourceRef
import com.sysalin.tv.domain.model.RepositoryType
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.Stream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import profile.ProfileManager

/**
 * The plugin repositories and their installed scrapers. A repository is added by the URL of its
 * manifest.json (or the folder holding it); its scrapers' scripts are downloaded beside it and run
 * by [runtime]: getStreams(tmdbId, type, season, episode) for streams, getCatalog(catalogId, type,
 * cursor, query, language) for a catalog page and search(query) for search results.
 * A repository whose file names plugin lists is an external one (cloudstream extensions): each
 * extension's file is loaded by [externalExtensionLoader] and its providers run by
 * [externalExtensionRunner] for catalogs, search and links.
 */
class PluginManager @JvmOverloads constructor(
    private val dataStore: LocalDataStore = LocalDataStore(),
    private val addonPreferences: AddonPreferences? = null,
    private val profileManager: ProfileManager? = null,
    private val runtime: PluginRuntime = PluginRuntime(),
    private val pluginSyncService: CursorFetcher? = null,
    private val authManager: AuthManager? = null,
    private val externalRepoParser: ExternalRepoParser? = null,
    private val externalExtensionLoader: ExternalExtensionLoader? = null,
    private val externalExtensionRunner: ExternalExtensionRunner? = null,
) {

    private val repositoryList = dataStore.pluginRepositories
    private val scrapers = dataStore.pluginScrapers
    private val scripts = HashMap<String, String>()
    private val enabledFlag = dataStore.pluginsEnabled

    val repositories: StateFlow<List<PluginRepository>> = repositoryList
    val installedScrapers: StateFlow<List<ScraperInfo>> = scrapers
    val pluginsEnabled: StateFlow<Boolean> = enabledFlag
    /** Whether the streams of the plugins are listed by repository; nothing sets it, so they are not. */
    val groupStreamsByRepository: StateFlow<Boolean> = MutableStateFlow(false)

    /** The enabled scrapers while plugins are on, none while they are off (the first commit's EnabledScraperNames, its last kind). */
    @Suppress("UNCHECKED_CAST")
    val enabledScrapers: Flow<List<ScraperInfo>> = combine(scrapers, enabledFlag, app.profile.ui.EnabledScraperNames(2)::invoke) as Flow<List<ScraperInfo>>

    init {
        // The extensions of the scrapers kept from an earlier start are loaded again from their files.
        scrapers.value.filter { it.type == RepositoryType.EXTERNAL_DEX }.forEach { externalExtensionLoader?.reload(it.id) }
    }

    fun setPluginsEnabled(enabled: Boolean) = enabledFlag.update { enabled }

    /** Downloads the repository's manifest and scripts and installs them; fails if the URL is already added or unreadable. */
    suspend fun addRepository(url: String): Result<PluginRepository> = runCatching {
        val manifestUrl = manifestUrlOf(url)
        require(repositoryList.value.none { it.url == manifestUrl }) { "Repository already added" }
        install(PluginRepository(id = "repo-" + Integer.toHexString(manifestUrl.hashCode()), name = manifestUrl, url = manifestUrl))
    }

    /** The names of the providers that the repository at [url] holds, read from its manifest without installing it (the SysalinTr browser's plugin info). */
    suspend fun providerNames(url: String): List<String> {
        val manifestUrl = manifestUrlOf(url)
        val text = download(manifestUrl)
        externalRepoParser?.parseRepository(text)?.let { external ->
            return external.pluginLists.flatMap { externalRepoParser.parseExtensions(download(resolve(manifestUrl.substringBeforeLast('/'), it))) }.map { it.name }
        }
        return manifestAdapter.fromJson(text)!!.scrapers.map { it.name }
    }

    /** Adds each of [DEFAULT_REPOSITORIES] that is not added yet (the first commit names none); one that fails stays out. */
    suspend fun installDefaultRepositoriesIfNeeded() =
        DEFAULT_REPOSITORIES.filter { url -> repositoryList.value.none { it.url == manifestUrlOf(url) } }.forEach { addRepository(it) }

    /** True while the account's repositories are taken into the device (app.ui.SyncCoroutine kind 5 sets it around its pull). */
    var syncingFromRemote = false
        private set

    fun setSyncingFromRemote(syncing: Boolean) {
        syncingFromRemote = syncing
    }

    /** Adds each of the account's repositories ([urls]) that the device lacks; with [keepLocal] the device's own stay. */
    suspend fun reconcileWithRemoteRepoUrls(urls: List<String>, keepLocal: Boolean) {
        urls.forEach { addRepository(it) }
        if (!keepLocal) repositoryList.value.filter { repo -> urls.none { manifestUrlOf(it) == repo.url } }.forEach { removeRepository(it.id) }
    }

    /**
     * The push that changes made while syncing from remote wait for: the repository list is pushed by the account
     * sync's own push after its pull (SyncSession.push), so none waits here.
     */
    fun flushPendingSync() = Unit

    /** Downloads the repository again; scrapers keep the enabled state the user gave them. */
    suspend fun refreshRepository(repoId: String): Result<PluginRepository> = runCatching {
        install(repositoryList.value.first { it.id == repoId })
    }

    fun removeRepository(repoId: String) {
        scrapers.value.filter { it.repositoryId == repoId && it.type == RepositoryType.EXTERNAL_DEX }.forEach { externalExtensionLoader?.unload(it.id) }
        repositoryList.update { list -> list.filterNot { it.id == repoId } }
        scrapers.update { list -> list.filterNot { it.repositoryId == repoId } }
    }

    fun setScraperEnabled(scraperId: String, enabled: Boolean) =
        scrapers.update { list -> list.map { if (it.id == scraperId) it.copy(enabled = enabled) else it } }

    fun setRepositoryScrapersEnabled(repoId: String, enabled: Boolean) =
        scrapers.update { list -> list.map { if (it.repositoryId == repoId) it.copy(enabled = enabled) else it } }

    /** Runs a scraper's stream search for a well-known title, as the "test" button does. */
    suspend fun testScraper(scraperId: String): Result<List<LocalScraperResult>> = runCatching {
        val scraper = scrapers.value.first { it.id == scraperId }
        executeScraper(scraper, TEST_TMDB_ID, if (scraper.supportsType("movie")) "movie" else "tv", 1, 1)
    }

    /** The streams a scraper finds for a title. */
    suspend fun executeScraper(scraper: ScraperInfo, tmdbId: String, mediaType: String, season: Int?, episode: Int?): List<LocalScraperResult> {
        val json = runtime.executePlugin(scriptOf(scraper), "getStreams", listOf(tmdbId, mediaType, season, episode)) ?: return emptyList()
        val array = JSONArray(json)
        return (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            LocalScraperResult(
                title = o.optString("title", o.optString("name")), name = o.optNullable("name"), url = o.optNullable("url"),
                infoHash = o.optNullable("infoHash"), quality = o.optNullable("quality"), size = o.optNullable("size"),
                headers = o.optJSONObject("headers")?.let { h -> h.keys().asSequence().associateWith { h.getString(it) } },
            )
        }
    }

    /** The comments a scraper that supportsComments gives on a title (its getComments, as getStreams takes the title). */
    suspend fun executeComments(scraper: ScraperInfo, tmdbId: String, mediaType: String): List<com.sysalin.tv.domain.model.PluginComment> {
        val json = runtime.executePlugin(scriptOf(scraper), "getComments", listOf(tmdbId, mediaType)) ?: return emptyList()
        val array = JSONArray(json)
        return (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            com.sysalin.tv.domain.model.PluginComment(o.getString("id"), o.optString("author"), o.optString("text"), o.optNullable("date"),
                o.optDouble("rating").takeIf { !it.isNaN() })
        }
    }

    suspend fun executeCatalog(scraper: ScraperInfo, catalog: PluginCatalogDescriptor, query: String?): PluginCatalogPage =
        executeCatalog(plugin = scraper, descriptor = catalog, cursor = null, language = null, query = query)

    suspend fun executeCatalog(plugin: ScraperInfo, descriptor: PluginCatalogDescriptor, cursor: String?, language: String?, query: String? = null): PluginCatalogPage =
        pageOf(plugin, runtime.executePlugin(scriptOf(plugin), "getCatalog", listOf(descriptor.id, descriptor.type.toApiString(), cursor, query, language)))

    suspend fun executeSearch(scraper: ScraperInfo, query: String): PluginCatalogPage =
        pageOf(scraper, runtime.executePlugin(scriptOf(scraper), "search", listOf(query)))

    /** The catalog requests an external provider scraper offers. */
    fun externalCatalogRequests(scraper: ScraperInfo): List<ExternalCatalogRequest> =
        if (scraper.type == RepositoryType.EXTERNAL_DEX) externalExtensionRunner?.catalogRequests(scraper).orEmpty() else emptyList()

    suspend fun executeExternalCatalog(request: ExternalCatalogRequest, page: Int): ExternalCatalogPage =
        externalExtensionRunner!!.executeCatalog(request, page)

    suspend fun executeExternalSearch(source: PluginSourceRef, query: String): PluginCatalogPage =
        externalExtensionRunner!!.executeSearch(source, query)

    /** The links of an external provider's title, as streams under its extension's name. */
    suspend fun executeExternalLinks(content: PluginContentRef, season: Int?, episode: Int?): List<Stream> =
        externalExtensionRunner!!.executeLinks(content, season, episode, scrapers.value.firstOrNull { it.id == content.source.scraperId }?.name ?: content.source.scraperId)

    /** The links of a title that is not an external provider's own (an addon's or TMDB's), found on the provider [source] by its TMDB id. */
    suspend fun executeExternalTmdbLinks(source: PluginSourceRef, tmdbId: String, type: String, season: Int?, episode: Int?): List<Stream> =
        externalExtensionRunner!!.executeTmdbLoadLinks(source, tmdbId, type, season, episode, scrapers.value.firstOrNull { it.id == source.scraperId }?.name ?: source.scraperId)

    private suspend fun install(repo: PluginRepository): PluginRepository {
        val text = download(repo.url)
        externalRepoParser?.parseRepository(text)?.let { return installExternal(repo, it) }
        val manifest = manifestAdapter.fromJson(text)!!
        val base = repo.url.substringBeforeLast('/')
        val installed = manifest.scrapers.map { m ->
            scripts[m.id] = download("$base/${m.filename}").also { script -> (app.ui.MultiTaskLambda(1, dataStore, m.id).run() as java.io.File?)?.resolve(SCRIPT)?.writeText(script) }
            ScraperInfo(
                id = m.id, name = m.name, repositoryId = repo.id, description = m.description, version = m.version, logo = m.logo,
                enabled = (scrapers.value.firstOrNull(ScraperPluginFunction(m.id, 0) as (ScraperInfo) -> Boolean))?.enabled ?: m.enabled, supportedTypes = m.supportedTypes, contentLanguage = m.contentLanguage,
                supportsStreams = m.supportsStreams, supportsSearch = m.supportsSearch, supportsComments = m.supportsComments,
                catalogs = m.catalogs,
            )
        }
        val updated = repo.copy(name = manifest.name, description = manifest.description, lastUpdated = System.currentTimeMillis(), scraperCount = installed.size)
        scrapers.update { list -> list.filterNot { it.repositoryId == repo.id } + installed }
        repositoryList.update { list -> if (list.any { it.id == repo.id }) list.map { if (it.id == repo.id) updated else it } else list + updated }
        return updated
    }

    private suspend fun installExternal(repo: PluginRepository, external: ExternalRepoParser.Repository): PluginRepository {
        val base = repo.url.substringBeforeLast('/')
        val previous = scrapers.value.associateBy { it.id }
        val installed = external.pluginLists.flatMap { externalRepoParser!!.parseExtensions(download(resolve(base, it))) }.map { e ->
            externalExtensionLoader!!.load(e.internalName, downloadBytes(resolve(base, e.url)))
            ScraperInfo(
                id = e.internalName, name = e.name, repositoryId = repo.id, type = RepositoryType.EXTERNAL_DEX, description = e.description,
                version = e.version.toString(), logo = e.iconUrl, enabled = previous[e.internalName]?.enabled ?: true,
                supportedTypes = e.tvTypes.map { if (it == "Movie") "movie" else "series" }.distinct(), supportsSearch = true,
            )
        }
        val updated = repo.copy(name = external.name, description = external.description, lastUpdated = System.currentTimeMillis(),
            scraperCount = installed.size, type = RepositoryType.EXTERNAL_DEX)
        scrapers.update { list -> list.filterNot { it.repositoryId == repo.id } + installed }
        repositoryList.update { list -> if (list.any { it.id == repo.id }) list.map { if (it.id == repo.id) updated else it } else list + updated }
        return updated
    }

    private fun resolve(base: String, url: String) = if (url.contains("://")) url else "$base/$url"

    private fun scriptOf(scraper: ScraperInfo): String = scripts[scraper.id]
        ?: dataStore.directoryFor(scraper.id)?.resolve(SCRIPT)?.takeIf { it.exists() }?.readText() ?: error("Scraper ${scraper.id} is not installed")

    private fun pageOf(scraper: ScraperInfo, json: String?): PluginCatalogPage {
        val value = json?.let { JSONObject("{\"v\":$it}").opt("v") }
        val array = (value as? JSONObject)?.optJSONArray("items") ?: value as? JSONArray ?: JSONArray()
        val source = PluginSourceRef(scraper.type, scraper.repositoryId, scraper.id)
        val items = (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            val type = ContentType.fromString(o.optString("type", "movie")).let { if (it == ContentType.MOVIE) it else ContentType.SERIES }
            PluginCatalogItem(
                PluginContentRef(source, o.getString("id"), type, o.optNullable("url"), PluginExternalIds(o.optNullable("tmdbId"), o.optNullable("imdbId"))),
                o.getString("name"), o.optNullable("poster"), o.optNullable("background"), o.optNullable("description"), o.optNullable("releaseInfo"),
            )
        }
        return PluginCatalogPage(items, (value as? JSONObject)?.optNullable("nextPageToken"))
    }

    private suspend fun download(url: String): String = String(downloadBytes(url))

    private suspend fun downloadBytes(url: String): ByteArray = withContext(Dispatchers.IO) {
        val connection = URL(url).openConnection() as HttpURLConnection
        check(connection.responseCode == 200) { "HTTP ${connection.responseCode} for $url" }
        connection.inputStream.use { it.readBytes() }
    }

    private fun JSONObject.optNullable(key: String): String? = if (isNull(key)) null else optString(key).takeIf { it.isNotEmpty() }

    companion object {
        private const val TEST_TMDB_ID = "550"
        private val DEFAULT_REPOSITORIES = emptyList<String>()
        private const val SCRIPT = "script.js"

        /** The manifest's generated adapter asks Moshi for the catalogs' adapter, which has none generated. */
        private val manifestAdapter = Moshi.Builder().add(PluginCatalogManifestInfo::class.java, object : JsonAdapter<PluginCatalogManifestInfo>() {
            override fun fromJson(reader: JsonReader): PluginCatalogManifestInfo = (reader.readJsonValue() as Map<*, *>).let {
                PluginCatalogManifestInfo(it["id"] as String, it["name"] as String, it["type"] as String, it["supportsPagination"] == true)
            }

            override fun toJson(writer: JsonWriter, value: PluginCatalogManifestInfo?) = throw UnsupportedOperationException()
        }).build().adapter(PluginManifest::class.java)

        fun manifestUrlOf(url: String): String = url.trim().trimEnd('/').let { if (it.endsWith(".json")) it else "$it/manifest.json" }

        /** Whether [scraper] is the one of [id]: a downloaded scraper keeps the enabled state of the installed one (ScraperPluginFunction kind 0). */
        @JvmStatic
        fun matchesScraper(id: String, scraper: ScraperInfo) = scraper.id == id

        @JvmStatic
        fun isIdInSet(ids: Set<*>, scraper: ScraperInfo) = scraper.id in ids

        @JvmStatic
        fun runTask(task: Runnable) = task.run()
    }
}
