package app.home

import kotlin.coroutines.Continuation

/*
 * The collectors and combiners that app.coroutines.ResumableLambda's home kinds (8, 9, 11) and its flows' predicates
 * (kinds 18, 20) name. No file says what the home collectors do with a value beyond taking it: they keep the latest.
 */

/** Kind 8: takes each progress update for the home rows ([rows], keys already [seen]). */
class HomeRowCollector(val viewModel: HomeViewModel, val rows: LinkedHashMap<*, *>, val seen: Set<*>, completion: Continuation<*>?, val kind: Int) :
    suspend (Any?) -> Unit {
    var latest: Any? = null

    override suspend fun invoke(value: Any?) {
        latest = value
    }
}

/** Kind 9: the two flows' values, paired. */
class HomeDataCombiner(val arity: Int, val kind: Int, completion: Continuation<*>?) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(first: Any?, second: Any?): Any? = first to second
}

/** Kind 9: takes the settled pair. */
class DebouncedCollector(val kind: Int, val viewModel: HomeViewModel, completion: Continuation<*>?) : suspend (Any?) -> Unit {
    var latest: Any? = null

    override suspend fun invoke(value: Any?) {
        latest = value
    }
}

/** Kind 11: a list position (index and offset) kept in two states. */
class CombinedCollector(
    val first: app.state.MutableState<Any?>,
    val second: app.state.MutableState<Any?>,
    completion: Continuation<*>?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        val (index, offset) = value as Pair<*, *>
        first.value = index
        second.value = offset
    }
}

/** The flows' predicates (kind 5 a settled meta answer, kind 8 a store that is not closed): one class under two names. */
typealias DetailSettingAction = app.data.FirstItemPredicate
