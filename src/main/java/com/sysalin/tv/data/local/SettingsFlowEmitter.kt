package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A profile's Trakt setting kept as a set, from its store's [upstream]: [mode] 0 is the next-up
 * episodes the user dismissed (none when unset). Mode 1's setting is not read in the build.
 */
class SettingsFlowEmitter(
    private val upstream: Flow<Preferences>,
    private val source: DelayPreference,
    private val mode: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        check(mode == 0) { "SettingsFlowEmitter mode $mode: its Trakt setting is not in the build" }
        upstream.collect { collector.emit(it[source.preferenceKey] ?: emptySet<String>()) }
    }
}
