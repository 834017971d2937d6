package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * StepFlow's collector over a profile's Trakt settings: [mode] 0 hands on the minutes between
 * syncs, 1 the age limit of continue watching in days (0: none). The other modes' settings are not
 * read in the build.
 */
class ValueCollector(
    val downstream: FlowCollector<Any?>,
    val source: DelayPreference,
    val mode: Int,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(
            when (mode) {
                0 -> value[source.intervalKey] ?: DelayPreference.DEFAULT_SETTING
                1 -> value[source.daysKey] ?: 0
                else -> error("ValueCollector mode $mode: its Trakt setting is not in the build")
            }
        )
    }
}
