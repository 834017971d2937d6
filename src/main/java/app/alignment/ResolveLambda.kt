/*
 * Suspending function that runs AlignmentSearch for one library state and wraps that input
 * together with the ResolvedOutput in Completed. It takes the status, item list, request, match,
 * curve and reuse flag from the input and adds the captured evidence map.
 */
package app.alignment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class ResolveLambda(
    val `input`: LibraryUiState,
    val sourceKey: String,
    val evidenceByKey: Map<String?, ActivityEvidence>,
) : suspend (CoroutineScope) -> Completed {
  override suspend fun invoke(scope: CoroutineScope): Completed {
    val item = `input`.item
    val state = item.state
    val count = state.count
    val text = state.query.text
    val items = state.items.list
    val request = `input`.request
    val match = `input`.match
    val curve = `input`.curve
    val reuseAllowed = `input`.reuseAllowed
    val status = item.status
    // withContext moves the search onto IoDispatchers.dispatcher and suspends the caller until the
    // search returns.
    val z: ResolvedOutput = withContext(IoDispatchers.dispatcher) { AlignmentSearch(status, items, request, match, evidenceByKey, curve, reuseAllowed).run() }
    return Completed(`input`, z)
  }
}
