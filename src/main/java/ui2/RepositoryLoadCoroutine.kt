/*
 * Runs one of four loads for the SysalinTr view model, chosen by kind. Kinds 0 to 2 collect
 * installed addons, installed collection keys or plugin repositories into a RepoUrlCollector given
 * the same index. Any other kind fetches the repository list into uiState.
 */
package ui2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class RepositoryLoadCoroutine(
    private val viewModel: SysalinTrViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> viewModel.addonRepository.installedAddons
                .collect(RepoUrlCollector(viewModel, 0))
            // Only the installed collections' keys are passed on, not their values.
            1 -> viewModel.collectionsDataStore.installedCollections.map { it.keys }
                .collect(RepoUrlCollector(viewModel, 1))
            2 -> viewModel.pluginRepository.repositories
                .collect(RepoUrlCollector(viewModel, 2))
            else -> {
                val uiState = viewModel.uiState
                // Setting isLoading and clearing error first means a retry hides the previous
                // failure while it runs. On failure, error takes the exception message, which may
                // be null.
                uiState.update { it.copy(isLoading = true, error = null) }
                viewModel.sysalinTrRepository.fetchRepositories()
                    .onSuccess { repositories ->
                        uiState.update { it.copy(isLoading = false, repositories = repositories) }
                    }
                    .onFailure { e ->
                        uiState.update { it.copy(isLoading = false, error = e.message) }
                    }
            }
        }
    }
}
