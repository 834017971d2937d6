// Stand-in for the Haze library's state (the backdrop that panels over it blur) and its effect
// modifier under the names the stream panel uses: the modifier runs the style block on an effect
// scope (app.util.i_2) and keeps what it set; nothing is drawn.
package app.blur

import androidx.compose.ui.Modifier

class BlurState {
    /** The effect scopes that the panels over this backdrop set up. */
    val effects = mutableListOf<app.util.i_2>()
}

fun blurEffect(state: BlurState, style: (app.util.i_2) -> Unit): Modifier {
    state.effects += app.util.i_2().also(style)
    return Modifier
}
