package common

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

/** A layer whose alpha follows [alpha] (a card's fading image, kinds 2 and 15). */
class StateLambdas(private val alpha: State<*>, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        (scope as GraphicsLayerScope).alpha = (alpha.value as Number).toFloat()
    }
}

/** An image's loaded callback (kind 21): sets [loaded] true. */
class MutableStateLambdas(private val kind: Int, private val loaded: MutableState<Boolean>) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        loaded.value = true
    }
}
