package storage

import app.catalog.CatalogKind
import app.data.LoadResult
import app.data.MetaLoaded
import app.data.CatalogFlowFactory
import app.search.DiscoverCatalog
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.mergeCatalogPage
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import java.net.URLEncoder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.last
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Reads addon catalogs page by page: a page starts at skip and holds up to the catalog's skip
 * step of titles, so a full page means more may follow. A media server's catalogs (addon ids
 * "server.{connection}") are its libraries, read from the factory's server catalog.
 */
class CatalogRepository(private val flows: CatalogFlowFactory) {

    /** The media-server connections as addons whose catalogs are their libraries. */
    val serverAddons: Flow<List<Addon>> = flows.serverCatalog.addons

    /**
     * Emits [MetaLoading], then [MetaLoaded] with the page as a [CatalogRow], or [MetaError]
     * (through [CatalogFlowFactory]); a catalog without skip paging has no more pages.
     */
    fun loadCatalog(
        baseUrl: String,
        addonId: String,
        addonName: String,
        catalogId: String,
        catalogName: String,
        apiType: String,
        skip: Int,
        requestLimit: Int,
        extra: Map<String, String>,
        supportsSkip: Boolean,
        source: CatalogKind,
    ): Flow<LoadResult<CatalogRow>> {
        val args = if (supportsSkip && skip > 0) extra + ("skip" to skip.toString()) else extra
        return flows.createCatalog(baseUrl, addonId, addonName, catalogId, catalogName, apiType, skip, requestLimit, args, false, source)
            .map { if (it is MetaLoaded && !supportsSkip) MetaLoaded(it.data.copy(hasMore = false, supportsSkip = false)) else it }
    }

    /** The row with its page from skip appended; a failed page ends the row's paging. */
    suspend fun loadPage(
        row: CatalogRow, skip: Int, addonId: String = row.addonId, catalogId: String = row.catalogId,
        args: Map<String, String> = row.extraArgs,
    ): CatalogRow {
        val page = loadCatalog(
            row.addonBaseUrl, addonId, row.addonName, catalogId, row.catalogName, row.apiType,
            skip, row.skipStep, args, row.supportsSkip, CatalogKind.SEARCH,
        ).last()
        return if (page is MetaLoaded) row.mergeCatalogPage(page.data) else row.copy(isLoading = false, hasMore = false)
    }

    /** Page 1, 2 ... of a discover catalog, optionally of one genre; empty when it fails or ends (one without skip ends at page 1). */
    suspend fun loadDiscoverPage(catalog: DiscoverCatalog, genre: String?, page: Int): List<MetaPreview> {
        if (page > 1 && !catalog.supportsSkip) return emptyList()
        val result = loadCatalog(
            catalog.addonBaseUrl, catalog.addonId, catalog.addonName, catalog.catalogId, catalog.catalogName,
            catalog.type, (page - 1) * catalog.skipStep, catalog.skipStep,
            if (genre == null) emptyMap() else mapOf("genre" to genre), catalog.supportsSkip, CatalogKind.SEARCH,
        ).last()
        return if (result is MetaLoaded) result.data.items else emptyList()
    }

    companion object {
        /** "{base}/catalog/{type}/{id}.json", with extras as "/{name}={value}&..." before ".json". */
        fun catalogUrl(baseUrl: String, apiType: String, catalogId: String, extra: Map<String, String>): String {
            val args = extra.entries.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8").replace("+", "%20") }
            return "$baseUrl/catalog/$apiType/$catalogId" + (if (args.isEmpty()) "" else "/$args") + ".json"
        }

        /** A catalog entry of the addon at [baseUrl] as a preview, or null without an id. */
        fun toPreview(meta: JsonObject, baseUrl: String): MetaPreview? = meta.run {
            fun string(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull
            val id = string("id") ?: return@run null
            val type = string("type")
            return MetaPreview(
                id = id,
                type = ContentType.fromString(type),
                rawType = type,
                name = string("name").orEmpty(),
                poster = string("poster"),
                posterShape = when (string("posterShape")) {
                    "landscape" -> PosterShape.LANDSCAPE
                    "square" -> PosterShape.SQUARE
                    else -> PosterShape.POSTER
                },
                background = string("background"),
                logo = string("logo"),
                description = string("description"),
                releaseInfo = string("releaseInfo"),
                imdbRating = string("imdbRating")?.toFloatOrNull(),
                genres = (this["genres"] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.contentOrNull },
                sourceAddonBaseUrl = baseUrl,
            )
        }
    }
}
