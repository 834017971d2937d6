package app.shared


/** A row's poster click under the name that its row (catalogRowItem) gives it. */
typealias RowOptions = app.ui.RowStyle

/** A row's "see all" (kind 16): the row handed to its controller (the first commit's ActionRunner kind 16). */
typealias SeeAllAction = app.ui.ActionRunner

/** A row's card took focus (kind 9): the row's entry's key and the card's index handed to the tracker. */
class FocusCallback(private val tracker: (Any?, Any?) -> Any?, private val entry: app.library.ui.CatalogRowEntry, private val kind: Int) : (Int) -> Unit {
    override fun invoke(index: Int) {
        tracker(entry.key, index)
    }
}
