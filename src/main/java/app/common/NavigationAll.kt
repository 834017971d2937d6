package app.common

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/**
 * Focus handlers picked by kind: 22 is home's grid, which keeps in its state whether focus is inside the grid (its
 * Back handler moves a row to its start only then). The other kinds come with their screens.
 */
class NavigationAll(private val kind: Int, private val state: MutableState<*>) : (FocusState) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(focusState: FocusState) {
        when (kind) {
            22 -> (state as MutableState<Boolean>).value = focusState.hasFocus
            else -> error("NavigationAll kind $kind is not in the build")
        }
    }
}
