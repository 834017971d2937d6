package app.stream.ui

/**
 * The index lambdas that a lazy list's items(...) call builds over [items], picked by kind: with
 * a key function (kind 14 of the catalog grid), its key of the index and the item there; without one
 * (the lists' content types), null, the default content type.
 */
@Suppress("UNCHECKED_CAST")
class ItemKeyFactory(private val key: Any?, private val items: Any?, private val kind: Int) : (Any?) -> Any? {
    constructor(items: Any?, kind: Int) : this(null, items, kind)

    override fun invoke(p1: Any?): Any? {
        if (items == null) error("ItemKeyFactory kind $kind is not in the build")
        val item = (items as List<*>)[(p1 as Number).toInt()]
        // A key of the item alone (app.data.LabelExtractor's, app.player.ActionLambdas' ids) takes the item without its index.
        if (key is app.data.LabelExtractor) return key(item)
        if (key is app.player.ActionLambdas) return key(item)
        return (key as ((Any?, Any?) -> Any?)?)?.invoke(p1, item)
    }
}
