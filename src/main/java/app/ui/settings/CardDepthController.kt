package app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.storage.PreferencesEditor
import app.ui.SettingsWriter
import com.sysalin.tv.data.local.CardDepthStore
import kotlinx.coroutines.launch

/** The layout settings' state holder: each settings event goes to the layout store (CardDepthStore). */
class CardDepthController(val layoutStore: CardDepthStore) : ViewModel() {
    fun onEvent(event: SettingsEvent) {
        when (event) {
            is CacheReader -> viewModelScope.launch {
                PreferencesEditor.edit(CardDepthStore.profileStore(layoutStore), SettingsWriter(23, layoutStore, event.layout))
            }
        }
    }
}
