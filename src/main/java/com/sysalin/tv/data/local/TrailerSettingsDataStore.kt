package com.sysalin.tv.data.local

/** The trailer settings as the player's post-play screen reads them; none are read yet. */
class TrailerSettingsDataStore
