package com.sysalin.tv.core.plugin.cloudstream

import com.elvarex.cloudstream3.MainAPI
import com.elvarex.cloudstream3.MainPageRequest
import com.elvarex.cloudstream3.MovieLoadResponse
import com.elvarex.cloudstream3.SearchResponse
import com.elvarex.cloudstream3.SubtitleFile
import com.elvarex.cloudstream3.TvSeriesLoadResponse
import com.elvarex.cloudstream3.TvType
import com.elvarex.cloudstream3.utils.ExtractorLink
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.PluginCatalogItem
import com.sysalin.tv.domain.model.PluginCatalogPage
import com.sysalin.tv.domain.model.PluginContentRef
import com.sysalin.tv.domain.model.PluginSourceRef
import com.sysalin.tv.domain.model.ProxyHeaders
import com.sysalin.tv.domain.model.RepositoryType
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBehaviorHints
import com.sysalin.tv.domain.model.Subtitle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tmdb.TmdbIdResolver
import tmdb.TmdbMetadataService

/** One page of an external provider's home sections, each a row, in the provider's order. */
data class ExternalCatalogPage(val rows: List<ExternalCatalogRow>, val hasNext: Boolean)

data class ExternalCatalogRow(val name: String, val items: List<PluginCatalogItem>)

/**
 * Runs the providers that the loaded extensions registered: a provider's home sections as
 * catalog rows, its search, and the links (with subtitles) of one of its titles as streams.
 */
