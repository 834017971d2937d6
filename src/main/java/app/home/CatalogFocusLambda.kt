package app.home

import app.state.MutableState

/**
 * A catalog row's card took focus (AccountItem), called with its index, as FolderSelectAction is for a collection's row:
 * a pending focus restore ends, the focus memory ([rowState], [focusIndices]) keeps the row and the card, the row's key
 * becomes the selected one and [onRowSelected] is told. [isFocusTarget] and [initialFocusIndex] are the row's restore
 * request, handed in as AccountItem gives them.
 */
class CatalogFocusLambda(
    private val isFocusTarget: Boolean,
    private val initialFocusIndex: Int,
    private val rowState: FolderSelection,
    private val index: Int,
    private val rowKey: String,
    private val selectionState: MutableState<*>,
    private val onRowSelected: Function1<*, *>,
    private val focusIndices: MutableMap<String, Int>,
    private val flagState: MutableState<Boolean>,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(position: Any?) {
        val itemIndex = (position as Number).toInt()
        if (flagState.value) flagState.value = false
        rowState.rowIndex = index
        rowState.itemIndex = itemIndex
        rowState.sectionKey = rowKey
        (selectionState as MutableState<Any?>).value = rowKey
        (onRowSelected as (Any?) -> Any?)(null)
        focusIndices[rowKey] = itemIndex
    }
}
