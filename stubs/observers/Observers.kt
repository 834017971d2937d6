// Stand-ins for lifecycle-compose's effect parts under copied names: the start/stop effect's scope (ObserverState)
// and LifecycleEventEffect's observer (StateObserver: on [event], the latest action in [action] runs).
package observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

typealias ObserverState = androidx.lifecycle.compose.LifecycleStartStopEffectScope

class StateObserver(@JvmField val event: Lifecycle.Event, @JvmField val action: h1.k1_2<Any?>, @JvmField val kind: Int) : LifecycleEventObserver {
    @Suppress("UNCHECKED_CAST")
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == this.event) (action.value as () -> Any?)()
    }
}
