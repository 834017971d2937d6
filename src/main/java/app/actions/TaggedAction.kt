package app.actions

import app.home.CollectionFolderRow
import app.home.ContentRow
import app.home.HomeRow

/**
 * A grid cell's click, bound to its entry (app.home.RowItemContent): kind 3 a catalog's "see all", 4 a collection
 * folder's card, 5 a poster's click (with the title's id), 6 a poster's own action (its card's index, 0).
 */
class TaggedAction(private val action: Any, private val section: HomeRow, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            3 -> (action as (HomeRow, Any?, Int) -> Unit)(section, null, 0)
            4 -> (action as (CollectionFolderRow, Int) -> Unit)(section as CollectionFolderRow, 0)
            5 -> (action as (HomeRow, String, Any?) -> Unit)(section, (section as ContentRow).item.id, null)
            6 -> (action as (ContentRow, Int) -> Unit)(section as ContentRow, 0)
            else -> error("TaggedAction kind $kind is not in the build")
        }
    }
}
