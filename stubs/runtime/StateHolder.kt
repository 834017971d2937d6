// Stand-in for Compose's MutableState under the audio dialog's copied name.
package runtime

typealias StateHolder = androidx.compose.runtime.MutableState<Any?>

/** Compose's State under the copied name that app.player.ComposeLambdaWrapper casts to */
typealias SnapshotState = app.state.State<Any?>
