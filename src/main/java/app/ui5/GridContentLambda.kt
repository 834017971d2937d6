/*
 * Registers one grid item for each element of items. The keys, content types and item content are
 * all built from that same list. The stored key string, span map, span, focus handle and both
 * functions are passed unchanged to GridItemContent, which draws each item.
 */
package app.ui5

import app.player.GridItemContent
import app.stream.ui.ItemKeyFactory
import app.ui.settings.AddonSelectLambda
import app.ui.settings.SwitchFunction2
import focus.FocusHandle
import grid.GridScope
import lambdas.ComposableBlock

class GridContentLambda(
    val items: List<*>,
    val getKey: String,
    val getSpanIndex: Map<*, *>,
    val span: Int,
    val contentType: FocusHandle,
    val itemContent: Function1<*, *>,
    val header: Function1<*, *>,
) : Function1<Any?, Unit> {
    override fun invoke(receiver: Any?) {
            val scope = receiver as GridScope
            val keyFunction = SwitchFunction2(10)
            // The count is read once, at registration time, from the current size of items.
            val count = this.items.size
            val keys = AddonSelectLambda(keyFunction, items, 8)
            val contentTypes = ItemKeyFactory(items, 3)
            val content = GridItemContent(items, getKey, getSpanIndex, span, contentType, itemContent, header)
            scope.items(
                count,
                keys,
                null,
                contentTypes,
                ComposableBlock(
                    -1942245546,
                    content,
                    true
                )
            )
    }
}
