// Stand-in: Compose's MutableState under the copied name that app/player/PlaybackTasks.kt takes its states by.
package state

typealias StateHolder<T> = androidx.compose.runtime.MutableState<T>

/** Compose's MutableIntState, MutableFloatState, a MutableState of any value and snapshotFlow under the copied names that app/home/SidecarSubtitleTask.kt uses. */
typealias IntStateHolder = androidx.compose.runtime.MutableIntState
typealias FloatStateHolder = androidx.compose.runtime.MutableFloatState
typealias ValueStateHolder = androidx.compose.runtime.MutableState<Any?>

fun <T> snapshotFlowOf(block: () -> T) = androidx.compose.runtime.snapshotFlow(block)
