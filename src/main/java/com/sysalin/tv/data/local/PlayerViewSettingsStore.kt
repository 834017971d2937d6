package com.sysalin.tv.data.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.Dispatchers

private val Context.playerViewDataStore: DataStore<Preferences> by preferencesDataStore(name = "player_view")

/** The player's view settings (LayoutKeys): their DataStore and the dispatcher that writes run on. */
class PlayerViewSettingsStore(context: Context) {
    val keys = LayoutKeys()
    val dataStore: DataStore<Preferences> = context.applicationContext.playerViewDataStore
    val dispatcher = Dispatchers.IO
}
