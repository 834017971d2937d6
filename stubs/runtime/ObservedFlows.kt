// Stand-in for Compose's snapshotFlow under a copied name: handed on to app.state.ComposeRuntime.observe.
package runtime

import kotlinx.coroutines.flow.Flow

object ObservedFlows {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun observe(block: Function0<*>): Flow<Any?> = app.state.ComposeRuntime.observe(block) as Flow<Any?>
}
