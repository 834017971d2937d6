package app.ui.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import app.storage.PreferencesEditor
import app.ui.SettingsWriter
import com.sysalin.tv.data.local.AppSettingsDataStore
import com.sysalin.tv.data.local.CardDepthStore
import com.sysalin.tv.data.local.FlagSettingsStore
import com.sysalin.tv.data.local.LayoutSettingsDataStore
import com.sysalin.tv.data.local.SettingsFlagUpdate
import com.sysalin.tv.data.local.ExtraLayoutPreferences
import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.DiscoverLocation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import settings.SetFocusedPosterBackdropExpandDelaySeconds
import settings.SetFocusedPosterBackdropExpandEnabled
import settings.BadgeServerState
import settings.PosterServerState
import com.sysalin.tv.core.server.PhoneConfigServer

/**
 * The layout settings' view model: the layout store and the one beside it, and where discover shows now. onEvent
 * writes a layout event (EventWrapper's) through the first commit's TaggedSuspendLambda: 6 discover's location, 8
 * what a focused poster's trailer plays, 10 and 12 the focused poster's backdrop expanding. The first commit also names it
 * CardDepthController (LazyScreenLambda kind 6 hands it to CollectionsLayoutLambda's layout sections): the card-depth
 * events go to the layout store ([layoutStore]) and the advanced settings' flags to the stores beside it. It is also the
 * ConfigServerViewModel of the phone configuration servers of the custom posters and the stream badges (FunctionRefDispatcher
 * 26-29 start and stop them): the pattern a phone saves is the layout's poster pattern (TaggedSuspendLambda 11).
 */
