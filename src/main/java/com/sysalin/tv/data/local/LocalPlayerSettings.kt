package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences

/** A player setting that is one of several modes, stored by its name under [key] (SettingsEditor.saveModeSetting). */
data class LocalModeSetting(val key: Preferences.Key<String>, val mode: String)

/** A player setting that is on or off under [key] (SettingsEditor.saveOptionSetting). */
data class LocalOptionSetting(val key: Preferences.Key<Boolean>, val enabled: Boolean)

/** One player setting's value under its key, as the player settings' store updates (StoreUpdateLambda 0-6) write it. */
data class LocalSetting<T : Any>(val key: Preferences.Key<T>, val value: T)
