package app.home

/** A tab row's description as app.ui.DispatchLambda kind 6 keeps it: the index of the tab picked. */
class TextHolder {
    var selectedIndex: Int = 0

    /** The text typed (app.ui.LambdaDispatcher2 kind 4). */
    var text: String = ""
}
