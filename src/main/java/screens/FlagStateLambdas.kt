package screens

import androidx.compose.runtime.MutableState

/** An image's loaded callback (kind 20): sets [loaded] true. */
class FlagStateLambdas(private val kind: Int, private val loaded: MutableState<Boolean>) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        loaded.value = true
    }
}
