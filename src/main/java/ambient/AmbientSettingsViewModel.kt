package ambient

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.AmbientSettingsRepository
import com.sysalin.tv.domain.model.AmbientModeSettings
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class AmbientSettingsViewModel @Inject constructor(
    private val dataStore: AmbientSettingsRepository,
    val ambientLoader: AddonInstallerUseCase,
) : ViewModel() {

    /**
     * Eager collection fills settings from storage before any UI subscribes; defaults show until
     * the first emission.
     */
    val settings: StateFlow<AmbientModeSettings> = dataStore.settingsFlow
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = AmbientModeSettings()
        )

    /** Slides loaded for the selected catalogs. */
    private val _catalogsState = MutableStateFlow<List<AmbientSlide>>(emptyList())
    val catalogs: StateFlow<List<AmbientSlide>> = _catalogsState.asStateFlow()

    private var collectJob: Job? = null
    private var selectedCatalogs: List<AmbientCatalog>? = null
    private var previousCatalogs: List<AmbientCatalog>? = null
    private var lastUpdateMillis = 0L

    /** The slides, when they were loaded last and for which catalog keys (StateBranchCoroutine kind 22's names). */
    val items get() = _catalogsState
    val lastLoadedAt get() = lastUpdateMillis
    var loadedCatalogKeys: Set<String>? = null
        private set

    /** Loads the slides of the catalogs under [catalogKeys] (afresh for the same keys). */
    suspend fun load(catalogKeys: Set<String>) {
        _catalogsState.value = ambientLoader.load(ambientLoader.catalogs(catalogKeys), forceRefresh = catalogKeys == loadedCatalogKeys)
        loadedCatalogKeys = catalogKeys
        lastUpdateMillis = SystemClock.elapsedRealtime()
    }

    init {
        viewModelScope.launch {
            // Every settings emission, including the first, resets these fields.
            settings.collect {
                previousCatalogs = null
                lastUpdateMillis = 0L
            }
        }
    }

    /** The settings' switch, idle minutes and catalog switches (the settings' ambient rows). */
    fun setEnabled(enabled: Boolean) {
        viewModelScope.launch { dataStore.setEnabled(enabled) }
    }

    fun setTimeoutMinutes(minutes: Int) {
        viewModelScope.launch { dataStore.setTimeoutMinutes(minutes) }
    }

    fun toggleCatalog(key: String) {
        val keys = settings.value.catalogKeys
        viewModelScope.launch { dataStore.setCatalogKeys(if (key in keys) keys - key else keys + key) }
    }

    /**
     * Loads the slides for [catalogs] unless a load for an equal list is
     * still running; a previous load is cancelled.
     */
    fun refreshCatalogs(catalogs: List<AmbientCatalog>) {
        val existingJob = collectJob
        // Same list with a load still running is skipped; a finished or cancelled job allows
        // reloading it.
        if (existingJob != null && existingJob.isActive && selectedCatalogs == catalogs) {
            return
        }
        // Cancelling first keeps a slower older load from overwriting the newer result.
        collectJob?.cancel()
        selectedCatalogs = catalogs
        collectJob = viewModelScope.launch {
            // Only reshuffled when the catalogs are the same, loaded under 30 minutes ago and not
            // empty; else loaded again, afresh for the same catalogs.
            val stale = SystemClock.elapsedRealtime() - lastUpdateMillis > 1_800_000L
            if (catalogs == previousCatalogs && !stale && _catalogsState.value.isNotEmpty()) {
                _catalogsState.value = _catalogsState.value.shuffled()
                return@launch
            }
            _catalogsState.value = ambientLoader.load(catalogs, forceRefresh = catalogs == previousCatalogs)
            previousCatalogs = catalogs
            lastUpdateMillis = SystemClock.elapsedRealtime()
        }
    }
}
