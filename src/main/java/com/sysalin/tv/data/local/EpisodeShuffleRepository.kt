/*
 * Reads and writes per-profile episode shuffle settings kept in a store named "episode_shuffle".
 * settingsFlow follows the active profile id and rebuilds its stream for each new profile.
 * combineSettings joins that profile's shuffle data with the profile's "layout_settings" data from
 * the card depth store. saveSettings writes into the same "episode_shuffle" store through
 * executeWithCallback.
 */
package com.sysalin.tv.data.local

import app.design.tokens.executeWithCallback
import app.ui.CatalogFlowLambda
import app.ui.StateUpdateLambda
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformLatest
import profile.ProfileManager

class EpisodeShuffleRepository(
    private val factory: SettingsStoreFactory,
    profileManager: ProfileManager,
    private val layoutPreferences: CardDepthStore,
) {
    /**
     * transformLatest cancels the previous profile's collection each time the active profile changes.
     */
    val settingsFlow: Flow<EpisodeShuffleSettings> = profileManager.activeProfileId.transformLatest(CatalogFlowLambda(4, this, null))

    /**
     * The result emits again whenever either store changes. Each emission merges the latest value
     * of both through CombineLambda, which is built with the profile id.
     */
    fun combineSettings(value: Int) = combine(
        (factory.dataStore(value, "episode_shuffle") as PreferenceStore).data,
        CombiningFlow((layoutPreferences.factory.dataStore(value, "layout_settings") as PreferenceStore).data, layoutPreferences, 2),
        CombineLambda(value, null)
    )

    suspend fun saveSettings(
        key: String,
        settings: EpisodeShuffleSettings,
        profileId: Int,
    ) {
        // A blank key returns before any store is opened, so nothing is written.
        if (key.isBlank()) return
        executeWithCallback(
            factory.dataStore(profileId, "episode_shuffle"),
            StateUpdateLambda(13, key, settings, null)::invoke,
        )
    }

    companion object {
        /** The key that the profile's shuffle settings are saved under. */
        const val SETTINGS_KEY = "episode_shuffle_settings"
    }
}
