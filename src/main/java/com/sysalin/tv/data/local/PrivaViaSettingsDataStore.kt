package com.sysalin.tv.data.local

/** PrivaVia's settings as the player's post-play recommendations read them; none are read yet. */
class PrivaViaSettingsDataStore
