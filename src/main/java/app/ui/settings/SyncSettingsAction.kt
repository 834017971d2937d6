/*
 * Runs the action for a sync settings row, chosen by which. 0 toggles auto-sync, 1 toggles
 * thorough mode, and any other value opens a guide page through a view intent. The secondary
 * constructor always passes 2, which selects the intent branch.
 */
package app.ui.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import autosync.AutoSyncSettings

class SyncSettingsAction(
    private val ctx: android.content.Context,
    private val svc: MutableState<Boolean>,
    private val which: Int,
) : () -> Unit {
    constructor(svc: MutableState<Boolean>, ctx: Context) : this(ctx, svc, 2)

    override fun invoke() {
        when (which) {
            0 -> {
                // The new value inverts the UI state, not the stored setting. ensureLoaded runs
                // before the comparison, so the setter is called only when the stored value
                // differs.
                val newValue = !svc.value
                AutoSyncSettings.ensureLoaded(ctx); if (AutoSyncSettings.enabled.value != newValue) AutoSyncSettings.setEnabled(ctx, newValue)
            }
            1 -> {
                val newValue = !svc.value
                AutoSyncSettings.ensureLoaded(ctx); if (AutoSyncSettings.thoroughMode.value != newValue) AutoSyncSettings.setThoroughMode(ctx, newValue)
            }
            else -> {
                // svc is cleared before launching and set back to true if startActivity throws,
                // for example when no activity can handle the intent.
                svc.value = false
                runCatching { ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://api.simkl.org/guides/sync"))) }
                    .onFailure { svc.value = true }
            }
        }
    }
}
