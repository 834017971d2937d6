package app.stream.ui

/**
 * The index lambdas that a lazy list's items(...) call builds over [items], picked by kind: with
 * a key function (kind 14 of the catalog grid), its key of the index and the item there; without one
 * (the lists' content types), null, the default content type; kind 13 is no index lambda (see invoke).
 */
@Suppress("UNCHECKED_CAST")
class ItemKeyFactory(private val key: Any?, private val items: Any?, private val kind: Int) : (Any?) -> Any? {
    constructor(items: Any?, kind: Int) : this(null, items, kind)

    override fun invoke(p1: Any?): Any? {
        // Kind 13 (a search row's watched lookup) holds two states, not a list: the title is watched as the library's
        // shelves tell it (ShelfItemLambda 0: a series or tv among the first state's ids, any other among the second's).
        if (kind == 13) return app.library.ui.ShelfItemLambda(key as h1.e3_2<*>, items as h1.e3_2<*>, 0)(p1!!)
        if (items == null) error("ItemKeyFactory kind $kind is not in the build")
        val item = (items as List<*>)[(p1 as Number).toInt()]
        // A key of the item alone (app.data.LabelExtractor's, app.player.ActionLambdas' ids) takes the item without its index.
        if (key is app.data.LabelExtractor) return key(item)
        if (key is app.player.ActionLambdas) return key(item)
        return (key as ((Any?, Any?) -> Any?)?)?.invoke(p1, item)
    }
}
