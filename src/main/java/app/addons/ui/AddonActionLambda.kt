package app.addons.ui

import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A row's move in the addon manager (AddonListContent): kind 0 moves the addon one place up, 1
 * one place down; the row is then brought into view where it went.
 */
class AddonActionLambda(
    private val holder: AddonRepositoryHolder,
    private val addon: Addon,
    private val scope: CoroutineScope,
    private val requester: j0.c_2,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        holder.moveAddon(holder.uiStateFlow.value.addons.indexOf(addon), if (kind == 0) -1 else 1)
        scope.launch { requester.bringIntoView() }
    }
}
