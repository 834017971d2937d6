package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences

/**
 * The player settings' edit that sets how much played media the player keeps behind the playhead
 * (its back buffer, in milliseconds); the rest is trimmed from the cache as playback moves on.
 */
class TrimCacheBlock(private val keys: PlaybackKeys, private val backBufferMs: Int) : suspend (MutablePreferences) -> Any? {
    override suspend fun invoke(prefs: MutablePreferences): Any? {
        prefs[keys.backBufferMsKey] = backBufferMs
        return Unit
    }
}
