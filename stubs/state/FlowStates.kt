// Stand-in for Compose's StateFlow.collectAsState() under the name that app/ui5 uses: see
// androidx.compose.runtime's effects.
package state

import kotlinx.coroutines.flow.StateFlow

object FlowStates {
    fun collectAsState(flow: StateFlow<*>, composer: runtime.ComposerApi): h1.k1_2<*> =
        app.state.ComposeRuntime.collectAsState(flow, composer as app.state.Composer)
}

/** A state whose value any caller reads and writes (app.state.ValueState). */
typealias ValueState = app.state.ValueState<Any?>
