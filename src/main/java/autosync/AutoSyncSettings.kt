package autosync

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The subtitle auto-sync switches of the settings screen: on or off, the tolerance in seconds
 * (0 or less is off) and thorough mode. Kept in the preferences "sysalin_tv_autosync" (the tolerance in ms, as
 * SyncSettingsAction and ContextActionHandler keep them) and read once.
 */
object AutoSyncSettings {
    val toleranceOptions: List<Int> = listOf(0, 1, 2, 3, 5)

    private val enabledState = MutableStateFlow(false)
    private val toleranceState = MutableStateFlow(0)
    private val thoroughState = MutableStateFlow(false)
    val enabled: StateFlow<Boolean> = enabledState
    val toleranceSeconds: StateFlow<Int> = toleranceState
    val thoroughMode: StateFlow<Boolean> = thoroughState

    @Volatile
    private var loaded = false

    private fun prefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences("sysalin_tv_autosync", Context.MODE_PRIVATE)

    fun ensureLoaded(context: Context) {
        if (loaded) return
        synchronized(this) {
            if (loaded) return
            val prefs = prefs(context)
            enabledState.value = prefs.getBoolean("automatic_subtitle_sync_enabled", false)
            toleranceState.value = prefs.getInt("automatic_subtitle_sync_tolerance_ms", 0) / 1000
            thoroughState.value = prefs.getBoolean("automatic_subtitle_sync_aggressive_mode", false)
            loaded = true
        }
    }

    fun setEnabled(context: Context, value: Boolean) {
        enabledState.value = value
        prefs(context).edit().putBoolean("automatic_subtitle_sync_enabled", value).apply()
    }

    fun setTolerance(context: Context, seconds: Int) {
        toleranceState.value = seconds
        // Kept in ms through the first commit's ContextActionHandler kind 1 (SubtitleSyncSettings' options and flow).
        app.ui.ContextActionHandler(context, 1).invoke(seconds * 1000)
    }

    fun setThoroughMode(context: Context, value: Boolean) {
        thoroughState.value = value
        prefs(context).edit().putBoolean("automatic_subtitle_sync_aggressive_mode", value).apply()
    }
}
