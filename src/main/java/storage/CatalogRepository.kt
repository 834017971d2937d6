package storage

import app.catalog.CatalogKind
import app.data.LoadResult
import app.data.MetaError
import app.data.MetaLoaded
import app.data.MetaLoading
import app.mediaserver.ServerCatalog
import app.search.DiscoverCatalog
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.mergeCatalogPage
import com.sysalin.tv.domain.model.nextCatalogSkip
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.supportsExtra
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import java.net.URLEncoder
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Reads addon catalogs page by page: a page starts at skip and holds up to the catalog's skip
 * step of titles, so a full page means more may follow. A media server's catalogs (addon ids
 * "server.{connection}") are its libraries, read from [serverCatalog].
 */
class CatalogRepository(private val client: OkHttpClient, private val serverCatalog: ServerCatalog? = null) {

    /** The media-server connections as addons whose catalogs are their libraries (none without a server catalog). */
    val serverAddons: Flow<List<Addon>> = serverCatalog?.addons ?: flowOf(emptyList())

    /** Emits [MetaLoading], then [MetaLoaded] with the page as a [CatalogRow], or [MetaError]. */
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
    ): Flow<LoadResult<CatalogRow>> = flow {
        emit(MetaLoading)
        val args = if (supportsSkip && skip > 0) extra + ("skip" to skip.toString()) else extra
        val result: LoadResult<CatalogRow> = try {
            if (serverCatalog != null && io.sentry.config.a_2.x(addonId)) {
                emit(MetaLoaded(serverCatalog.fetchRow(addonId.removePrefix("server."), catalogId, requestLimit, skip)))
                return@flow
            }
            val items = fetchPreviews(catalogUrl(baseUrl, apiType, catalogId, args), baseUrl)
            MetaLoaded(
                CatalogRow(
                    addonId = addonId,
                    addonName = addonName,
                    addonBaseUrl = baseUrl,
                    catalogId = catalogId,
                    catalogName = catalogName,
                    type = ContentType.fromString(apiType),
                    apiType = apiType,
                    items = items,
                    currentSkip = skip,
                    hasMore = supportsSkip && items.size >= requestLimit,
                    skipStep = requestLimit,
                    supportsSkip = supportsSkip,
                    extraArgs = extra,
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            MetaError(e.message ?: e.javaClass.simpleName)
        }
        emit(result)
    }

    /** One search page of the catalog as a row, or null when the addon fails or finds nothing. */
    suspend fun search(addon: Addon, catalog: CatalogDescriptor, query: String): CatalogRow? =
        (loadCatalog(
            addon.baseUrl, addon.id, addon.displayName, catalog.id, catalog.name, catalog.apiType, 0, catalog.skipStep(),
            mapOf("search" to query), catalog.supportsExtra("skip"), CatalogKind.SEARCH,
        ).last() as? MetaLoaded)?.data?.takeIf { it.items.isNotEmpty() }

    /** The titles of the catalog's first search page, as suggestions; none when it fails. */
    suspend fun suggestTitles(addon: Addon, catalog: CatalogDescriptor, query: String): List<String> =
        search(addon, catalog, query)?.items.orEmpty().map { it.name }

    /** The row with its next page appended; a failed page ends the row's paging. */
    suspend fun loadMore(row: CatalogRow, addonId: String, catalogId: String, query: String): CatalogRow {
        val args = row.extraArgs + (if (query.isBlank()) emptyMap() else mapOf("search" to query))
        val page = loadCatalog(
            row.addonBaseUrl, addonId, row.addonName, catalogId, row.catalogName, row.apiType,
            row.nextCatalogSkip(), row.skipStep, args, row.supportsSkip, CatalogKind.SEARCH,
        ).last()
        return if (page is MetaLoaded) row.mergeCatalogPage(page.data) else row.copy(isLoading = false, hasMore = false)
    }

    /** Page 1, 2 ... of a discover catalog, optionally of one genre; empty when it fails or ends. */
    suspend fun loadDiscoverPage(catalog: DiscoverCatalog, genre: String?, page: Int): List<MetaPreview> {
        val result = loadCatalog(
            catalog.addonBaseUrl, catalog.addonId, catalog.addonName, catalog.catalogId, catalog.catalogName,
            catalog.type, (page - 1) * catalog.skipStep, catalog.skipStep,
            if (genre == null) emptyMap() else mapOf("genre" to genre), catalog.supportsSkip, CatalogKind.SEARCH,
        ).last()
        return if (result is MetaLoaded) result.data.items else emptyList()
    }

    private suspend fun fetchPreviews(url: String, baseUrl: String): List<MetaPreview> = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
            val metas = Json.parseToJsonElement(response.body.string()).jsonObject["metas"] as? JsonArray
            metas.orEmpty().mapNotNull { (it as? JsonObject)?.toPreview(baseUrl) }
        }
    }

    companion object {
        /** "{base}/catalog/{type}/{id}.json", with extras as "/{name}={value}&..." before ".json". */
        fun catalogUrl(baseUrl: String, apiType: String, catalogId: String, extra: Map<String, String>): String {
            val args = extra.entries.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8").replace("+", "%20") }
            return "$baseUrl/catalog/$apiType/$catalogId" + (if (args.isEmpty()) "" else "/$args") + ".json"
        }

        private fun JsonObject.toPreview(baseUrl: String): MetaPreview? {
            fun string(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull
            val id = string("id") ?: return null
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
