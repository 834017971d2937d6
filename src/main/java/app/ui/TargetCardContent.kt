package app.ui

/** The trailer target page's expanded card (app.ui.LambdaDispatcher2 kind 22). */
class TargetCardContent(val focusTarget: Any?, val target: Any?, val onSelect: (Any?) -> Any?, val kind: Int)

/** A list entry's key by index (app.ui.LambdaDispatcher2 kind 6): the key [keys] gives the entry. */
class ListKeyLambda(private val keys: (Any?) -> Any?, private val entries: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = keys(entries[index])
}
