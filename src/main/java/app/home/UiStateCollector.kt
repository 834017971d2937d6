/*
 * Collects strings into the view model's UI state as the default subtitle, then refreshes catalogs
 * unless a pending skip consumes that refresh.
 */
package app.home

import app.home2.refreshCatalogsInPlace
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class UiStateCollector(
    val viewModel: HomeViewModel,
    val skipReset: Ref.BooleanRef,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        val uiState = viewModel._uiState
        // This retries compareAndSet until no concurrent update lands between the read and the
        // write.
        do {
            val current = uiState.value
        } while (!uiState.compareAndSet(current, current.copy(defaultSubtitle = value)))
        // A set skip flag suppresses exactly one refresh.
        if (skipReset.element) {
            skipReset.element = false
        } else {
            viewModel.refreshCatalogsInPlace(1)
        }
    }
}
