package com.sysalin.tv.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.BellebexSettings
import com.sysalin.tv.domain.model.BellebexStreamCodecFilter
import com.sysalin.tv.domain.model.BellebexStreamFeatureFilter
import com.sysalin.tv.domain.model.BellebexStreamMinimumQuality
import com.sysalin.tv.domain.model.normalizeBellebexInstantPlaybackPreparationLimit
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import com.sysalin.tv.domain.model.BellebexStreamPreferences
import com.sysalin.tv.domain.model.BellebexStreamSortCriterion
import com.sysalin.tv.domain.model.BellebexStreamSortDirection
import com.sysalin.tv.domain.model.BellebexStreamSortKey
import com.sysalin.tv.domain.model.BellebexStreamSortMode
import com.sysalin.tv.domain.model.normalizeBellebexStreamMaxResults
import profile.ProfileManager

/**
 * The debrid settings store ("bellebex_settings") of each profile: whether debrid is on, the key of
 * each service, and how streams are filtered, sorted and named.
 */
class BellebexSettingsRepository(
    val factory: SettingsStoreFactory,
    val profileManager: ProfileManager,
) {
    val enabledKey = booleanPreferencesKey("bellebex_enabled")
    val instantPlaybackKey = booleanPreferencesKey("bellebex_instant_playback")
    val primaryTokenKey = stringPreferencesKey("torbox_api_key")
    val secondaryTokenKey = stringPreferencesKey("premiumize_api_key")
    val tertiaryTokenKey = stringPreferencesKey("realdebrid_api_key")
    val selectedServiceKey = stringPreferencesKey("bellebex_selected_service")
    val preparationLimitKey = intPreferencesKey("bellebex_preparation_limit")
    val maxResultsKey = intPreferencesKey("bellebex_max_results")
    val minimumQualityKey = stringPreferencesKey("bellebex_minimum_quality")
    val dolbyVisionFilterKey = stringPreferencesKey("bellebex_dolby_vision_filter")
    val hdrFilterKey = stringPreferencesKey("bellebex_hdr_filter")
    val codecFilterKey = stringPreferencesKey("bellebex_codec_filter")
    val sortModeKey = stringPreferencesKey("bellebex_sort_mode")
    val preferencesKey = stringPreferencesKey("bellebex_stream_preferences")
    val nameTemplateKey = stringPreferencesKey("bellebex_name_template")
    val descriptionTemplateKey = stringPreferencesKey("bellebex_description_template")

    /** Reads the stored stream preferences (JSON) back (ProxyCollector kind 5). */
    val json = PreferencesJson()

    class PreferencesJson {
        fun decode(type: Class<*>, text: String?): Any? =
            text?.let { kotlinx.serialization.json.Json.decodeFromString(kotlinx.serialization.serializer(type), it) }
    }

    /** The two switches of the settings screen (SetBooleanLambda): debrid itself, and the cloud library (kept under instantPlaybackKey, which kind 5 reads into cloudLibraryEnabled). */
    val primaryKey = enabledKey
    val secondaryKey = instantPlaybackKey

    /** The active profile's debrid settings, read by the first commit's mapping (WatchedItemFlow variant 4, ProxyCollector kind 5). */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalCoroutinesApi::class)
    val settings: Flow<BellebexSettings> = profileManager.activeProfileId
        .flatMapLatest { app.ui.WatchedItemFlow(factory.dataStore(it, STORE_NAME).data, this, 4) as Flow<BellebexSettings> }

    /** The active profile's debrid settings store. */
    val dataStore: DataStore<Preferences> get() = dispatcher(this)

    /** Writes into the active profile's debrid settings. */
    suspend fun edit(change: (androidx.datastore.preferences.core.MutablePreferences) -> Unit) {
        dispatcher(this).edit(change)
    }

    companion object {
        const val STORE_NAME = "bellebex_settings"

        /** The services in the order their keys are stored (primary, secondary, tertiary). */
        val SERVICES = listOf("torbox", "premiumize", "realdebrid")

        private val DEFAULT_SORT_CRITERIA = listOf(
            BellebexStreamSortKey.RESOLUTION,
            BellebexStreamSortKey.QUALITY,
            BellebexStreamSortKey.VISUAL_TAG,
            BellebexStreamSortKey.AUDIO_TAG,
            BellebexStreamSortKey.AUDIO_CHANNEL,
            BellebexStreamSortKey.ENCODE,
            BellebexStreamSortKey.SIZE,
        ).map { BellebexStreamSortCriterion(it, BellebexStreamSortDirection.DESC) }

        /** The debrid settings store of the profile that is active now. */
        fun dispatcher(repository: BellebexSettingsRepository): DataStore<Preferences> =
            repository.factory.dataStore(repository.profileManager.activeProfileId.value, STORE_NAME)

        fun sortCriteriaFor(mode: BellebexStreamSortMode): List<BellebexStreamSortCriterion> = DEFAULT_SORT_CRITERIA

        /** DEFAULT while the order is the default one, CUSTOM once the user changed it. */
        fun sortModeFor(repository: BellebexSettingsRepository, criteria: List<BellebexStreamSortCriterion>): BellebexStreamSortMode =
            if (criteria.isEmpty() || criteria == DEFAULT_SORT_CRITERIA) BellebexStreamSortMode.DEFAULT else BellebexStreamSortMode.CUSTOM

        /**
         * Keeps the stream preferences within bounds: the result limit, each list without repeats,
         * a criterion per key at most, and the default order when none is left.
         */
        fun normalizePreferences(preferences: BellebexStreamPreferences): BellebexStreamPreferences =
            preferences.copy(
                maxResultsPerResolution = normalizeBellebexStreamMaxResults(preferences.maxResultsPerResolution),
                allowedResolutions = preferences.allowedResolutions.distinct(),
                sortCriteria = preferences.sortCriteria.distinctBy { it.key }.ifEmpty { DEFAULT_SORT_CRITERIA },
                excludedVisualTags = preferences.excludedVisualTags.distinct(),
                requiredVisualTags = preferences.requiredVisualTags.distinct(),
                encodes = preferences.encodes.distinct(),
            )

        /**
         * The service that resolves streams: the selected one while it has a key, else the first
         * service that has one, else none.
         */
        fun resolveService(
            repository: BellebexSettingsRepository,
            selected: String?,
            primaryToken: String,
            secondaryToken: String,
            tertiaryToken: String,
        ): String? {
            val withKeys = SERVICES.zip(listOf(primaryToken, secondaryToken, tertiaryToken))
                .filter { (_, token) -> token.isNotBlank() }
                .map { it.first }
            return selected?.takeIf { it in withKeys } ?: withKeys.firstOrNull()
        }
    }
}
