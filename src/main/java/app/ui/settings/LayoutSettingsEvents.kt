package app.ui.settings

import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import settings.LayoutSettingsEvent

// The layout settings' events that EventWrapper builds from a row's value, handed to LayoutSettingsViewModel.onEvent.

data class SeasonGroup(val value: Int) : LayoutSettingsEvent()

/** What a focused poster's trailer plays. */
data class Launcher(val target: FocusedPosterTrailerPlaybackTarget) : LayoutSettingsEvent()

data class SelectedIndex(val value: Int) : LayoutSettingsEvent()

data class HistoryItem(val value: Int) : LayoutSettingsEvent()

data class MemberAccessStore(val enabled: Boolean) : LayoutSettingsEvent()

data class PlayerOverlay(val value: Int) : LayoutSettingsEvent()

data class RefreshOwner(val value: Int) : LayoutSettingsEvent()

data class WatchlistFetchAction(val value: Int) : LayoutSettingsEvent()

/** Where discover shows (the layout section's discover-location picker). */
data class LocationSelection(val location: DiscoverLocation) : LayoutSettingsEvent()

/** One of the layout's number settings: [value] for the setting numbered [field]. */
data class IntUpdate(val value: Int, val field: Int, val unused: Any?) : LayoutSettingsEvent()

/**
 * The auto-play's chosen sources (EventWrapper kinds 18 and 19 hand it on): a task that keeps [selection] in the player settings
 * that it runs on (DataSource2), as the addons (kind 0) or the plugins (1).
 */
class PlayerErrorHandler(val selection: Set<*>, @Suppress("UNUSED_PARAMETER") continuation: Any?, val kind: Int) : suspend (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(settings: Any?): Any? = (settings as DataSource2).setAutoPlaySources(selection as Set<String>, kind == 1)
}
