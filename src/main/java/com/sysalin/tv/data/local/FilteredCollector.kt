package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * FilteredFlow's collector over the Anime-Skip settings: [mode] 0 hands on the client id ("" when
 * none), 1 whether one is set.
 */
class FilteredCollector(
    val downstream: FlowCollector<Any?>,
    val source: FilterSource,
    val mode: Int,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val clientId = source.clientId(value)
        downstream.emit(if (mode == 0) clientId else clientId.isNotBlank())
    }
}