class ExternalExtensionRunner(
    private val extensionLoader: ExternalExtensionLoader,
    private val extractorRegistry: ExternalExtractorRegistry,
    private val tmdbMetadataService: TmdbMetadataService,
    private val tmdbService: TmdbIdResolver,
) {
    /** One request per provider of the extension [scraper]. */
    fun catalogRequests(scraper: ScraperInfo): List<ExternalCatalogRequest> = extractorRegistry.providers(scraper.id).map {
        ExternalCatalogRequest(PluginSourceRef(RepositoryType.EXTERNAL_DEX, scraper.repositoryId, scraper.id, it.name), it.name)
    }

    suspend fun executeCatalog(request: ExternalCatalogRequest, page: Int): ExternalCatalogPage = withContext(Dispatchers.IO) {
        val api = provider(request.source)
        val responses = api.mainPage.mapNotNull { api.getMainPage(page, MainPageRequest(it.name, it.data)) }
        ExternalCatalogPage(
            responses.flatMap { it.items }.map { list -> ExternalCatalogRow(list.name, list.list.map { it.toItem(request.source) }) },
            responses.any { it.hasNext },
        )
    }

    suspend fun executeSearch(source: PluginSourceRef, query: String): PluginCatalogPage = withContext(Dispatchers.IO) {
        PluginCatalogPage(provider(source).search(query).orEmpty().map { it.toItem(source) })
    }

    /** The links of a provider's title (of its episode [season]x[episode] for a series), with the subtitles it found. */
    suspend fun executeLinks(content: PluginContentRef, season: Int?, episode: Int?, addonName: String): List<Stream> = withContext(Dispatchers.IO) {
        val api = provider(content.source)
        val data = dataOf(api, content.url ?: content.contentId, season, episode) ?: return@withContext emptyList()
        val subtitles = ArrayList<SubtitleFile>()
        val links = ArrayList<ExtractorLink>()
        @Suppress("UNCHECKED_CAST")
        api.loadLinks(data, false, ExtensionResultFunction(subtitles, 0) as (SubtitleFile) -> Unit, ExtensionResultFunction(links, 1) as (ExtractorLink) -> Unit)
        streamsOf(subtitles, links, addonName)
    }

    /**
     * The links of a title that is not the provider's own, by its TMDB id [tmdbId] ([type] "movie" or "series"): the provider's
     * search result whose title is one of TMDB's (app.ui.DispatchLambda kind 15, compared as ExtensionResultFunction's last kind) gives the
     * links of its episode [season]x[episode] (ExtensionListCallbackFunction kinds 4 and 5).
     */
    suspend fun executeTmdbLoadLinks(source: PluginSourceRef, tmdbId: String, type: String, season: Int?, episode: Int?, addonName: String): List<Stream> = withContext(Dispatchers.IO) {
        val api = provider(source)
        val details = tmdbMetadataService.fetchMetadata(tmdbId.toInt(), "en", if (type == "movie") "movie" else "tv")
        val title = details?.title ?: details?.name ?: return@withContext emptyList()
        val isTitle = app.ui.DispatchLambda(listOfNotNull(details?.title, details?.name), this@ExternalExtensionRunner, 15)
        val found = api.search(title).orEmpty().firstOrNull { isTitle(it.name) == true } ?: return@withContext emptyList()
        val data = dataOf(api, found.url, season, episode) ?: return@withContext emptyList()
        val subtitles = ArrayList<SubtitleFile>()
        val links = ArrayList<ExtractorLink>()
        @Suppress("UNCHECKED_CAST")
        api.loadLinks(data, false, ExtensionListCallbackFunction(subtitles, 4) as (SubtitleFile) -> Unit, ExtensionListCallbackFunction(links, 5) as (ExtractorLink) -> Unit)
        streamsOf(subtitles, links, addonName)
    }

    /** What the provider's loadLinks takes for its title at [url]: a movie's, or the episode [season]x[episode]'s of a series. */
    private suspend fun dataOf(api: MainAPI, url: String, season: Int?, episode: Int?): String? = when (val page = api.load(url)) {
        is MovieLoadResponse -> page.dataUrl
        is TvSeriesLoadResponse -> page.episodes.firstOrNull { it.season == season && it.episode == episode }?.data
        else -> null
    }

    /** The links as streams under [addonName], each with the subtitles found. */
    private fun streamsOf(subtitles: List<SubtitleFile>, links: List<ExtractorLink>, addonName: String): List<Stream> {
        val streamSubtitles = subtitles.map { Subtitle(it.url, it.url, it.lang, addonName) }
        return links.map { link ->
            val headers = link.headers + (if (link.referer.isNotEmpty()) mapOf("Referer" to link.referer) else emptyMap())
            Stream(
                name = if (link.quality > 0) "${link.name} ${link.quality}p" else link.name, title = link.source, url = link.url,
                behaviorHints = StreamBehaviorHints(proxyHeaders = headers.takeIf { it.isNotEmpty() }?.let { ProxyHeaders(it) }),
                addonName = addonName, subtitles = streamSubtitles,
            )
        }
    }

    private fun provider(source: PluginSourceRef): MainAPI =
        extractorRegistry.providers(source.scraperId).firstOrNull { it.name == source.providerKey }
            ?: throw IllegalStateException("Provider ${source.providerKey} is not loaded")

    private fun SearchResponse.toItem(source: PluginSourceRef) = PluginCatalogItem(
        PluginContentRef(source, url, if (type == TvType.Movie) ContentType.MOVIE else ContentType.SERIES, url), name, posterUrl,
    )

    companion object {
        /** The subtitle and link callbacks that an extension's loadLinks calls (ExtensionResultFunction kinds 0 to 3). */
        @JvmStatic fun collectSubtitle(subtitles: MutableList<SubtitleFile>, subtitle: SubtitleFile): Any = Unit.also { subtitles.add(subtitle) }

        @JvmStatic fun collectLink(links: MutableList<ExtractorLink>, link: ExtractorLink): Any = Unit.also { links.add(link) }

        @JvmStatic fun addSubtitle(subtitles: MutableList<SubtitleFile>, subtitle: SubtitleFile) = collectSubtitle(subtitles, subtitle)

        @JvmStatic fun addLink(links: MutableList<ExtractorLink>, link: ExtractorLink) = collectLink(links, link)

        /** A title as a provider's search results are matched on (ExtensionResultFunction's other kinds): its letters and digits, lower case. */
        @JvmStatic fun handleText(runner: ExternalExtensionRunner, title: String): String = title.lowercase().filter(Char::isLetterOrDigit)

        /** An extension's id as it is stored and looked up (HelperDispatcher kind 9): trimmed, lower case. */
        @JvmStatic fun normalizeId(id: String): String = id.trim().lowercase()

        /** Whether [entry] is one of [names] (TMDB's titles), compared as handleText compares titles (app.ui.DispatchLambda kind 15). */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun handleEntry(names: List<String>, runner: ExternalExtensionRunner, entry: String): Boolean {
            val normalize = ExtensionResultFunction(runner, 4) as (String) -> String
            return names.any { normalize(it) == normalize(entry) }
        }
    }
}
