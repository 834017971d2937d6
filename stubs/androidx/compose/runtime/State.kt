// Stand-in for Compose's snapshot state: State, MutableState and mutableStateOf. A write that
// changes the value asks the Recomposer to compose again once the main looper idles. The
// obfuscated and copied names (h1.e3_2, h1.k1_2, app.state.State, app.state.MutableState ...)
// join these by inheritance.
package androidx.compose.runtime

import kotlin.reflect.KProperty

interface State<T> {
    val value: T
}

interface MutableState<T> : State<T> {
    override var value: T
    operator fun component1(): T = value
    operator fun component2(): (T) -> Unit = { value = it }
}

/** Decides whether a new value counts as a change. */
fun interface SnapshotMutationPolicy<T> {
    fun equivalent(a: T, b: T): Boolean
}

@Suppress("UNCHECKED_CAST")
fun <T> structuralEqualityPolicy(): SnapshotMutationPolicy<T> = app.state.EmptyMarker.STRUCTURAL as SnapshotMutationPolicy<T>
@Suppress("UNCHECKED_CAST")
fun <T> referentialEqualityPolicy(): SnapshotMutationPolicy<T> = app.state.EmptyMarker.REFERENTIAL as SnapshotMutationPolicy<T>
@Suppress("UNCHECKED_CAST")
fun <T> neverEqualPolicy(): SnapshotMutationPolicy<T> = app.state.EmptyMarker.NEVER_EQUAL as SnapshotMutationPolicy<T>

/** The one state object behind every state name. */
open class SnapshotMutableState<T>(
    initial: T,
    private val policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy(),
) : app.state.k1_2<T> {
    private var current: T = initial
    override var value: T
        get() = current
        set(next) {
            if (!policy.equivalent(current, next)) {
                current = next
                Recomposer.stateChanged()
            }
        }

    override fun toString(): String = "MutableState(value=$current)"
}

fun <T> mutableStateOf(value: T, policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy()): app.state.LazyState<T> =
    app.state.LazyState(value, policy)

operator fun <T> State<T>.getValue(thisObj: Any?, property: KProperty<*>): T = value

operator fun <T> MutableState<T>.setValue(thisObj: Any?, property: KProperty<*>, value: T) {
    this.value = value
}

fun <T> mutableStateListOf(vararg elements: T): androidx.compose.runtime.snapshots.SnapshotStateList<T> =
    androidx.compose.runtime.snapshots.newSnapshotStateList(elements.asList())

fun <K, V> mutableStateMapOf(vararg pairs: Pair<K, V>): androidx.compose.runtime.snapshots.SnapshotStateMap<K, V> =
    androidx.compose.runtime.snapshots.newSnapshotStateMap(pairs)

fun <T> Collection<T>.toMutableStateList(): androidx.compose.runtime.snapshots.SnapshotStateList<T> =
    androidx.compose.runtime.snapshots.newSnapshotStateList(this)

/** Marks runtime internals that callers opt in to. */
@RequiresOptIn
annotation class InternalComposeApi
