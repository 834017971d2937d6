package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.catalog.CatalogKind
import app.sync.LocalHomeCatalogSettingsState
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.ContinueWatchingSortMode
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.HomeLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import profile.ProfileManager

/**
 * The layout settings of the active profile ("layout_settings"): the order of the home catalogs,
 * the ones switched off and the titles the user gave them, and which cards are drawn with depth.
 */
open class LayoutPreferenceDataStore(
    val factory: SettingsStoreFactory,
    val profileManager: ProfileManager,
) {
    val enabledKey = booleanPreferencesKey("catalog_layout_enabled")
    val orderKey = stringPreferencesKey("catalog_order")
    val disabledKey = stringPreferencesKey("disabled_catalogs")
    val customTitlesKey = stringPreferencesKey("catalog_custom_titles")
    val postersKey = booleanPreferencesKey("card_depth_posters")
    val continueWatchingKey = booleanPreferencesKey("card_depth_continue_watching")
    val episodeCardsKey = booleanPreferencesKey("card_depth_episode_cards")
    val castKey = booleanPreferencesKey("card_depth_cast")
    val trailersKey = booleanPreferencesKey("card_depth_trailers")
    val posterLabelsKey = booleanPreferencesKey("poster_labels_enabled")
    val posterCardWidthKey = intPreferencesKey("poster_card_width_dp")
    val hideUnreleasedKey = booleanPreferencesKey("hide_unreleased_content")
    val preferOriginalArtworkKey = booleanPreferencesKey("prefer_original_artwork")
    val continueWatchingSortKey = stringPreferencesKey("continue_watching_sort_mode")
    val posterPatternKey = stringPreferencesKey("poster_pattern")
    val posterPatternScreensKey = stringSetPreferencesKey("poster_pattern_screens")
    val homeLayoutKey = stringPreferencesKey("home_layout")
    val catalogAddonNameKey = booleanPreferencesKey("catalog_addon_name_enabled")
    val catalogTypeSuffixKey = booleanPreferencesKey("catalog_type_suffix_enabled")
    val posterCardHeightKey = intPreferencesKey("poster_card_height_dp")
    val posterCardCornerRadiusKey = intPreferencesKey("poster_card_corner_radius_dp")
    val trailerButtonKey = booleanPreferencesKey("trailer_button_enabled")
    val continueWatchingCardStyleKey = stringPreferencesKey("continue_watching_card_style")
    val detailImdbRatingsKey = stringPreferencesKey("detail_imdb_ratings_visibility")
    val episodeOptionsOverlayKey = stringPreferencesKey("episode_options_overlay_style")
    val focusedPosterTrailerTargetKey = stringPreferencesKey("focused_poster_trailer_playback_target")
    val homeImdbRatingsKey = stringPreferencesKey("home_imdb_ratings_visibility")
    val heroSectionKey = booleanPreferencesKey("hero_section_enabled")
    val trailerAutoplayKey = booleanPreferencesKey("detail_page_trailer_autoplay_enabled")
    val trailerAutoplayDelayKey = intPreferencesKey("detail_page_trailer_autoplay_delay_seconds")
    val sidebarCollapsedKey = booleanPreferencesKey("sidebar_collapsed")
    val blurUnwatchedEpisodesKey = booleanPreferencesKey("blur_unwatched_episodes")

    val serializer: Json = Json { ignoreUnknownKeys = true }

    val profileId: StateFlow<Int>
        get() = profileManager.activeProfileId

    @OptIn(ExperimentalCoroutinesApi::class)
    private val preferences: Flow<Preferences> = profileManager.activeProfileId
        .flatMapLatest { factory.dataStore(it, STORE_NAME).data }

    val catalogOrder: Flow<List<String>> = preferences.map { readLayout(it).orderKeys }.distinctUntilChanged()

    val disabledCatalogKeys: Flow<Set<String>> =
        preferences.map { readLayout(it).disabledKeys }.distinctUntilChanged()

    /** The keys of the catalogs the layout shows: its order less the disabled ones. */
    val loadedKeys: Flow<Set<String>> = preferences.map { readLayout(it).run { orderKeys.toSet() - disabledKeys } }

    val posterLabelsEnabled: Flow<Boolean> = setting { it[posterLabelsKey] ?: true }

    val posterCardWidthDp: Flow<Int> = setting { it[posterCardWidthKey] ?: DEFAULT_POSTER_CARD_WIDTH_DP }

    val catalogAddonNameEnabled: Flow<Boolean> = setting { it[catalogAddonNameKey] ?: true }

    val catalogTypeSuffixEnabled: Flow<Boolean> = setting { it[catalogTypeSuffixKey] ?: true }

    val posterCardHeightDp: Flow<Int> = setting { it[posterCardHeightKey] ?: DEFAULT_POSTER_CARD_HEIGHT_DP }

    val posterCardCornerRadiusDp: Flow<Int> = setting { it[posterCardCornerRadiusKey] ?: DEFAULT_POSTER_CARD_CORNER_RADIUS_DP }

    val trailerButtonEnabled: Flow<Boolean> = setting { it[trailerButtonKey] ?: true }

    val hideUnreleasedContent: Flow<Boolean> = setting { it[hideUnreleasedKey] ?: false }

    /** Whether home shows its hero (SetHeroSectionEnabled), and whether a detail page's trailer starts once found, after how many seconds. */
    val heroSectionEnabled: Flow<Boolean> = setting { it[heroSectionKey] ?: true }
    val trailerAutoplayEnabled: Flow<Boolean> = setting { it[trailerAutoplayKey] ?: false }
    val trailerAutoplayDelaySeconds: Flow<Int> = setting { it[trailerAutoplayDelayKey] ?: 0 }

    /** Whether the sidebar hides its collapsed rail (SetSidebarCollapsedAction), and whether unwatched episodes blur (SetBlurUnwatchedEpisodes). */
    val sidebarCollapsed: Flow<Boolean> = setting { it[sidebarCollapsedKey] ?: false }
    val blurUnwatchedEpisodes: Flow<Boolean> = setting { it[blurUnwatchedEpisodesKey] ?: false }

    /** How a detail page's episode options overlay its background (blurred at first). */
    val episodeOptionsOverlayStyle: Flow<com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle> = setting { prefs ->
        prefs[episodeOptionsOverlayKey]?.let { name -> com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle.entries.firstOrNull { it.name == name } }
            ?: com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle.BLUR
    }

    /** Whether a detail page shows the title's IMDb rating (shown at first). */
    val detailImdbRatingsVisibility: Flow<com.sysalin.tv.domain.model.DetailImdbRatingsVisibility> = setting { prefs ->
        prefs[detailImdbRatingsKey]?.let { name -> com.sysalin.tv.domain.model.DetailImdbRatingsVisibility.entries.firstOrNull { it.name == name } }
            ?: com.sysalin.tv.domain.model.DetailImdbRatingsVisibility.SHOW
    }

    val preferOriginalArtwork: Flow<Boolean> = setting { it[preferOriginalArtworkKey] ?: false }

    /** The poster URL pattern that replaces posters ("" for none). */
    val posterPattern: Flow<String> = setting { it[posterPatternKey] ?: "" }

    /** The screens that the poster pattern applies to; all of them until the user picks. */
    val screenFilters: Flow<Set<CatalogKind>> = setting { prefs ->
        prefs[posterPatternScreensKey]?.mapNotNull { name -> CatalogKind.entries.find { it.name == name } }?.toSet()
            ?: CatalogKind.entries.toSet()
    }

    val continueWatchingSortMode: Flow<ContinueWatchingSortMode> = setting { prefs ->
        prefs[continueWatchingSortKey]?.let { name -> ContinueWatchingSortMode.entries.firstOrNull { it.name == name } }
            ?: ContinueWatchingSortMode.RECENT
    }

    /** Whether discover shows anywhere: any stored location but OFF. */
    val discoverEnabled: Flow<Boolean> get() = discoverLocation.map { it != DiscoverLocation.OFF }

    val continueWatchingCardStyle: Flow<ContinueWatchingCardStyle> = setting { prefs ->
        prefs[continueWatchingCardStyleKey]?.let { name -> ContinueWatchingCardStyle.entries.firstOrNull { it.name == name } }
            ?: ContinueWatchingCardStyle.CARD
    }

    val homeLayout: Flow<HomeLayout> = setting { prefs ->
        prefs[homeLayoutKey]?.let { name -> HomeLayout.entries.firstOrNull { it.name == name } } ?: HomeLayout.CLASSIC
    }

    /** Whether the focused card's addon artwork is fetched (PreviewLoader): the modern layout shows its backdrop and logo. */
    val tmdbEnabledFlow: Flow<Boolean> get() = homeLayout.map { it == HomeLayout.MODERN }

    /** The home layout shared among its collectors (home's HomeLayoutCollector), the last one kept for a new one. */
    val sharedFlow: SharedFlow<HomeLayout> by lazy {
        homeLayout.shareIn(CoroutineScope(SupervisorJob() + Dispatchers.Default), SharingStarted.WhileSubscribed(), 1)
    }

    /** The stored location (the older on/off flag is migrated into it: DiscoverLocationMigration); else the flag's default. */
    val discoverLocation: Flow<DiscoverLocation> = setting { prefs ->
        prefs[DiscoverPreferenceKeys.DISCOVER_LOCATION]
            ?.let { name -> DiscoverLocation.entries.firstOrNull { it.name == name } }
            ?: DiscoverLocation.fromLegacySearchDiscoverEnabled(true)
    }

    /** Where a focused poster's trailer plays (the layout settings' trailer chips write it: SettingsWriter kind 21). */
    val focusedPosterTrailerTarget: Flow<FocusedPosterTrailerPlaybackTarget> = setting { prefs ->
        prefs[focusedPosterTrailerTargetKey]?.let { name -> FocusedPosterTrailerPlaybackTarget.entries.firstOrNull { it.name == name } }
            ?: FocusedPosterTrailerPlaybackTarget.EXPANDED_CARD
    }

    protected fun <T> setting(read: (Preferences) -> T): Flow<T> = preferences.map(read).distinctUntilChanged()

    val depth: Flow<CardDepthStyle> = preferences.map { prefs ->
        CardDepthStyle(CardDepthSurface.entries.filter { prefs[keyFor(it)] ?: true }.toSet())
    }.distinctUntilChanged()

    fun keyFor(surface: CardDepthSurface): Preferences.Key<Boolean> = when (surface) {
        CardDepthSurface.POSTERS -> postersKey
        CardDepthSurface.CONTINUE_WATCHING -> continueWatchingKey
        CardDepthSurface.EPISODE_CARDS -> episodeCardsKey
        CardDepthSurface.CAST -> castKey
        CardDepthSurface.TRAILERS -> trailersKey
    }

    /** The stored home catalog settings; a value that does not parse counts as unset. */
    fun readLayout(prefs: Preferences): LocalHomeCatalogSettingsState = LocalHomeCatalogSettingsState(
        orderKeys = decodeList(prefs[orderKey]),
        disabledKeys = decodeList(prefs[disabledKey]).toSet(),
        customTitles = prefs[customTitlesKey]
            ?.let { runCatching { serializer.decodeFromString(titles, it) }.getOrNull() }
            ?: emptyMap(),
        hideUnreleasedContent = prefs[hideUnreleasedKey] ?: false,
    )

    suspend fun setCatalogOrder(keys: List<String>) {
        activeStore().edit { writeCatalogOrder(it, keys) }
    }

    suspend fun setCatalogDisabled(key: String, disabled: Boolean) {
        activeStore().edit { prefs ->
            val current = decodeList(prefs[disabledKey])
            val next = if (disabled) (current + key).distinct() else current - key
            if (next.isEmpty()) prefs.remove(disabledKey) else prefs[disabledKey] = encodeList(next)
        }
    }

    /** Stores [keys] as the catalogs turned off on home (SuspendWork 19, after a catalog's switch). */
    suspend fun setDisabledCatalogs(keys: List<String>) {
        activeStore().edit { prefs -> if (keys.isEmpty()) prefs.remove(disabledKey) else prefs[disabledKey] = encodeList(keys) }
    }

    suspend fun setCardDepthEnabled(surface: CardDepthSurface, enabled: Boolean) {
        activeStore().edit { it[keyFor(surface)] = enabled }
    }

    /** The layout store of the profile that is active now. */
    fun activeStore(): DataStore<Preferences> = factory.dataStore(profileId.value, STORE_NAME)

    val dataStore: DataStore<Preferences> get() = activeStore()

    /** Writes the catalog order as setCatalogOrder does, into preferences being edited. */
    fun writeCatalogOrder(prefs: MutablePreferences, keys: List<String>) {
        if (keys.isEmpty()) prefs.remove(orderKey) else prefs[orderKey] = encodeList(keys)
    }

    private fun encodeList(values: List<String>): String = serializer.encodeToString(strings, values)

    private fun decodeList(value: String?): List<String> =
        value?.let { runCatching { serializer.decodeFromString(strings, it) }.getOrNull() } ?: emptyList()

    companion object {
        const val STORE_NAME = "layout_settings"
        const val DEFAULT_POSTER_CARD_WIDTH_DP = 126
        const val DEFAULT_POSTER_CARD_HEIGHT_DP = 189
        const val DEFAULT_POSTER_CARD_CORNER_RADIUS_DP = 12
        private val strings = ListSerializer(String.serializer())
        private val titles = MapSerializer(String.serializer(), String.serializer())
    }
}
