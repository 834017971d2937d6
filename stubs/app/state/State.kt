// Stand-in for Compose's State and MutableState under copied names: see androidx.compose.runtime.State.
package app.state

interface State<T> : h1.e3_2<T>

interface e3_2<T> : State<T>

interface MutableState<T> : h1.k1_2<T>, State<T>

interface ValueState<T> : MutableState<T>

interface MutableStateHolder<T> : ValueState<T>

interface k1_2<T> : MutableStateHolder<T>, e3_2<T>

/** The one state object behind every state name, as made by mutableStateOf. */
open class LazyState<T>(value: T, policy: androidx.compose.runtime.SnapshotMutationPolicy<T>) :
    androidx.compose.runtime.SnapshotMutableState<T>(value, policy)
