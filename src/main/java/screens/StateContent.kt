package screens

import androidx.tv.material3.Text

/** A list item's content over a state (app.ui.LambdaDispatcher2 kind 21, kind 10: the debug page's playback error, shown while the state holds one). */
class StateContent(val kind: Int, val state: h1.k1_2<Any?>) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        state.value?.let { Text(text = it.toString()) }
    }
}
