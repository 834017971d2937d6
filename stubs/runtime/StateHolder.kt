// Stand-in for Compose's MutableState under the audio dialog's copied name.
package runtime

typealias StateHolder = androidx.compose.runtime.MutableState<Any?>

/** Compose's State under the copied name that home's grid content holds its index states as */
typealias SnapshotState<T> = androidx.compose.runtime.State<T>
