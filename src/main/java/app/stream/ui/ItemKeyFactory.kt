package app.stream.ui

/**
 * The index lambdas that a lazy list's items(...) call builds over [items], picked by kind: with
 * a key function (kind 14 of the catalog grid), its key of the index and the item there; without one
 * (the lists' content types), null, the default content type. Kind 26 alone is the key of a
 * media server's library: its id (app.home.ScreenLambda kind 4 keys its library rows by it).
 */
@Suppress("UNCHECKED_CAST")
class ItemKeyFactory(private val key: Any?, private val items: Any?, private val kind: Int) : (Any?) -> Any? {
    constructor(items: Any?, kind: Int) : this(null, items, kind)
    constructor(kind: Int) : this(null, null, kind)

    override fun invoke(p1: Any?): Any? {
        if (kind == 26 && items == null) return (p1 as app.mediaserver.ServerLibrary).id
        if (items == null) error("ItemKeyFactory kind $kind is not in the build")
        val item = (items as List<*>)[(p1 as Number).toInt()]
        // A key of the item alone (kind 26, a library's id; app.player.ActionLambdas' ids) takes the item without its index.
        if (key is ItemKeyFactory) return key(item)
        if (key is app.player.ActionLambdas) return key(item)
        return (key as ((Any?, Any?) -> Any?)?)?.invoke(p1, item)
    }
}
