/*
 * A function object whose behavior depends on kind: 0 returns a disposable-effect handler for the
 * view model, 1 and 2 pass a Boolean to the view model as an event, and any other value diffs
 * proposed repository URLs against the current ones and stores the result as a pending choice.
 */
package app.actions

import androidx.compose.runtime.DisposableEffectScope
import app.effects.DisposableEffectScopeHandler
import com.sysalin.tv.core.server.RepositoryConfigServer
import kotlinx.coroutines.flow.update

class RepoChangeHandler(
    val viewModel: AddonEditViewModel,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                p1 as DisposableEffectScope
                return DisposableEffectScopeHandler(viewModel, 3)
            }
            1 -> {
                val isTv = p1 as Boolean
                viewModel.onEvent(SystemAccount(isTv))
                return Unit
            }
            2 -> {
                val hasUiAppSettings = p1 as Boolean
                viewModel.onEvent(AccountError(hasUiAppSettings))
                return Unit
            }
            else -> {
                // Compares the proposed repository URLs with the current ones and stores the pending choice.
                val item = p1 as RepositoryConfigServer.PendingRepoChange
                // Both sides are compared in normalized form, so URLs that normalize equally count
                // as the same, and the sets drop duplicates.
                val currentUrls = viewModel._uiState.value.repositories.map { AddonEditViewModel.normalizeUrl(it.url) }.toSet()
                val normalizedAdded = item.proposedUrls.map { AddonEditViewModel.normalizeUrl(it) }.toSet()
                
                // Added URLs keep their proposed spelling and order; e.g. current [a] with
                // proposed [a, b] gives added [b].
                val addedUrls = mutableListOf<String>()
                for (url in item.proposedUrls) {
                    if (!currentUrls.contains(AddonEditViewModel.normalizeUrl(url))) {
                        addedUrls.add(url)
                    }
                }
                
                // Removed URLs keep their current spelling; in the example above removed is empty,
                // while proposed [b] alone would remove a.
                val currentUrlList = viewModel._uiState.value.repositories.map { it.url }
                val removedUrls = mutableListOf<String>()
                for (url in currentUrlList) {
                    if (!normalizedAdded.contains(AddonEditViewModel.normalizeUrl(url))) {
                        removedUrls.add(url)
                    }
                }
                
                // The copy is applied to the latest state value, so other fields stay as they are.
                viewModel._uiState.update {
                    it.copy(
                        pendingChoice = PendingRepoChoice(item.id, item.proposedUrls, addedUrls, removedUrls, false)
                    )
                }
                return Unit
            }
        }
    }

}
