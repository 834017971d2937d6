package settings

import androidx.lifecycle.ViewModel
import com.sysalin.tv.data.local.BellebexSettingsRepository
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.BellebexSettings

/** The debrid settings as the stream settings read them (enabled ...). */
typealias BellebexSettingsState = BellebexSettings

/** The stream settings' view model: the debrid settings store that its saves write to. */
class StreamSettingsViewModel(val store: BellebexSettingsRepository) : ViewModel()

/** The catalog list settings' view model: the layout store whose catalog order its saves write. */
class ListPreferencesViewModel(val store: LayoutPreferenceDataStore) : ViewModel()
