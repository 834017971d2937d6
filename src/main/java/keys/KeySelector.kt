package keys

/** A list item's key (app.ui.LambdaDispatcher2 kinds 23, 24): the item itself. */
class KeySelector(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = item
}
