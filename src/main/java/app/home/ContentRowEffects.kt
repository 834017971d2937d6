package app.home

/** The session that ContentScreenLambda kind 0's row effect is keyed on (its callers read nothing of it). */
class IndexHolder

/**
 * ContentScreenLambda kind 0's row effect, keyed on the row's title and item count: the count of the row's loaded
 * items goes into [itemCount] (a reading of the states it is handed). [rules] and [session] are held.
 */
class ProviderRuleSet(
    private val row: CatalogRowState2?, private val rules: Map<*, *>, private val session: IndexHolder,
    private val itemCount: h1.r1_2, private val continuation: Any?, private val kind: Int,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        itemCount.intValue = row?.paging?.c?.size ?: 0
    }
}

/**
 * ContentScreenLambda kind 0's pagination effect, keyed on the list and the page: the list's first shown item goes
 * into [position], the time into [movedAt], and [atEnd] tells whether the latest row's last loaded item is shown
 * (a reading of the states it is handed).
 */
class NetworkSwitchMap(
    private val listState: g0.e0_2, private val pageId: String?, private val position: app.state.s1_2,
    private val movedAt: app.state.s1_2, private val atEnd: app.state.k1_2<Any?>, private val rowRef: app.state.k1_2<Any?>,
    private val pageIndexRef: app.state.k1_2<Any?>, private val continuation: Any?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        val first = listState.firstVisibleItemIndex
        position.longValue = first.toLong()
        movedAt.longValue = System.currentTimeMillis()
        atEnd.value = first >= ((rowRef.value as CatalogRowState2?)?.paging?.c?.size ?: 0) - 1
    }
}
