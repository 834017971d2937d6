package com.sysalin.tv.data.local

/** The store that the playback settings sections (app.ui.SectionListContent kind 1) hand to their rows: the player settings' store. */
typealias SettingsStore = PlayerSettingsDataStore
