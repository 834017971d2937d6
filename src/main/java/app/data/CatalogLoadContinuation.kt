/*
 * Loads a catalog's previews by merging up to three page lists fetched through a CatalogRepository
 * and memoizes the result in that repository's cache. The first page and a discovery lookup start
 * together. The type comes from the override or from discovery and picks the path. With a type,
 * totals then a custom page and a related page are fetched in parallel. Without one, only the
 * discovered catalog's page seeds the merge.
 */
package app.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import com.sysalin.tv.domain.model.MetaPreview

internal class CatalogLoadContinuation(
    private val catalogId: String,
    private val pageSize: Int,
    private val catalogRepository: CatalogRepository,
    private val typeOverride: String?,
    private val offsetOverride: Int?,
    private val limitOverride: Int?,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<MetaPreview> {
        // The key uses catalogId, pageSize and the overrides, so loads with different overrides
        // are cached apart.
        val cacheKey = "mal:$catalogId:$pageSize:$typeOverride:$offsetOverride:$limitOverride"
        // A cache hit returns at once, and none of the fetches below are started.
        catalogRepository.cache[cacheKey]?.let { return it }

        // Both requests start before discovery is awaited, so the first page downloads while the
        // type is being resolved.
        val firstPageDeferred = scope.async { catalogRepository.fetchPage(catalogId, pageSize) }
        val discoveryDeferred = scope.async { catalogRepository.discoverEnvelope(catalogId) }

        val discovery = discoveryDeferred.await()
        val effectiveType = typeOverride ?: discovery?.type

        // When effectiveType is null this child just yields null and is never awaited.
        val totalCountDeferred = scope.async {
            if (effectiveType != null) {
                catalogRepository.fetchTotals(
                    effectiveType,
                    discovery?.catalogId,
                    offsetOverride,
                )
            } else {
                null
            }
        }

        val merged = if (effectiveType != null) {
            // The offset prefers offsetOverride, then totals.first. For example, with no override
            // and totals (40, 20), the offset is 40.
            val totals = totalCountDeferred.await()
            // Without a known offset only the first page is merged.
            val offset = offsetOverride ?: totals?.first ?: return catalogRepository.mergePages(
                emptyList(),
                firstPageDeferred.await(),
            ).also { catalogRepository.cache[cacheKey] = it }

            // The same precedence applies here: with no limitOverride and totals (40, 20),
            // pageCount is 20, and it falls back to pageSize only when both are missing.
            val pageCount = limitOverride ?: totals?.second ?: pageSize
            val pageDeferred = scope.async {
                catalogRepository.fetchCustomPage(effectiveType, offset, pageCount)
            }
            val relatedId = discovery?.catalogId
            val discoveryPageDeferred = scope.async {
                if (relatedId != null) {
                    catalogRepository.fetchPage(relatedId, pageSize)
                } else {
                    emptyList()
                }
            }

            // The pages are merged in the order custom page, related catalog page, then first
            // page.
            catalogRepository.mergePages(
                pageDeferred.await(),
                discoveryPageDeferred.await(),
                firstPageDeferred.await(),
            )
        } else {
            // The discovered catalog page is fetched here without async, after discovery has
            // already resolved.
            val seed = if (discovery?.catalogId != null) {
                catalogRepository.fetchPage(discovery.catalogId, pageSize)
            } else {
                emptyList()
            }
            catalogRepository.mergePages(
                emptyList(),
                seed,
                firstPageDeferred.await(),
            )
        }

        return merged.also { catalogRepository.cache[cacheKey] = it }
    }
}
