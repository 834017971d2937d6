// Stands in for the external extension API (the cloudstream3 library that the app hosts for its
// extensions): the provider base class that an extension's provider extends and the values its
// calls hand back, with only the members that the app's runner
// (com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner) calls.
package com.elvarex.cloudstream3

import com.elvarex.cloudstream3.utils.ExtractorLink

enum class TvType { Movie, TvSeries, Anime, Documentary, Others }

/** One content site: its home page sections, search, a title's page and the links of a video. */
abstract class MainAPI {
    open var name: String = ""
    open var mainUrl: String = ""
    open val mainPage: List<MainPageData> = emptyList()

    open suspend fun getMainPage(page: Int, request: MainPageRequest): HomePageResponse? = null
    open suspend fun search(query: String): List<SearchResponse>? = null
    open suspend fun load(url: String): LoadResponse? = null

    /** Hands each subtitle and link of the video [data] to the callbacks; false when none was found. */
    open suspend fun loadLinks(data: String, isCasting: Boolean, subtitleCallback: (SubtitleFile) -> Unit, callback: (ExtractorLink) -> Unit): Boolean = false
}

data class MainPageData(val name: String, val data: String)

data class MainPageRequest(val name: String, val data: String, val horizontalImages: Boolean = false)

data class HomePageList(val name: String, val list: List<SearchResponse>)

data class HomePageResponse(val items: List<HomePageList>, val hasNext: Boolean = false)

interface SearchResponse {
    val name: String
    val url: String
    val apiName: String
    val type: TvType?
    val posterUrl: String?
}

data class MovieSearchResponse(
    override val name: String, override val url: String, override val apiName: String,
    override val type: TvType? = TvType.Movie, override val posterUrl: String? = null, val year: Int? = null,
) : SearchResponse

data class TvSeriesSearchResponse(
    override val name: String, override val url: String, override val apiName: String,
    override val type: TvType? = TvType.TvSeries, override val posterUrl: String? = null, val year: Int? = null,
) : SearchResponse

data class AnimeSearchResponse(
    override val name: String, override val url: String, override val apiName: String,
    override val type: TvType? = TvType.Anime, override val posterUrl: String? = null,
) : SearchResponse

data class LiveSearchResponse(
    override val name: String, override val url: String, override val apiName: String,
    override val type: TvType? = TvType.Others, override val posterUrl: String? = null,
) : SearchResponse

data class TorrentSearchResponse(
    override val name: String, override val url: String, override val apiName: String,
    override val type: TvType? = TvType.Others, override val posterUrl: String? = null,
) : SearchResponse

interface LoadResponse {
    val name: String
    val url: String
    val type: TvType

    /** The private lambda of the extension library that app.ui.CatalogActionLambda kind 11 copies (a page's sync ids); nothing is handed on. */
    companion object {
        @JvmStatic
        fun a(response: LoadResponse, services: SimklSyncServices, id: String): Any? = Unit
    }
}

/** The sync services of a page (app.ui.CatalogActionLambda kind 11). */
class SimklSyncServices

/** A film's page: [dataUrl] is what loadLinks takes. */
data class MovieLoadResponse(override val name: String, override val url: String, override val type: TvType, val dataUrl: String) : LoadResponse

/** A series' page: each episode's data is what loadLinks takes. */
data class TvSeriesLoadResponse(override val name: String, override val url: String, override val type: TvType, val episodes: List<Episode>) : LoadResponse

data class Episode(val data: String, val name: String? = null, val season: Int? = null, val episode: Int? = null)

data class SubtitleFile(val lang: String, val url: String)
