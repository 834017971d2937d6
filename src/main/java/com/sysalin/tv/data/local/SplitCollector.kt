package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/** SplitFlow's collector over the profiles' list store: [mode] 0 hands on the profiles, 1 the active profile's id. */
class SplitCollector(
    val downstream: FlowCollector<Any?>,
    val source: ListPreferences,
    val mode: Int,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(
            if (mode == 0) value[source.profilesKey]?.let(source::decodeProfiles).orEmpty()
            else value[source.activeProfileKey]
        )
    }
}
