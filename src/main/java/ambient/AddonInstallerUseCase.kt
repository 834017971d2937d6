package ambient

import app.catalog.CatalogKind
import app.data.MetaLoaded
import app.flow.AddonRepository
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.last
import storage.CatalogRepository

/**
 * Loads the ambient screen's slides: the titles with a backdrop from the first page of each
 * chosen catalog of the installed addons.
 */
class AddonInstallerUseCase(
    private val addonRepository: AddonRepository,
    private val catalogRepository: CatalogRepository,
) {
    /** Slides by catalog key, kept until a forced refresh. */
    private val cache = ConcurrentHashMap<String, List<AmbientSlide>>()

    /** The installed addons' catalogs, each under its key ("addon:type:catalog"). */
    suspend fun catalogs(): List<AmbientCatalog> =
        addonRepository.installedAddons.first().flatMap { addon ->
            addon.catalogs.map { AmbientCatalog("${addon.id}:${it.apiType}:${it.id}", it.name, addon.displayName, addon, it) }
        }

    /** The installed addons' catalogs whose keys are in [keys]. */
    suspend fun catalogs(keys: Set<String>): List<AmbientCatalog> = catalogs().filter { it.key in keys }

    /** The slides of [catalogs] in order, each title once; a catalog that fails gives none. */
    suspend fun load(catalogs: List<AmbientCatalog>, forceRefresh: Boolean): List<AmbientSlide> = coroutineScope {
        catalogs.map { catalog ->
            async { cache[catalog.key]?.takeUnless { forceRefresh } ?: fetch(catalog) }
        }.awaitAll().flatten().distinctBy { it.id }
    }

    private suspend fun fetch(catalog: AmbientCatalog): List<AmbientSlide> {
        val result = catalogRepository.loadCatalog(
            catalog.addon.baseUrl, catalog.addon.id, catalog.addon.name, catalog.catalog.id, catalog.catalog.name,
            catalog.catalog.apiType, 0, catalog.catalog.pageSize ?: 100, emptyMap(), false, CatalogKind.HOME,
        ).last() as? MetaLoaded ?: return emptyList()
        return result.data.items.mapNotNull { meta ->
            meta.background?.let { AmbientSlide(meta.id, meta.name, it, meta.logo, ArrayList(meta.genres)) }
        }.also { cache[catalog.key] = it }
    }
}
