package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sysalin.tv.domain.model.PrivaViaSettings
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import profile.ProfileManager

/**
 * The active profile's PrivaVia ratings settings ("privavia_settings"): on or off, the API key,
 * which rating sources show (in PrivaViaSettings' order), their order, and whether they show on the hero.
 */
class PrivaViaSettingsDataStore(
    val factory: SettingsStoreFactory,
    val profileManager: ProfileManager,
) {
    val enabledKey = booleanPreferencesKey("privavia_enabled")
    val apiKeyKey = stringPreferencesKey("privavia_api_key")
    val firstRatingKey = booleanPreferencesKey("privavia_show_imdb")
    val secondRatingKey = booleanPreferencesKey("privavia_show_tmdb")
    val thirdRatingKey = booleanPreferencesKey("privavia_show_trakt")
    val fourthRatingKey = booleanPreferencesKey("privavia_show_letterboxd")
    val fifthRatingKey = booleanPreferencesKey("privavia_show_metacritic")
    val sixthRatingKey = booleanPreferencesKey("privavia_show_rotten_tomatoes")
    val seventhRatingKey = booleanPreferencesKey("privavia_show_audience")
    val eighthRatingKey = booleanPreferencesKey("privavia_show_mal")
    val hiddenByDefaultKey = booleanPreferencesKey("privavia_hidden_by_default")
    val ratingOrderKey = stringPreferencesKey("privavia_rating_order")
    val showOnHeroKey = booleanPreferencesKey("privavia_show_on_hero")

    /**
     * The active profile's settings, read by the first commit's mapping (WatchedItemFlow variant 7,
     * ProxyCollector kind 8); it reads no hero flag, so showOnHero is added from its own key.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalCoroutinesApi::class)
    val settings: Flow<PrivaViaSettings> = profileManager.activeProfileId
        .flatMapLatest { factory.dataStore(it, STORE_NAME).data }
        .flatMapLatest { prefs ->
            (app.ui.WatchedItemFlow(flowOf(prefs), this, 7) as Flow<PrivaViaSettings>).map { it.copy(showOnHero = prefs[showOnHeroKey] ?: true) }
        }

    /** Keeps the API key (trimmed): PrivaVia is on with a key and off without one. */
    suspend fun saveApiKey(key: String) = factory.dataStore(profileManager.activeProfileId.value, STORE_NAME).edit {
        it[apiKeyKey] = key.trim()
        it[enabledKey] = key.isNotBlank()
    }

    /** One of the page's switches: on/off, a rating source shown, shown on the hero. */
    suspend fun saveFlag(key: Preferences.Key<Boolean>, value: Boolean) = factory.dataStore(profileManager.activeProfileId.value, STORE_NAME).edit {
        it[key] = value
    }

    /** The rating sources' order, comma-separated as the first commit's mapping (ProxyCollector kind 8) reads it. */
    suspend fun saveRatingOrder(order: List<String>) = factory.dataStore(profileManager.activeProfileId.value, STORE_NAME).edit {
        it[ratingOrderKey] = order.joinToString(",")
    }

    companion object {
        const val STORE_NAME = "privavia_settings"
    }
}
