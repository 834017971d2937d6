package app.collections

import app.lookups.LookupLambda
import app.queries.QueryLambda
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Loads a list for [supportedMediaTypes] on the IO dispatcher and stores it, or the
 * failure message, in the editor state. [kind] selects which list is loaded.
 */
class LoadRowsCoroutine(
    val viewModel: CollectionEditorViewModel,
    val supportedMediaTypes: String,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // runCatching catches every Throwable, including a failed List cast; cancellation
                // is rethrown before the state update below.
                val result = runCatching {
                    val repository = viewModel.repository
                    @Suppress("UNCHECKED_CAST")
                    withContext(
                        Dispatchers.IO,
                        QueryLambda(3, supportedMediaTypes, repository, null) as suspend CoroutineScope.() -> Any?,
                    ) as List<*>
                }
                result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
                // On success the previous loadError is cleared. On failure the list becomes empty.
                // An exception without a message stores its description instead, so the failure
                // stays distinguishable from a successful empty load.
                viewModel.uiState.update { current ->
                    current.copy(
                        ungroupedItems = result.getOrDefault(emptyList()),
                        loadError = result.exceptionOrNull()?.let { it.message ?: it.toString() },
                    )
                }
            }
            else -> {
                // Same as kind 0, but the result goes to loadedItems.
                val result = runCatching {
                    val repository = viewModel.repository
                    @Suppress("UNCHECKED_CAST")
                    withContext(
                        Dispatchers.IO,
                        LookupLambda(27, supportedMediaTypes, repository, null) as suspend CoroutineScope.() -> Any?,
                    ) as List<*>
                }
                result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
                viewModel.uiState.update { current ->
                    current.copy(
                        loadedItems = result.getOrDefault(emptyList()),
                        loadError = result.exceptionOrNull()?.let { it.message ?: it.toString() },
                    )
                }
            }
        }
    }
}
