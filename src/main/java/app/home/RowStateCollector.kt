package app.home

import app.state.MutableValue
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps a list's latest position (first visible index and offset, as BackgroundSyncLambda kind 2 reads it) in
 * [rowState] and reports it under the row's key ([primaryKey], else [secondaryKey], else [scopeKey]) when it
 * differs from the index kept in [positions] (home keeps a row's first visible index).
 */
class RowStateCollector(
    val rowState: MutableValue<Any?>,
    val positions: Map<*, *>,
    val onChange: Function3<*, *, *, *>,
    val primaryKey: String?,
    val secondaryKey: String?,
    val scopeKey: String?,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        rowState.value = value
        val key = primaryKey ?: secondaryKey ?: scopeKey
        val (index, offset) = value as Pair<*, *>
        if (positions[key] != index) (onChange as Function3<Any?, Any?, Any?, Any?>)(key, index, offset)
    }
}
