package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector behind [PlayerSettingsDataStore]'s flow: each state of the profile's player
 * settings store goes [downstream] as the PlayerSettings it holds.
 */
class PlayerSettingsRepository(
    private val downstream: FlowCollector<PlayerSettings>,
    private val store: PlayerSettingsDataStore,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(store.toPlayerSettings(value as Preferences))
}
