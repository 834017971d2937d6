package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

// HomeFlowCombiner's combine, map and collect steps. Each combine keeps its values, in order, as a list.

class CombineSignalLambda(private val arity: Int, private val kind: Int, private val completion: Any?) : suspend (Any?, Any?, Any?) -> Any? {
    override suspend fun invoke(a: Any?, b: Any?, c: Any?): Any? = listOf(a, b, c)
}

class PreferencesCombiner(private val completion: Any?) : suspend (Boolean, Boolean, Boolean, Boolean, Boolean) -> Any? {
    override suspend fun invoke(a: Boolean, b: Boolean, c: Boolean, d: Boolean, e: Boolean): Any? = listOf(a, b, c, d, e)
}

class StateCombiner(private val arity: Int, private val completion: Any?) : suspend (Any?, Any?, Any?, Any?) -> Any? {
    override suspend fun invoke(a: Any?, b: Any?, c: Any?, d: Any?): Any? = listOf(a, b, c, d)
}

/** The progress state with the collection cache's version: none until both are there. */
class NullableStateCombiner : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(state: Any?, version: Any?): Any? = state?.let { listOf(it, version) }
}

class LibrarySignalCombiner(private val arity: Int, private val completion: Any?) : suspend (Any?, Any?, Any?) -> Any? {
    override suspend fun invoke(a: Any?, b: Any?, c: Any?): Any? = listOf(a, b, c)
}

/** The library's entries (kind 0) or their keys (kind 1), from the entries' flow. */
class LibraryFlowMapper(private val source: Flow<*>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = source.collect { items ->
        collector.emit(if (kind == 0) items else (items as List<*>).map { (it as? com.sysalin.tv.domain.model.LibraryEntry)?.id ?: it })
    }
}

/** How long a library change waits before home takes it: none before the first load, else [seconds] tenths of a second. */
class DebounceTimeout(private val viewModel: HomeViewModel, private val seconds: Int) : (Any?) -> Long {
    override fun invoke(value: Any?) = if (viewModel.libraryItems.isEmpty()) 0L else seconds * 100L
}

/** The combined progress state: continue watching is worked out again from the progress. */
class ProgressStateCollector(private val viewModel: HomeViewModel, private val scope: CoroutineScope, private val completion: Any?) : suspend (Any?) -> Unit {
    override suspend fun invoke(state: Any?) = viewModel.onValueChanged()
}

/** The library's entries, filtered, go to home (ContentListCollector's library kind). */
class LibraryLoader(private val viewModel: HomeViewModel, private val completion: Any?) : suspend (Any?) -> Unit {
    override suspend fun invoke(state: Any?) = ContentListCollector(0, viewModel)((state as List<*>)[0] as List<*>)
}

/** The progress rows' switches that HomeFlowCombiner variant 0 reads; only blurUnwatched follows a store (HomeViewModel), the others stay off. */
class ProgressPreferences {
    val comprehensive = MutableStateFlow(false)
    val simple = MutableStateFlow(false)
    val hideWatched = MutableStateFlow(false)
    val blurUnwatched = MutableStateFlow(false)
    val markWatched = MutableStateFlow(false)
}
