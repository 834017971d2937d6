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

/** The screens that a setting applies to ([mode] 0 or 1). */
data class PlayerErrorHandler(val screens: Set<*>, val unused: Any?, val mode: Int) : LayoutSettingsEvent()
