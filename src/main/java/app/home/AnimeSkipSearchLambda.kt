package app.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A flow over SharedCounter's count (kind 26): whether any holder is active (a reading: nothing names it further). */
class AnimeSkipSearchLambda(private val source: Flow<Int>, private val kind: Int) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect { collector.emit(it > 0) }
}
