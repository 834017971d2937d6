package app.search

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

/** The search input's focus callbacks (CatalogRowItem): kind 0 keeps whether the input holds focus, kind 1 whether the field does. */
@Suppress("UNCHECKED_CAST")
class StateUpdater(private val kind: Int, private val state: MutableState<*>) : (Any?) -> Unit {
    override fun invoke(focus: Any?) {
        val focusState = focus as FocusState
        (state as MutableState<Boolean>).value = if (kind == 0) focusState.hasFocus else focusState.isFocused
    }
}
