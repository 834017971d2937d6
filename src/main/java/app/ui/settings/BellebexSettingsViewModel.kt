package app.ui.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bellebex.ApiKeyParser
import app.bellebex.BellebexProvider
import com.sysalin.tv.data.local.BellebexSettingsRepository
import com.sysalin.tv.data.local.SetBooleanLambda
import com.sysalin.tv.domain.model.BellebexSettings
import app.ui.MultiTaskLambda
import app.mediaserver.SyncPushLambda
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The debrid settings as the settings screen shows them. */
data class BellebexUiState(val settings: BellebexSettings = BellebexSettings()) {
    fun keyFor(providerId: String): String = settings.apiKeyFor(providerId)

    /** The service that resolves streams: the chosen one with a key, else the first with one. */
    fun configuredService(): BellebexProvider? = ApiKeyParser.providerOf(settings.preferredResolverProviderId)

    fun isBellebexEnabled(): Boolean = settings.enabled && configuredService() != null

    val cloudLibraryEnabled: Boolean get() = settings.cloudLibraryEnabled

    /** The cloud library lists the torrents kept at the resolving service, so it needs one. */
    fun isCloudLibrarySupported(): Boolean = configuredService() != null

    /** The stream filters' limits and order as the filters page shows them. */
    val filters: BellebexStreamFilters
        get() = BellebexStreamFilters(
            settings.streamPreferences.maxResultsPerResolution, 0, settings.streamMaxResults, settings.streamPreferences.sortCriteria,
        )

    /** How many streams instant playback prepares. */
    val prepareStreamCount: Int get() = settings.instantPlaybackPreparationLimit
}

/** The debrid stream filters' limits (0: none; no setting stores a per-quality limit) and sort order. */
data class BellebexStreamFilters(
    val maxPerResolution: Int,
    val maxPerQuality: Int,
    val maxResults: Int,
    val sortCriteria: List<com.sysalin.tv.domain.model.BellebexStreamSortCriterion>,
)

/** The debrid settings' view model: each service's key, debrid on or off, and the stream filters. */
class BellebexSettingsViewModel(val bellebexRepository: BellebexSettingsRepository) : ViewModel() {
    /** The debrid settings as last read (MultiTaskLambda kind 19 copies each value of the store in). */
    val uiState = MutableStateFlow(BellebexSettings())
    val state: StateFlow<BellebexUiState> = uiState.map(::BellebexUiState).stateIn(viewModelScope, SharingStarted.Eagerly, BellebexUiState())

    init {
        viewModelScope.launch(block = MultiTaskLambda(19, this))
    }

    /** Stores a service's key (trimmed; a blank one removes it), then runs onDone. */
    fun updateApiKey(providerId: String, key: String, onDone: () -> Unit) = launchAction {
        val tokenKey = when (providerId) {
            "torbox" -> bellebexRepository.primaryTokenKey
            "premiumize" -> bellebexRepository.secondaryTokenKey
            else -> bellebexRepository.tertiaryTokenKey
        }
        bellebexRepository.edit { if (key.isBlank()) it.remove(tokenKey) else it[tokenKey] = key.trim() }
        onDone()
    }

    /** Debrid on or off (SyncPushLambda kind 4 stores the state's switch). */
    @Suppress("UNCHECKED_CAST")
    fun toggleStreams() = launchAction(SyncPushLambda(4, this,
        state.value.settings.let { it.copy(enabled = !it.enabled) }) as suspend () -> Unit)

    /** The cloud library on or off (SetBooleanLambda 1 writes the second switch, secondaryKey). */
    fun toggleCloudLibrary() = launchAction {
        bellebexRepository.dataStore.edit(SetBooleanLambda(bellebexRepository, !state.value.settings.cloudLibraryEnabled, 1)::invoke)
    }

    /** The stream sort's preset (kept under the store's sort mode key). */
    fun setSortMode(mode: SortPreset) = edit { it[bellebexRepository.sortModeKey] = mode.name }

    /** Makes [provider] the service that resolves streams (SyncPushLambda kind 5 keeps its id). */
    @Suppress("UNCHECKED_CAST")
    fun selectService(provider: BellebexProvider) = launchAction(SyncPushLambda(5, this, provider.id) as suspend () -> Unit)

    /** How many streams instant playback prepares (the first commit's CacheRefreshLambda writes it). */
    fun setPrepareStreamCount(count: Int) = launchAction(CacheRefreshLambda(this, count, 0))

    /** Stores the stream preferences and the name and description templates (app.alignment.CallbackDispatcher kind 22). */
    suspend fun saveFormatterSettings(settings: com.sysalin.tv.core.server.BellebexFormatterSettings) = bellebexRepository.edit {
        it[bellebexRepository.preferencesKey] = kotlinx.serialization.json.Json.encodeToString(settings.streamPreferences)
        it[bellebexRepository.nameTemplateKey] = settings.nameTemplate
        it[bellebexRepository.descriptionTemplateKey] = settings.descriptionTemplate
    }

    /** Runs [action] in the view model's scope (the first commit's ForwardingSuspendLambda). */
    fun launchAction(action: suspend () -> Unit) {
        viewModelScope.launch(block = ForwardingSuspendLambda(action))
    }

    private fun edit(change: (MutablePreferences) -> Unit) = launchAction { bellebexRepository.edit(change) }
}
