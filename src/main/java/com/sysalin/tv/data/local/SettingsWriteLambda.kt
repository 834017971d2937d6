package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/**
 * A float player setting's write in the player settings store (app.ui.FloatUpdateLambda's persistFloatUpdate).
 * Kind 0 is the playback speed that PlayerSettings.globalPlaybackSpeed reads back (the store keeps it beside
 * remember_playback_speed_across_videos); no other kind is written by a file of the build.
 */
class SettingsWriteLambda(
    private val keys: PlaybackKeys,
    private val value: Float,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        when (kind) {
            else -> prefs[keys.globalPlaybackSpeedKey] = value
        }
    }
}
