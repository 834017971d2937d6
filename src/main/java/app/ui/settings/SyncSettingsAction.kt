package app.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.alignment.SubtitleSyncSettings

class SyncSettingsAction(
    private val ctx: android.content.Context,
    private val svc: MutableState<Boolean>,
    private val which: Int,
) : () -> Unit {
    /**
     * Without a which argument, the action defaults to 2, the branch that opens the guide.
     */
    constructor(svc: MutableState<Boolean>, ctx: Context) : this(ctx, svc, 2)

    override fun invoke() {
        when (which) {
            0 -> {
                val newValue = !svc.value
                // The new value is the inverse of the shown toggle state. The setting is written
                // and persisted only when it differs, so a repeat click with unchanged state
                // writes nothing.
                SubtitleSyncSettings.init(ctx); run { val s = SubtitleSyncSettings.automaticSyncEnabled; if (s.value != newValue) { s.value = newValue; SubtitleSyncSettings.automaticSyncEnabledState.value = newValue; ctx.applicationContext.getSharedPreferences("sysalin_tv_autosync", android.content.Context.MODE_PRIVATE).edit().putBoolean("automatic_subtitle_sync_enabled", newValue).apply() } }
            }
            1 -> {
                val newValue = !svc.value
                SubtitleSyncSettings.init(ctx); run { val s = SubtitleSyncSettings.aggressiveSyncEnabled; if (s.value != newValue) { s.value = newValue; ctx.applicationContext.getSharedPreferences("sysalin_tv_autosync", android.content.Context.MODE_PRIVATE).edit().putBoolean("automatic_subtitle_sync_aggressive_mode", newValue).apply() } }
            }
            else -> {
                // The toggle is cleared before launching and set back to true only if starting the
                // activity throws.
                svc.value = false
                runCatching { ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://api.simkl.org/guides/sync"))) }
                    .onFailure { svc.value = true }
            }
        }
    }
}
