package app.common

/** A lazy list's item key picked by kind: 4, an integer option's row (LazyScreenLambda kind 0), is the option itself. */
class KeyProvider(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = item
}
