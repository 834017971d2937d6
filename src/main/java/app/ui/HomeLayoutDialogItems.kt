package app.ui

import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import app.home.SelectableChip

// The items of HomeLayoutContent's dialog (branch 0): a row of chips over a list of options.

/** The dialog's row: one chip per option, the one at [selectedIndex] selected (and focused first); a chip's click hands its index to [onSelect]. */
class ChipRowItems(
    val options: List<*>?,
    val selectedIndex: Int?,
    val focusRequester: c2.a0_2?,
    val onSelect: Function1<*, *>?,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        val items = options.orEmpty()
        (scope as g0.h_2).items(items.size) { index ->
            val selected = index == selectedIndex
            val modifier = if (selected && focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
            @Suppress("UNCHECKED_CAST")
            SelectableChip(items[index].toString(), null, selected, { (onSelect as Function1<Any?, Any?>?)?.invoke(index) }, modifier,
                currentComposer as h1.o_2, 0)
        }
    }
}

/** The dialog's list: one chip per option, the one whose text is [selectedKey] selected (and focused first); a click hands the option to [onChoose]. */
class OptionListItems(
    val options: List<*>?,
    val selectedKey: String?,
    val focusRequester: c2.a0_2?,
    val extraFocusRequester: c2.a0_2?,
    val onChoose: Function1<*, *>?,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        val items = options.orEmpty()
        (scope as g0.h_2).items(items.size) { index ->
            val option = items[index]
            val selected = option.toString() == selectedKey
            val modifier = if (selected && focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
            @Suppress("UNCHECKED_CAST")
            SelectableChip(option.toString(), null, selected, { (onChoose as Function1<Any?, Any?>?)?.invoke(option) }, modifier,
                currentComposer as h1.o_2, 0)
        }
    }
}
