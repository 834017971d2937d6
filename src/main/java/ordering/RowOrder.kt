package ordering

import app.home.ActionTarget
import app.home.InProgress
import app.home.NextUp
import settings.HomeRowType

/** The item ids that the user put first in a row, under the profile's order key; none when unset. */
fun resolveRowOrder(rowOrderKey: String?, type: HomeRowType, overrides: Map<String, List<String>>): List<String> =
    overrides[if (rowOrderKey == null) type.name else rowOrderKey + ":" + type.name].orEmpty()

/** The entries named in [order] come first, in that order; the others follow in the order they had. */
fun applyRowOrder(order: List<String>, items: List<ActionTarget>): List<ActionTarget> {
    if (order.isEmpty()) return items
    return items.sortedWith(compareBy(app.ui.LibraryComparator(order, 8)) { item ->
        when (item) {
            is InProgress -> item.progress.contentId
            is NextUp -> item.info.contentId
        }
    })
}
