package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** RangeFlow's collector: [mode] 0 to 3 hands on the switch d, e, f or g of [source] (off when unset). */
class RangeCollector(
    val downstream: FlowCollector<Any?>,
    val source: LayoutKeys,
    val mode: Int,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val key = when (mode) {
            0 -> source.d
            1 -> source.e
            2 -> source.f
            else -> source.g
        }
        downstream.emit(value[key] ?: false)
    }
}
