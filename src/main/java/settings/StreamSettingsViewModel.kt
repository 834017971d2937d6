package settings

import androidx.lifecycle.ViewModel
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.BellebexSettings

/** The debrid settings as the stream settings read them (enabled ...). */
typealias BellebexSettingsState = BellebexSettings

/** The stream settings' view model (SyncPushLambda kinds 4-6) is the debrid settings' one. */
typealias StreamSettingsViewModel = app.ui.settings.BellebexSettingsViewModel

/** The catalog list settings' view model: the layout store whose catalog order its saves write. */
class ListPreferencesViewModel(val store: LayoutPreferenceDataStore) : ViewModel()
