/*
 * Builds the lazy-list content for a row: invoked with a LazyListScope receiver, it registers one
 * entry per element of items, with a key lambda, an item-type lambda and an EpisodeRowBody that
 * carries the remaining constructor fields into each entry.
 */
package app.ui

import app.state.lambda.ComposableLambda
import app.state.MutableState
import app.state.MutableFloatState
import app.ui.focus.FocusRequester
import app.ui.lazy.LazyListScope

class EpisodeRowLambda(
    val items: List<Any?>,
    val title: String,
    val index: Int,
    val selected: Int?,
    val leadingStyle: FocusRequester,
    val subtitleStyle: FocusRequester,
    val enabled: Boolean,
    val onItemClick: SaveOnClickAction?,
    val onFocus: SpanItem?,
    val modifier: MutableState<Any?>,
    val extras: Map<Any?, Any?>,
    val labelStyle: FocusRequester,
    val onSelect: (Any?) -> Any?,
    val onLongPress: (Any?) -> Any?,
    val focusModifier: MutableState<Any?>,
    val onDismiss: () -> Unit,
    val itemContent: (Any?) -> Any?,
    val shape: MutableFloatState,
) : (Any?) -> Any {
    override fun invoke(receiver: Any?): Any {
        // Throws ClassCastException unless the receiver is a LazyListScope.
        val episode_row_body = receiver as LazyListScope
        // Kind 1 casts its arguments to Int and MetaCompany, so each element that reaches it must
        // be a MetaCompany.
        val key_lambda = ScreenContentLambda(title, 1)
        // An empty items list registers zero entries.
        val size = items.size
        val item_key = IndexedInvoker(key_lambda, items, 5)
        val item_type = ItemTypeLambda(items, 7)
        val row_content = EpisodeRowBody(items, index, selected, leadingStyle, subtitleStyle, enabled, onItemClick, onFocus, modifier, extras, labelStyle, onSelect, onLongPress, focusModifier, onDismiss, itemContent, shape)
        episode_row_body.items(size, item_key, item_type, ComposableLambda(2039820996, row_content, true))
        return kotlin.Unit
    }
}
