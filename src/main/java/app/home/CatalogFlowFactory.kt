package app.home

/**
 * What a list shows now, read from its state (kind 2: the keys of its visible items, in order), for
 * a snapshot observer (HomeSuspendLambda kind 5).
 */
class CatalogFlowFactory(private val listState: g0.e0_2, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = listState.layoutInfo.k.map { (it as app.list.ItemEntry).key }
}
