// Stand-in: Compose's MutableState under the copied name that app/player/PlaybackTasks.kt takes its states by.
package state

typealias StateHolder<T> = androidx.compose.runtime.MutableState<T>
