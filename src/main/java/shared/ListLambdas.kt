package shared

import androidx.compose.runtime.MutableState

/** The classic home list's focus (kind 19) or its rows' focus (kind 20): whether focus is inside goes into [state]. */
class MutableStateLambda(private val kind: Int, private val state: MutableState<Any?>) : (Any?) -> Unit {
    override fun invoke(focus: Any?) {
        state.value = (focus as androidx.compose.ui.focus.FocusState).hasFocus
    }
}

/**
 * The classic home list's keys (kind 4): Up while the list shows its first item hands focus to [headerFocus] (the
 * header above the list); other keys go on. [focusByKey] and [scope] are held for the list.
 */
class ListScrollLambda(
    private val listState: g0.e0_2, private val headerFocus: c2.a0_2, private val focusByKey: Map<*, *>,
    private val scope: kotlinx.coroutines.CoroutineScope, private val kind: Int,
) : (Any?) -> Boolean {
    override fun invoke(event: Any?): Boolean {
        val key = event as android.view.KeyEvent
        if (key.action != android.view.KeyEvent.ACTION_DOWN || key.keyCode != android.view.KeyEvent.KEYCODE_DPAD_UP) return false
        if (listState.firstVisibleItemIndex != 0) return false
        headerFocus.requestFocus()
        return true
    }
}
