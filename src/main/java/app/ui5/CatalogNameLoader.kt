package app.ui5

import app.addons.ui.AddonRepositoryHolder
import app.data.MetaLoaded
import kotlinx.coroutines.CoroutineScope

/**
 * Names the addons that a change under review adds (HomeSuspendLambda kind 1, on the IO dispatcher),
 * by their manifests: an added URL to its addon's name; an addon whose manifest does not load keeps its URL.
 */
class CatalogNameLoader(private val addedUrls: ArrayList<*>, private val holder: AddonRepositoryHolder) : suspend (CoroutineScope) -> Map<String, String> {
    override suspend fun invoke(scope: CoroutineScope): Map<String, String> = addedUrls.associate { entry ->
        val url = entry as String
        url to ((holder.addonRepository.fetchAddon(url) as? MetaLoaded)?.data?.displayName?.takeIf { it.isNotBlank() } ?: url)
    }
}
