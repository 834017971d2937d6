package app.common

/** An addon option's key (ScreenContentLambda kind 1): the option itself as text. */
class ItemKeySelector(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = item.toString()
}
