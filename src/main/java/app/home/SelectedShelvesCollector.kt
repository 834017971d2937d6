package app.home

import app.pager.HomePagerRegrouping
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Stores the collected shelf ids in the UI state and regroups the pager home, except for the first value. */
class SelectedShelvesCollector(
    val viewModel: HomeViewModel,
    val skipFirst: Ref.BooleanRef
) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        viewModel.uiState.update { it.copy(selectedShelfIds = value) }
        // The first emission only stores the ids. Every later emission also regroups the pager
        // home.
        if (skipFirst.element) skipFirst.element = false
        else HomePagerRegrouping.regroupCurrentPagerHome(viewModel, 1)
    }
}
