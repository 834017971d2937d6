package app.ui.common

import app.ui.settings.OptionItem

/** A single-choice option row's click (SelectableListItem, kind 17): hands the option's id to onSelected. */
class ItemCallbacks(
    private val onSelected: (Any?) -> Unit,
    private val item: OptionItem,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = onSelected(item.id)
}
