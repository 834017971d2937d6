package app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.storage.PreferencesEditor
import app.ui.SettingsWriter
import com.sysalin.tv.data.local.CardDepthStore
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

    init {
        viewModelScope.launch { CollectFlowLambda(this@CardDepthController, 0)(this) }
        viewModelScope.launch { CollectFlowLambda(this@CardDepthController, 1)(this) }
    }

    fun onEvent(event: SettingsEvent) {
        when (event) {
            is CacheReader -> viewModelScope.launch {
                PreferencesEditor.edit(CardDepthStore.profileStore(layoutStore), SettingsWriter(23, layoutStore, event.layout))
            }
        }
    }
}

/** The layout store's flags the controller follows: the posters' labels and the trailer button. */
class CardDepthPreferences(store: LayoutPreferenceDataStore) {
    val firstSetting: Flow<Boolean> = store.posterLabelsEnabled
    val secondSetting: Flow<Boolean> = store.trailerButtonEnabled
}