class LayoutSettingsViewModel(
    val layoutPreferences: LayoutPreferenceDataStore,
    val extraPreferences: ExtraLayoutPreferences,
    val context: Context,
) : ViewModel() {
    val posterServerState = MutableStateFlow(PosterServerState())
    val badgeServerState = MutableStateFlow(BadgeServerState())
    var posterServer: PhoneConfigServer? = null
    var badgeServer: PhoneConfigServer? = null

    val streamBadgeConfig = MutableStateFlow<String?>(null)
    val streamBadgeAddonConfig = MutableStateFlow<String?>(null)

    /** A phone's poster settings ({"pattern": ...}) become the layout's poster pattern. */
    fun savePosterConfig(json: String) {
        val pattern = Json.parseToJsonElement(json).jsonObject.getValue("pattern").jsonPrimitive.content
        viewModelScope.launch { TaggedSuspendLambda(11, this@LayoutSettingsViewModel, pattern).invoke(null) }
    }

    fun resetPosterConfig() { viewModelScope.launch { TaggedSuspendLambda(11, this@LayoutSettingsViewModel, "").invoke(null) } }

    fun saveStreamBadgeConfig(json: String) { streamBadgeConfig.value = json }

    fun resetStreamBadgeConfig() { streamBadgeConfig.value = null }

    fun saveStreamBadgeAddonConfig(json: String) { streamBadgeAddonConfig.value = json }

    val discoverLocation: StateFlow<DiscoverLocation> =
        layoutPreferences.discoverLocation.stateIn(viewModelScope, SharingStarted.Eagerly, DiscoverLocation.IN_SEARCH)

    val layoutStore: LayoutPreferenceDataStore get() = layoutPreferences

    /** The two layout flags this holder follows (CollectFlowLambda cases 0 and 1). */
    val preferences = CardDepthPreferences(layoutStore)

    /** The latest values of [preferences]' two flags, kept by CardDepthFlowAction. */
    val firstEnabled = MutableStateFlow(false)
    val secondEnabled = MutableStateFlow(false)

    /** The stores SettingsSyncLambda writes the advanced settings' flags to (the playback issue reports to the profile's player settings). */
    val appSettingsStore = AppSettingsDataStore(layoutStore.factory.dataStore(0, "app_settings"))
    val layoutSettingsStore = LayoutSettingsDataStore(layoutStore.factory.dataStore(0, "layout_settings"))
    val diagnosticsStore = FlagSettingsStore(layoutStore.factory.dataStore(0, "diagnostics"))
    val playbackSettingsStore = FlagSettingsStore(layoutStore.factory.dataStore(layoutStore.profileId.value, com.sysalin.tv.data.local.PlaybackKeys.STORE_NAME))

    /** The advanced settings' flags as the Advanced page's rows show them (the highlighter is the debug page's, RGB565 has no store). */
    val advancedState: StateFlow<AdvancedSettingsUiState> = kotlinx.coroutines.flow.combine(
        layoutSettingsStore.flag(SettingsFlagUpdate.keyOf(19)), appSettingsStore.flag(SettingsFlagUpdate.keyOf(28)),
        playbackSettingsStore.flag(SettingsFlagUpdate.keyOf(2)), appSettingsStore.flag(SettingsFlagUpdate.keyOf(10)), diagnosticsStore.flag(SettingsFlagUpdate.keyOf(1)),
    ) { fast, smooth, reports, hud, sentry -> AdvancedSettingsUiState(fast, smooth, false, reports, hud, false, sentry) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, AdvancedSettingsUiState(false, false, false, false, false, false, false))

    init {
        viewModelScope.launch { CollectFlowLambda(this@LayoutSettingsViewModel, 0)(this) }
        viewModelScope.launch { CollectFlowLambda(this@LayoutSettingsViewModel, 1)(this) }
    }

    /** The stream cards' badge settings (BoundFunction 18-20 write them): file-size badges, the addon's logo, where the badges sit. */
    val streamBadgeSettings = com.sysalin.tv.data.local.StreamBadgeSettingsDataStore(layoutStore.factory)
    suspend fun setRefreshEnabled(enabled: Boolean) = streamBadgeSettings.setShowFileSizeBadges(enabled)
    suspend fun setVideoSettingsEnabled(enabled: Boolean) = streamBadgeSettings.setShowAddonLogo(enabled)
    suspend fun savePlacement(placement: app.streams.ResolutionSetting) = streamBadgeSettings.setBadgePlacement(placement)
    /** A settings entry picked (BoundFunction 21): the detail page's trailer button goes to the layout store. */
    fun select(entry: SettingsEntry) {
        if (entry is SetDetailPageTrailerButtonEnabled) editLayout { it[layoutStore.trailerButtonKey] = entry.enabled }
    }

    private fun editLayout(write: (androidx.datastore.preferences.core.MutablePreferences) -> Unit) =
        viewModelScope.launch { layoutStore.activeStore().edit { write(it) } }

    fun onEvent(event: Any?) {
        when (event) {
            is CacheReader -> viewModelScope.launch {
                PreferencesEditor.edit(CardDepthStore.profileStore(layoutStore), SettingsWriter(23, layoutStore, event.layout))
            }
            is SetPlayerStatsHudEnabledAction -> viewModelScope.launch(block = SettingsSyncLambda(this, event, 0))
            is SetSmoothBringIntoViewEnabled -> viewModelScope.launch(block = SettingsSyncLambda(this, event, 1))
            is SetLayoutSettingEnabled -> viewModelScope.launch(block = SettingsSyncLambda(this, event, 2))
            is SetSentryEnabled -> viewModelScope.launch(block = SettingsSyncLambda(this, event, 3))
            is SetPlaybackSettingEnabled -> viewModelScope.launch(block = SettingsSyncLambda(this, event, 4))
            // The detail page and hero settings (DetailSettingAction) go to the layout store.
            is SetHeroSectionEnabled -> editLayout { it[layoutStore.heroSectionKey] = event.enabled }
            is SetDetailPageTrailerAutoplayEnabledAction -> editLayout { it[layoutStore.trailerAutoplayKey] = event.enabled }
            is SetDetailPageTrailerAutoplayDelaySecondsAction -> editLayout { it[layoutStore.trailerAutoplayDelayKey] = event.seconds }
            is SetSidebarCollapsedAction -> editLayout { it[layoutStore.sidebarCollapsedKey] = event.collapsed }
            is SetBlurUnwatchedEpisodes -> editLayout { it[layoutStore.blurUnwatchedEpisodesKey] = event.enabled }
            // Whether a focused poster's trailer plays, and muted (beside its backdrop's expanding).
            is settings.SetFocusedPosterBackdropTrailerEnabled -> editLayout { it[extraPreferences.backdropTrailerEnabledKey] = event.enabled }
            is settings.SetFocusedPosterBackdropTrailerMuted -> editLayout { it[extraPreferences.backdropTrailerMutedKey] = event.enabled }
            // The screens that custom posters (the poster pattern) apply to: all of them until one is turned off.
            is SetCustomPosterScreenEnabled -> editLayout { prefs ->
                val screens = prefs[layoutStore.posterPatternScreensKey] ?: app.catalog.CatalogKind.entries.map { it.name }.toSet()
                prefs[layoutStore.posterPatternScreensKey] = if (event.enabled) screens + event.screen.name else screens - event.screen.name
            }
        }
        val (kind, value) = when (event) {
            is LocationSelection -> 6 to event.location
            is Launcher -> 8 to event.target
            is SetFocusedPosterBackdropExpandDelaySeconds -> 10 to event.seconds
            is SetFocusedPosterBackdropExpandEnabled -> 12 to event.enabled
            else -> return
        }
        viewModelScope.launch { TaggedSuspendLambda(kind, this@LayoutSettingsViewModel, value).invoke(null) }
    }
}
