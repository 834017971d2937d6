package app.home

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class SkipFirstCollector(
    private val owner: HomeViewModel,
    private val skipFirst: Ref.BooleanRef,
) : FlowCollector<Boolean> {
    override suspend fun emit(
        value: Boolean,
    ) {

        // The first emission is ignored; only later changes reset the state.
        if (skipFirst.element) {
            // Cleared on the first call, so every later value, true or false, calls resetState.
            skipFirst.element = false
            return
        }
        owner.resetState()
    }
}
