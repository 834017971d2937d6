package addonchanges

import app.addons.ui.AddonRepositoryHolder
import app.data.MetaLoaded
import com.sysalin.tv.core.server.PendingAddonChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Kind 1: names the addons that a change under review adds, by their manifests, while it waits;
 * an addon whose manifest does not load keeps its URL.
 */
class PendingChangeTask(
    private val owner: AddonRepositoryHolder,
    private val addedUrls: List<String>,
    private val change: PendingAddonChange,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val names = addedUrls.associateWith { url ->
            (owner.addonRepository.fetchAddon(url) as? MetaLoaded)?.data?.displayName?.takeIf { it.isNotBlank() } ?: url
        }
        owner.uiStateFlow.update { state ->
            val pending = state.pendingChange
            if (pending?.changeId != change.id) state else state.copy(pendingChange = pending.copy(addedNames = names))
        }
    }
}
