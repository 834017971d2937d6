package app.shared

import com.sysalin.tv.domain.model.CatalogRow

/** A row's poster click under the name that its row (catalogRowItem) gives it. */
typealias RowOptions = app.ui.RowStyle

/** A row's "see all" (kind 16): the row handed to its controller. */
class SeeAllAction(private val controller: (Any) -> Unit, private val row: CatalogRow, private val kind: Int) : () -> Unit {
    override fun invoke() = controller(row)
}

/** A row's card took focus (kind 9): the row's entry's key and the card's index handed to the tracker. */
class FocusCallback(private val tracker: (Any?, Any?) -> Any?, private val entry: app.library.ui.CatalogRowEntry, private val kind: Int) : (Int) -> Unit {
    override fun invoke(index: Int) {
        tracker(entry.key, index)
    }
}
