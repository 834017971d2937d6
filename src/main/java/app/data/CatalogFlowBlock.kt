/*
 * Emits exactly two values per call: MetaLoading first, then either a loaded row or an error, so
 * collectors can show a spinner before the result arrives. Media-server catalogs and addon
 * catalogs take separate paths, but both end in the same LoadResult shape.
 */
package app.data

import app.catalog.CatalogKind
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import storage.CatalogRepository

/**
 * One load of a catalog page for [CatalogFlowFactory.createCatalog]: emits [MetaLoading], then the
 * page ([page] is its skip, [extraArgs] its extras) as a row, or [MetaError]. A media server's
 * catalog (addon id "server.{connection}") is one of its libraries.
 */
class CatalogFlowBlock(
    private val addonBaseUrl: String,
    private val factory: CatalogFlowFactory,
    private val addonId: String,
    private val addonName: String,
    private val catalogId: String,
    private val catalogName: String,
    private val type: String,
    private val page: Int,
    private val extraArgs: Map<String, String>,
    private val pageSize: Int,
    private val forceRefresh: Boolean,
    private val posterScreen: CatalogKind,
) {
    suspend operator fun invoke(collector: FlowCollector<LoadResult<CatalogPage>>) {
        collector.emit(MetaLoading)
        val result: LoadResult<CatalogPage> = try {
            // When this check on addonId passes, the page comes from the media server instead,
            // keyed by the connection part of the id.
            if (io.sentry.config.a_2.x(addonId)) {
                MetaLoaded(factory.serverCatalog.fetchRow(addonId.removePrefix("server."), catalogId, pageSize, page))
            } else {
                val response = factory.api.getCatalog(CatalogRepository.catalogUrl(addonBaseUrl, type, catalogId, extraArgs))
                // A non-2xx status is thrown here so the catch below turns it into MetaError, e.g.
                // "HTTP 404".
                if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code()}")
                // A missing or non-array "metas" gives an empty list, and entries that are not
                // objects are dropped.
                val items = (response.body()?.get("metas") as? JsonArray).orEmpty()
                    .mapNotNull { (it as? JsonObject)?.let { meta -> CatalogRepository.toPreview(meta, addonBaseUrl) } }
                // hasMore is judged by a full page: with pageSize 100, 100 items means more may
                // follow, while 99 ends paging. "skip" is taken out of extraArgs so the next page
                // can set its own.
                MetaLoaded(
                    CatalogRow(
                        addonId = addonId,
                        addonName = addonName,
                        addonBaseUrl = addonBaseUrl,
                        catalogId = catalogId,
                        catalogName = catalogName,
                        type = ContentType.fromString(type),
                        apiType = type,
                        items = items,
                        currentSkip = page,
                        hasMore = items.size >= pageSize,
                        skipStep = pageSize,
                        supportsSkip = true,
                        extraArgs = extraArgs - "skip",
                    )
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it stops the flow instead of showing up as MetaError.
            throw e
        } catch (e: Exception) {
            // An exception without a message falls back to its class name, so the error text is
            // never null.
            MetaError(e.message ?: e.javaClass.simpleName)
        }
        collector.emit(result)
    }
}
