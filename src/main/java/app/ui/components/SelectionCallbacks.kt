package app.ui.components

import app.ui.settings.OptionItem

/**
 * A multiple-choice option row's click (SelectableListItem, kind 2): a selected option's id leaves
 * the selection, another's joins it unless the selection already holds [limit] ids.
 */
class SelectionCallbacks(
    private val selected: Boolean,
    private val selection: v1.r_2<*>,
    private val item: OptionItem,
    private val limit: Int?,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val ids = selection as v1.r_2<Any?>
        if (selected) ids.remove(item.id) else if (limit == null || ids.size < limit) ids.add(item.id)
    }
}
