// Stand-in for Compose's MutableState under the audio dialog's copied name.
package runtime

typealias StateHolder = androidx.compose.runtime.MutableState<Any?>
