package app.ui5

import app.addons.ui.AddonRepositoryHolder
import com.sysalin.tv.domain.model.Collection
import kotlinx.coroutines.CoroutineScope

/**
 * Names the collections of a change under review (HomeSuspendLambda kind 1, on the IO dispatcher):
 * a collection by its title, or its id while untitled; a collection the profile already has
 * ([holder]'s collections) keeps the title it has there.
 */
class CatalogNameLoader(private val collections: ArrayList<*>, private val holder: AddonRepositoryHolder) : suspend (CoroutineScope) -> List<String> {
    override suspend fun invoke(scope: CoroutineScope): List<String> = collections.map { entry ->
        if (entry is Collection) {
            val own = holder.collections.firstOrNull { it.id == entry.id }?.title
            (own ?: entry.title).ifBlank { entry.id }
        } else entry.toString()
    }
}
