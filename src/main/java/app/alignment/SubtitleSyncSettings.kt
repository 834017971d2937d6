package app.alignment

import android.content.Context
import autosync.AutoSyncSettings
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The automatic subtitle sync's tolerance in milliseconds, kept in the preferences
 * "sysalin_tv_autosync" (ContextActionHandler kind 1 writes it): the settings' second options in ms.
 */
object SubtitleSyncSettings {
    val toleranceOptions: List<Int> = AutoSyncSettings.toleranceOptions.map { it * 1000 }
    val toleranceFlow = MutableStateFlow(0)

    /** Reads the kept tolerance into [toleranceFlow]. */
    fun initialize(context: Context) {
        toleranceFlow.value = context.applicationContext.getSharedPreferences("sysalin_tv_autosync", 0)
            .getInt("automatic_subtitle_sync_tolerance_ms", toleranceFlow.value)
    }
}
