package rows

/** A row entry's key (app.ui.LambdaDispatcher2 kind 6): the entry itself. */
class RowKeys(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(entry: Any?): Any? = entry
}

/** A row's entry content types by index (app.ui.LambdaDispatcher2 kind 6): all of one type. */
class RowTypes(private val entries: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
