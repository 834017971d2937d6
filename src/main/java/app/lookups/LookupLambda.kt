package app.lookups

import app.flow.AddonRepository
import kotlinx.coroutines.flow.first

/**
 * A lookup run on the IO dispatcher (LoadRowsCoroutine's other kind). Kind 27: the enabled
 * installed addons that list a catalog of one of [mediaTypes] (comma-separated; blank takes every
 * type), in the addons' order.
 */
class LookupLambda(
    private val kind: Int,
    private val mediaTypes: String,
    private val repository: AddonRepository,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? {
        val types = mediaTypes.split(',').map { it.trim() }.filter { it.isNotEmpty() }
        return repository.installedAddons.first().filter { addon ->
            addon.enabled && addon.catalogs.any { types.isEmpty() || types.any { type -> type.equals(it.apiType, ignoreCase = true) } }
        }
    }
}
