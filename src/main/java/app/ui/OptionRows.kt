package app.ui

import androidx.compose.ui.Modifier
import androidx.tv.material3.Text
import app.home.SelectableChip
import androidx.compose.runtime.currentComposer
import app.ui.settings.restartGroup

/** A row's title and the option it has picked (ComposeContentLambda kind 0 restarts OptionRows.OptionRow). */
data class OptionRowState(val title: String, val selected: Any?)

object OptionRows {
    /** The row's title, then a chip per option, the picked one selected; a chip's click hands its option to [onChange]. */
    @JvmStatic
    fun OptionRow(state: OptionRowState, options: List<*>, enabled: Boolean, focusRequester: c2.a0_2?, nextFocusRequester: c2.a0_2?,
                  onChange: Function1<*, *>, composer: h1.o_2, changed: Int) =
        (currentComposer as app.state.Composer).restartGroup(ComposeContentLambda(state, options, enabled, focusRequester, nextFocusRequester, onChange, changed, 0)) {
        Text(state.title)
        @Suppress("UNCHECKED_CAST")
        for (option in options) SelectableChip(option.toString(), null, option == state.selected,
            { (onChange as (Any?) -> Any?)(option) }, Modifier, composer, 0)
    }
}
