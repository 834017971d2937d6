package app.settings

import app.state.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * A one-argument callback, by kind. Kind 26 (the player's gradient label, the one kind that a source
 * builds): where the label was placed, its measured size kept in [state].
 */
class SettingsCallback(private val kind: Int, private val state: MutableState<*>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(coordinates: Any?) {
        (state as MutableState<Any?>).value = (coordinates as LayoutCoordinates).size
    }
}
