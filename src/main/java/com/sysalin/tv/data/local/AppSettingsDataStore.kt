package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlin.coroutines.Continuation

/** A preferences file of on/off settings flags, written on [dispatcher]. */
open class FlagSettingsStore(val store: DataStore<Preferences>, val dispatcher: CoroutineDispatcher = Dispatchers.IO) {
    fun flag(key: String): Flow<Boolean> = store.data.map { it[booleanPreferencesKey(key)] ?: false }

    suspend fun setFlag(key: String, enabled: Boolean) {
        store.edit { it[booleanPreferencesKey(key)] = enabled }
    }
}

/** The app-wide settings flags (player stats HUD, smooth bring-into-view). */
class AppSettingsDataStore(store: DataStore<Preferences>) : FlagSettingsStore(store) {
    companion object {
        fun ioDispatcher(store: AppSettingsDataStore): CoroutineDispatcher = store.dispatcher
    }
}

/** The layout settings flags written from the settings events. */
class LayoutSettingsDataStore(store: DataStore<Preferences>) : FlagSettingsStore(store) {
    companion object {
        fun ioDispatcher(store: LayoutSettingsDataStore): CoroutineDispatcher = store.dispatcher
    }
}

/**
 * Writes one settings flag to [store]; [kind] names the flag: 10 player stats HUD, 28 smooth
 * bring-into-view (app settings), 19 fast horizontal navigation (layout), 1 Sentry reports (diagnostics), 2 the
 * playback issue reports (the player's settings, which the player reads them from).
 */
class SettingsFlagUpdate(
    private val store: FlagSettingsStore,
    private val enabled: Boolean,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = store.setFlag(keyOf(kind), enabled)

    companion object {
        fun keyOf(kind: Int): String = when (kind) {
            10 -> "player_stats_hud_enabled"
            28 -> "smooth_bring_into_view_enabled"
            19 -> "fast_horizontal_navigation_enabled"
            1 -> "sentry_enabled"
            else -> "playback_issue_reports_enabled"
        }
    }
}

typealias AppSettingsUpdate = SettingsFlagUpdate
typealias LayoutSettingsUpdate = SettingsFlagUpdate
typealias DiagnosticsUpdate = SettingsFlagUpdate
typealias PlaybackSettingsUpdate = SettingsFlagUpdate
