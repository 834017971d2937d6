package app.queries

import app.collections.AddonCatalogRef
import app.flow.AddonRepository
import kotlinx.coroutines.flow.first

/**
 * A query run on the IO dispatcher (LoadRowsCoroutine kind 0). Kind 3: the catalogs of the
 * enabled installed addons whose type is one of [mediaTypes] (comma-separated; blank takes every
 * type), in the addons' order, as the collection editor offers them.
 */
class QueryLambda(
    private val kind: Int,
    private val mediaTypes: String,
    private val repository: AddonRepository,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? {
        val types = mediaTypes.split(',').map { it.trim() }.filter { it.isNotEmpty() }
        return repository.installedAddons.first().filter { it.enabled }.flatMap { addon ->
            addon.catalogs.filter { types.isEmpty() || types.any { type -> type.equals(it.apiType, ignoreCase = true) } }
                .map { catalog ->
                    val genre = catalog.extra.firstOrNull { it.name.equals("genre", ignoreCase = true) }
                    AddonCatalogRef(addon.id, addon.displayName, catalog.apiType, catalog.id, catalog.name, genre?.isRequired == true, genre?.options)
                }
        }
    }
}
