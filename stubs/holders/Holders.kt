// Stand-ins for Compose internals under copied names: a node's pending view request and the request's
// completion (ViewRequestNode, RequestState: DispatchLambda kind 22, e.g. bring-into-view), and the
// saveable state holder with its keys in use (KeyedStateHolder, KeyReleaseEffect: kinds 23 and 24).
package holders

class ViewRequestNode {
    var pendingTask: tasks.CancellableTask? = null
}

class RequestState {
    var completion: kotlinx.coroutines.CompletableDeferred<Unit>? = null
}

class KeyedStateHolder(val registry: saver.StateRegistry?, val restored: Map<*, *>, val filter: saver.SaveFilter?) {
    val registeredKeys = ActiveKeys()

    class ActiveKeys {
        val active = LinkedHashSet<Any?>()

        fun markActive(key: Any?) {
            active.add(key)
        }
    }
}

/** The effect's result: the key is in use until it is disposed. */
class KeyReleaseEffect(private val holder: KeyedStateHolder, private val key: Any?, @Suppress("UNUSED_PARAMETER") kind: Int) :
    androidx.compose.runtime.DisposableEffectResult {
    override fun dispose() {
        holder.registeredKeys.active.remove(key)
    }
}
