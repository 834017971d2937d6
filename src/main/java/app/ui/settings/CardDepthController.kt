package app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.storage.PreferencesEditor
import app.ui.SettingsWriter
import com.sysalin.tv.data.local.AppSettingsDataStore
import com.sysalin.tv.data.local.CardDepthStore
import com.sysalin.tv.data.local.FlagSettingsStore
import com.sysalin.tv.data.local.LayoutSettingsDataStore
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The layout settings' state holder: each settings event goes to the layout store (CardDepthStore). */
class CardDepthController(val layoutStore: CardDepthStore) : ViewModel() {
    /** The two layout flags this holder follows (CollectFlowLambda cases 0 and 1). */
    val preferences = CardDepthPreferences(layoutStore)

    /** The latest values of [preferences]' two flags, kept by CardDepthFlowAction. */
    val firstEnabled = MutableStateFlow(false)
    val secondEnabled = MutableStateFlow(false)

    /** The stores SettingsSyncLambda writes the advanced settings' flags to. */
    val appSettingsStore = AppSettingsDataStore(layoutStore.factory.dataStore(0, "app_settings"))
    val layoutSettingsStore = LayoutSettingsDataStore(layoutStore.factory.dataStore(0, "layout_settings"))
    val diagnosticsStore = FlagSettingsStore(layoutStore.factory.dataStore(0, "diagnostics"))
    val playbackSettingsStore = FlagSettingsStore(layoutStore.factory.dataStore(0, "playback_settings"))

    init {
        viewModelScope.launch { CollectFlowLambda(this@CardDepthController, 0)(this) }
        viewModelScope.launch { CollectFlowLambda(this@CardDepthController, 1)(this) }
    }

    fun onEvent(event: SettingsEvent) {
        when (event) {
            is CacheReader -> viewModelScope.launch {
                PreferencesEditor.edit(CardDepthStore.profileStore(layoutStore), SettingsWriter(23, layoutStore, event.layout))
            }
            is SetPlayerStatsHudEnabledAction -> viewModelScope.launch(block = SettingsSyncLambda(this, event, 0))
            is SetSmoothBringIntoViewEnabled -> viewModelScope.launch(block = SettingsSyncLambda(this, event, 1))
            is SetLayoutSettingEnabled -> viewModelScope.launch(block = SettingsSyncLambda(this, event, 2))
            is SetSentryEnabled -> viewModelScope.launch(block = SettingsSyncLambda(this, event, 3))
            is SetPlaybackSettingEnabled -> viewModelScope.launch(block = SettingsSyncLambda(this, event, 4))
        }
    }
}

/** The layout store's flags the controller follows: the posters' labels and the trailer button. */
class CardDepthPreferences(store: LayoutPreferenceDataStore) {
    val firstSetting: Flow<Boolean> = store.posterLabelsEnabled
    val secondSetting: Flow<Boolean> = store.trailerButtonEnabled
}
