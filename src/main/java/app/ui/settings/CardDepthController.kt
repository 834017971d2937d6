package app.ui.settings

import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import kotlinx.coroutines.flow.Flow

/** The layout settings' view model under the name that the card-depth code gives it. */
typealias CardDepthController = LayoutSettingsViewModel

/** The layout store's flags the controller follows: the posters' labels and the trailer button. */
class CardDepthPreferences(store: LayoutPreferenceDataStore) {
    val firstSetting: Flow<Boolean> = store.posterLabelsEnabled
    val secondSetting: Flow<Boolean> = store.trailerButtonEnabled
}
