package app.flow

import androidx.datastore.preferences.core.edit
import com.sysalin.tv.data.local.ContextSource
import com.sysalin.tv.data.local.ProgressKeys
import com.sysalin.tv.data.local.SettingsStoreFactory
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import profile.ProfileManager

/**
 * The active profile's watch progress, which Continue Watching shows, kept in the profile's
 * watch-progress store.
 */
class WatchProgressRepository(
    private val progressStore: ContextSource,
    private val factory: SettingsStoreFactory,
    private val profileManager: ProfileManager,
) {
    /** The titles that the active profile has started and not finished. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val inProgressIds: Flow<Set<String>> = profileManager.activeProfileId
        .flatMapLatest { progressStore.profileDataFlow(it) }
        .map { progress -> progress.values.filter { it.isInProgress() }.mapTo(HashSet()) { it.contentId } }

    /** The movies that the active profile has watched to the end. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val watchedMovieIds: Flow<Set<String>> = profileManager.activeProfileId
        .flatMapLatest { progressStore.profileDataFlow(it) }
        .map { progress -> progress.values.filter { it.isCompleted && it.contentType == "movie" }.mapTo(HashSet()) { it.contentId } }

    /** Every progress entry of the active profile. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val progress: Flow<List<WatchProgress>> = profileManager.activeProfileId
        .flatMapLatest { progressStore.profileDataFlow(it) }
        .map { it.values.toList() }

    /** The search screen's name for [progress]. */
    fun observeAllProgress(): Flow<List<WatchProgress>> = progress

    /** Merges progress from elsewhere (a media server) into the store; a later entry wins. */
    suspend fun pushProgress(progress: List<WatchProgress>) {
        if (progress.isEmpty()) return
        factory.dataStore(profileManager.activeProfileId.value, ContextSource.STORE_NAME).edit { prefs ->
            val stored = progressStore.parseProgressMap(prefs[ProgressKeys.progressKey] ?: "{}").toMutableMap()
            ContextSource.mergeProgress(progress, stored)
            prefs[ProgressKeys.progressKey] = progressStore.json.toJson(stored)
        }
    }
}
