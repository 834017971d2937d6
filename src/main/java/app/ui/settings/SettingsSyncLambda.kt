/*
 * Selects by kind which of the controller's stores to write and which event subtype to read. Kinds
 * 0 and 1 write app settings, 2 layout settings, 3 diagnostics, and any other kind playback
 * settings. Each branch casts settings to the subtype for its kind, so a kind that does not match
 * the event throws ClassCastException. The scope parameter is not used.
 */
package app.ui.settings

import com.sysalin.tv.data.local.AppSettingsDataStore
import com.sysalin.tv.data.local.AppSettingsUpdate
import com.sysalin.tv.data.local.DiagnosticsUpdate
import com.sysalin.tv.data.local.LayoutSettingsDataStore
import com.sysalin.tv.data.local.LayoutSettingsUpdate
import com.sysalin.tv.data.local.PlaybackSettingsUpdate
import kotlinx.coroutines.CoroutineScope

// Writes the flag of a settings event to its store on that store's dispatcher
class SettingsSyncLambda(
    @JvmField val store: CardDepthController,
    @JvmField val settings: SettingsEvent,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val appSettings = store.appSettingsStore
                val enabled = (settings as SetPlayerStatsHudEnabledAction).enabled
                // The dispatcher comes from the store itself, and the update carries the store,
                // the flag, null and a trailing number. That number, 10 here and 28 in the next
                // branch, is the only difference between the two app-settings updates apart from
                // the event read.
                nb.r0_2.L(
                    AppSettingsDataStore.ioDispatcher(appSettings),
                    AppSettingsUpdate(appSettings, enabled, null, 10)
                )
            }
            1 -> {
                val appSettings = store.appSettingsStore
                val enabled = (settings as SetSmoothBringIntoViewEnabled).enabled
                nb.r0_2.L(
                    AppSettingsDataStore.ioDispatcher(appSettings),
                    AppSettingsUpdate(appSettings, enabled, null, 28)
                )
            }
            2 -> {
                val layoutSettings = store.layoutSettingsStore
                val enabled = (settings as SetLayoutSettingEnabled).enabled
                // The layout store works like the app store, with the dispatcher fetched through
                // the store class.
                nb.r0_2.L(
                    LayoutSettingsDataStore.ioDispatcher(layoutSettings),
                    LayoutSettingsUpdate(layoutSettings, enabled, null, 19)
                )
            }
            3 -> {
                val diagnostics = store.diagnosticsStore
                val enabled = (settings as SetSentryEnabled).enabled
                // The diagnostics and playback stores expose their dispatcher as a property
                // instead of a static lookup.
                nb.r0_2.L(diagnostics.dispatcher, DiagnosticsUpdate(diagnostics, enabled, null, 1))
            }
            else -> {
                val playbackSettings = store.playbackSettingsStore
                val enabled = (settings as SetPlaybackSettingEnabled).enabled
                nb.r0_2.L(playbackSettings.dispatcher, PlaybackSettingsUpdate(playbackSettings, enabled, null, 2))
            }
        }
    }
}
