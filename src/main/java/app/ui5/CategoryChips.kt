package app.ui5

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Text
import x1.Slots

/** The avatar picker's category chips (app.home.UiLambda kind 19): a chip's label; it takes its focus requester and, when selected, the first focus. */
object CategoryChips {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun chip(label: String, selected: Boolean, focusRequester: c2.a0_2, selectedRequester: c2.a0_2?, onClick: Function0<Unit>, composer: h1.o_2?, changed: Int) {
        val modifier = Modifier.focusRequester(focusRequester).let { if (selectedRequester != null) it.focusRequester(selectedRequester) else it }
        Slots.clickable(composer, modifier, onClick, true) { Text(label) }
    }
}
