package app.ui.settings

import com.sysalin.tv.data.local.TmdbSettingsDataStore
import com.sysalin.tv.domain.model.TmdbSettings
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The TMDB enrichment settings page's state: the profile's [TmdbSettings] under the names its rows
 * read (contentKind: basic info, playerHost: artwork, extraKind: collections (ToggleCollectionsAction), recommendation: trailers).
 */
class MetaSettingsState(settings: TmdbSettings) {
    @JvmField val enabled = settings.enabled
    @JvmField val language = settings.language
    @JvmField val contentKindEnabled = settings.useBasicInfo
    @JvmField val playerHostEnabled = settings.useArtwork
    @JvmField val detailsEnabled = settings.useDetails
    @JvmField val creditsEnabled = settings.useCredits
    @JvmField val productionsEnabled = settings.useProductions
    @JvmField val networksEnabled = settings.useNetworks
    @JvmField val episodesEnabled = settings.useEpisodes
    @JvmField val recommendationEnabled = settings.useTrailers
    @JvmField val moreLikeThisEnabled = settings.useMoreLikeThis
    @JvmField val extraKindEnabled = settings.useCollections
    @JvmField val modernHomeEnabled = settings.modernHomeEnabled
    @JvmField val enrichContinueWatchingEnabled = settings.enrichContinueWatching

    /** The state of the settings given (the first commit's SettingsUpdateLambda case 10 copies the store's settings in). */
    fun copy(enabled: Boolean, applyModernHomeSettings: Boolean, enrichContinueWatching: Boolean, language: String, useArtwork: Boolean,
             useBasicInfo: Boolean, useDetails: Boolean, useCredits: Boolean, useProductions: Boolean, useNetworks: Boolean,
             useEpisodes: Boolean, useTrailers: Boolean, useMoreLikeThis: Boolean, useCollections: Boolean) =
        MetaSettingsState(TmdbSettings(enabled, useArtwork, useBasicInfo, language, useDetails, useCredits, useProductions, useNetworks,
            useEpisodes, useTrailers, useMoreLikeThis, useCollections, applyModernHomeSettings, enrichContinueWatching))
}

/** Use TMDB's basic info (title, overview). */
data class ContentKind(@JvmField val enabled: Boolean) : DialogHelpers()

/** Use TMDB's artwork. */
data class PlayerHost(@JvmField val enabled: Boolean) : DialogHelpers()

/** The TMDB enrichment settings' view model: each toggle event writes its flag to the profile's store. */
class DefaultSettingsState(val store: TmdbSettingsDataStore, val trailerRepository: app.media2.TrailerRepository) : androidx.lifecycle.ViewModel() {
    /** The page's state: the profile's settings as the store hands them on (the first commit's SettingsUpdateLambda case 10). */
    val uiState = MutableStateFlow(MetaSettingsState(store.settings.value))

    init {
        viewModelScope.launch { store.settings.collect(SettingsUpdateLambda(10, this@DefaultSettingsState)::invoke) }
    }

    fun onEvent(event: DialogHelpers) {
        store.update { s ->
            when (event) {
                is ToggleEnabled -> s.copy(enabled = event.enabled)
                is ContentKind -> s.copy(useBasicInfo = event.enabled)
                is PlayerHost -> s.copy(useArtwork = event.enabled)
                is ToggleDetails -> s.copy(useDetails = event.enabled)
                is ToggleCreditsAction -> s.copy(useCredits = event.enabled)
                is settings.ToggleProductions -> s.copy(useProductions = event.enabled)
                is settings.ToggleNetworks -> s.copy(useNetworks = event.enabled)
                is ToggleEpisodes -> s.copy(useEpisodes = event.enabled)
                is settings.Recommendation -> s.copy(useTrailers = event.enabled)
                is settings.ToggleMoreLikeThis -> s.copy(useMoreLikeThis = event.enabled)
                is ToggleCollectionsAction -> s.copy(useCollections = event.enabled)
                is ToggleModernHomeEnabled -> s.copy(modernHomeEnabled = event.enabled)
                is ToggleEnrichContinueWatching -> s.copy(enrichContinueWatching = event.enabled)
                else -> s
            }
        }
    }
}
