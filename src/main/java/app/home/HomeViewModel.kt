package app.home

import android.content.Context
import androidx.lifecycle.ViewModel
import app.data.MetaRepository
import app.flow.AddonRepository
import app.flow.WatchProgressRepository
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import profile.ProfileManager
import storage.CatalogRepository

/**
 * The home screen's view model: it holds the screen's state and the repositories its logic reads.
 * The logic itself stands in app.home, app.home2 and app.home3 as extension functions on it.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    val addonRepository: AddonRepository,
    val catalogRepository: CatalogRepository,
    val metaRepository: MetaRepository,
    val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val watchProgressRepository: WatchProgressRepository,
    val profileManager: ProfileManager,
    val pluginManager: PluginManager,
    @ApplicationContext val appContext: Context,
) : ViewModel() {

    @JvmField
    val _uiState = MutableStateFlow(HomeUiState())

    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    fun uiStateFlow(): MutableStateFlow<HomeUiState> = _uiState

    /** The addons installed when home last loaded its catalogs. */
    var installedAddons: List<Addon> = emptyList()

    /** Read from the layout settings; the continue-watching row is ordered by it. */
    var continueWatchingSortMode: ContinueWatchingSortMode = ContinueWatchingSortMode.RECENT

    /** Item ids that the leading (hero) items take first, in this order. */
    var preferredItemIds: List<String> = emptyList()
}
