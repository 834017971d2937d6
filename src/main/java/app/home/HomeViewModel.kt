package app.home

import android.content.Context
import androidx.lifecycle.ViewModel
import app.data.MetaRepository
import app.flow.AddonRepository
import app.flow.WatchProgressRepository
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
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

    // Catalog loading (reloadHomeCatalogs, loadCatalog, refreshCatalogsInPlace in app.home2).

    /** Jobs of the catalog loads in flight; read under their own lock. */
    val activeCatalogJobs: MutableList<Job> = ArrayList()

    /** The installed addons' signature at the last reload; an unchanged set may skip a reload. */
    var lastAddonsSignature: String? = null

    var catalogLoadInProgress: Boolean = false

    var catalogLoadStartedAt: Long = 0L

    /** Bumped by each reload; loads from an earlier reload carry a smaller number. */
    var catalogGeneration: Long = 0L

    /** Catalogs past the eager limit, loaded when their row comes near, by catalog key. */
    val lazyCatalogs = LinkedHashMap<String, Pair<Addon, CatalogDescriptor>>()

    /** The rows shown, by catalog key; read and written under [catalogLock]. */
    val catalogLock = Any()
    val catalogRowsByKey = LinkedHashMap<String, CatalogRow>()

    val expandedCatalogKeys = MutableStateFlow<Set<String>>(emptySet())

    // Hero items and their TMDB enrichment.
    var heroItemIds: List<String> = emptyList()
    var enrichedHeroItems: List<MetaPreview> = emptyList()
    var heroEnrichmentKey: String? = null
    var heroEnrichmentJob: Job? = null

    // Per-item detail and extras fetches for the items on the rows (updateHomeRows).
    var trackedItemKeys: Set<String> = emptySet()
    val itemDetailJobs: MutableMap<String, Job> = LinkedHashMap()
    var itemDetailsJob: Job? = null
    var itemExtrasJob: Job? = null
    var rowItemsSyncJob: Job? = null
}
