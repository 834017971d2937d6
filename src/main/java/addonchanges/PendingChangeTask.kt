package addonchanges

import app.addons.ui.AddonRepositoryHolder
import app.home3.HomeSuspendLambda
import com.sysalin.tv.core.server.PendingAddonChange
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 1: names the addons that a change under review adds while it waits, through the first
 * commit's HomeSuspendLambda kind 1 (its captured holder, added URLs and change).
 */
class PendingChangeTask(
    private val owner: AddonRepositoryHolder,
    private val addedUrls: List<String>,
    private val change: PendingAddonChange,
    private val continuation: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        HomeSuspendLambda(1, owner, addedUrls, change).run(scope)
    }
}
