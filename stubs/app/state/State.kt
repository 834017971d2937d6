// Stand-in for Compose's State and MutableState under copied names: see androidx.compose.runtime.State.
package app.state

interface State<T> : h1.e3_2<T>

interface e3_2<T> : State<T>

interface MutableState<T> : h1.k1_2<T>, State<T>

interface MutableValue<T> : MutableState<T>

interface ValueState<T> : MutableValue<T>

/** A state set through set(value), as some callers name the write. */
interface SettableState {
    fun set(value: Any?)
}

interface MutableStateHolder<T> : ValueState<T>

interface k1_2<T> : MutableStateHolder<T>, e3_2<T>

/** The one state object behind every state name, as made by mutableStateOf. */
open class LazyState<T>(value: T, policy: androidx.compose.runtime.SnapshotMutationPolicy<T>) :
    androidx.compose.runtime.SnapshotMutableState<T>(value, policy), SettableState {
    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        this.value = value as T
    }
}
