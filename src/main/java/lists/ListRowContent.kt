package lists

/** One row of the PrivaVia library lists (app.ui.LambdaDispatcher2 kind 24 gives it the lists, the pick and the focus). */
class ListRowContent(val lists: List<*>, val onSelect: (Any?) -> Any?, val focusTarget: Any?, val kind: Int)
