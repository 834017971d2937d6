package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * MappedFlow's collector over the profiles' list store: [mode] 0 hands on the PINs' hashes by
 * profile id. The other modes' values are not read in the build.
 */
class PageCollector(
    val downstream: FlowCollector<Any?>,
    val source: ListPreferences,
    val mode: Int,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        check(mode == 0) { "PageCollector mode $mode: its value is not in the build" }
        downstream.emit(source.readPinHashes(value))
    }
}
