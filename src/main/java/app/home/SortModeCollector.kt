/*
 * Stores every emitted sort mode on the view model and then calls resetState. The one exception is
 * while the shared skipFirst flag is set: that emission skips the reset and clears the flag.
 */
package app.home

import com.sysalin.tv.domain.model.ContinueWatchingSortMode

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

class SortModeCollector(val viewModel: HomeViewModel, val skipFirst: Ref.BooleanRef) : FlowCollector<ContinueWatchingSortMode> {
    override suspend fun emit(value: ContinueWatchingSortMode) {
        viewModel.continueWatchingSortMode = value
        if (skipFirst.element) { skipFirst.element = false; return }
        viewModel.resetState()
    }
}
