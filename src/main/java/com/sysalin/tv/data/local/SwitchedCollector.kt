package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * SwitchedFlow's collector over the store of profile [index]: [mode] 2 hands on the watch progress
 * map of a ContextSource store, 3 the watched marks of a WatchedItemsPreferences store.
 */
class SwitchedCollector(
    val downstream: FlowCollector<Any?>,
    val source: Any,
    val index: Int,
    val mode: Int,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(
            when (mode) {
                2 -> (source as ContextSource).parseProgressMap(value[ProgressKeys.progressKey] ?: "{}")
                else -> (source as WatchedItemsPreferences).readItems(value)
            }
        )
    }
}
