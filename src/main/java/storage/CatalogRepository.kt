package storage

import app.catalog.CatalogKind
import app.data.LoadResult
import app.data.MetaError
import app.data.MetaLoaded
import app.data.MetaLoading
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import java.net.URLEncoder
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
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
 * step of titles, so a full page means more may follow.
 */
class CatalogRepository(private val client: OkHttpClient) {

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
