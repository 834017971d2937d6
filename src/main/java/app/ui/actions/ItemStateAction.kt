package app.ui.actions

import com.sysalin.tv.domain.model.Collection

/**
 * A list row's action that records its item in [stateHolder] (the row to give focus back to): kind 3, a category
 * row gaining focus, also puts it into [second] (the focused entry's state); kind 7, a managed collection's click,
 * keeps the collection's id and opens it through [second].
 */
class ItemStateAction(
    private val item: Any?,
    private val second: Any?,
    private val stateHolder: h1.k1_2<Any?>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 7) {
            stateHolder.value = (item as Collection).id
            (second as (Any?) -> Any?)(item)
        } else {
            stateHolder.value = item
            (second as h1.k1_2<Any?>).value = item
        }
    }
}
