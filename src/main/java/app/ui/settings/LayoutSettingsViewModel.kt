package app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.ExtraLayoutPreferences
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.DiscoverLocation
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import settings.SetFocusedPosterBackdropExpandDelaySeconds
import settings.SetFocusedPosterBackdropExpandEnabled

/**
 * The layout settings' view model: the layout store and the one beside it, and where discover shows now. onEvent
 * writes a layout event (EventWrapper's) through the first commit's TaggedSuspendLambda: 6 discover's location, 8
 * what a focused poster's trailer plays, 10 and 12 the focused poster's backdrop expanding.
 */
class LayoutSettingsViewModel(
    val layoutPreferences: LayoutPreferenceDataStore,
    val extraPreferences: ExtraLayoutPreferences,
) : ViewModel() {
    val discoverLocation: StateFlow<DiscoverLocation> =
        layoutPreferences.discoverLocation.stateIn(viewModelScope, SharingStarted.Eagerly, DiscoverLocation.IN_SEARCH)

    fun onEvent(event: Any?) {
        val (kind, value) = when (event) {
            is LocationSelection -> 6 to event.location
            is Launcher -> 8 to event.target
            is SetFocusedPosterBackdropExpandDelaySeconds -> 10 to event.seconds
            is SetFocusedPosterBackdropExpandEnabled -> 12 to event.enabled
            else -> return
        }
        viewModelScope.launch { TaggedSuspendLambda(kind, this@LayoutSettingsViewModel, value).invoke(null) }
    }
}
