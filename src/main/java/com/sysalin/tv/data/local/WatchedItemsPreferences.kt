package com.sysalin.tv.data.local

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.mediaserver.ServerWatchMark
import app.mediaserver.WatchedSyncer
import com.sysalin.tv.domain.model.WatchedItem
import com.sysalin.tv.domain.model.mutationKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The titles and episodes marked as watched, per profile ("watched_items"). A title carries one
 * mark with no season and episode; a series one mark per watched episode. Each mark put on or
 * taken off is mirrored to the media servers by [serverSync].
 */
class WatchedItemsPreferences internal constructor(
    private val factory: SettingsStoreFactory,
    private val serverSync: WatchedSyncer? = null,
) {
    private val itemsKey = stringPreferencesKey("watched_items")
    private val json = Json { ignoreUnknownKeys = true }
    private val items = ListSerializer(WatchedItem.serializer())

    /** When the marks were last synced (TimestampMaxUpdater keeps the latest). */
    val e = longPreferencesKey("watched_items_last_sync")

    @Suppress("UNCHECKED_CAST")
    fun watchedItemsFlow(profileId: Int): Flow<List<WatchedItem>> =
        SwitchedFlow(factory.dataStore(profileId, STORE_NAME).data, profileId, 1, this) as Flow<List<WatchedItem>>

    /** The profile's marks as they are now. */
    suspend fun load(profileId: Int): List<WatchedItem> = watchedItemsFlow(profileId).first()

    /** The marks of a profile's store. */
    fun readItems(prefs: Preferences): List<WatchedItem> = decode(prefs[itemsKey])

    /** The (season, episode) pairs of one series that are marked watched. */
    fun watchedKeys(profileId: Int, itemId: String): Flow<Set<Pair<Int, Int>>> =
        watchedItemsFlow(profileId).map { list ->
            list.mapNotNullTo(LinkedHashSet()) { item ->
                if (item.contentId != itemId) null
                else item.season?.let { season -> item.episode?.let { season to it } }
            }
        }

    /** Marks these as watched; a mark that exists already is replaced. */
    suspend fun setWatchedItems(newItems: List<WatchedItem>, profileId: Int) {
        if (newItems.isEmpty()) return
        update(profileId) { current ->
            val replaced = newItems.mapTo(HashSet()) { it.mutationKey() }
            current.filterNot { it.mutationKey() in replaced } + newItems
        }
    }

    /** Takes the watched mark off a title (season and episode null) or one episode. */
    suspend fun setWatchedState(itemId: String, season: Int?, episode: Int?, profileId: Int) {
        update(profileId) { current ->
            current.filterNot { it.contentId == itemId && it.season == season && it.episode == episode }
        }
    }

    /** Takes the watched marks off these episodes of one series. */
    suspend fun setWatchedEpisodes(itemId: String, episodes: List<Pair<Int, Int>>, profileId: Int) {
        if (episodes.isEmpty()) return
        val unmarked = episodes.toSet()
        update(profileId) { current ->
            current.filterNot { item ->
                item.contentId == itemId && item.season != null && item.episode != null &&
                    (item.season to item.episode) in unmarked
            }
        }
    }

    private suspend fun update(profileId: Int, change: (List<WatchedItem>) -> List<WatchedItem>) {
        var before = emptyList<WatchedItem>()
        var after = emptyList<WatchedItem>()
        factory.dataStore(profileId, STORE_NAME).edit { prefs ->
            before = decode(prefs[itemsKey])
            after = change(before)
            prefs[itemsKey] = json.encodeToString(items, after)
        }
        val beforeKeys = before.mapTo(HashSet()) { it.mutationKey() }
        val afterKeys = after.mapTo(HashSet()) { it.mutationKey() }
        mirror(after.filter { it.mutationKey() !in beforeKeys }, true)
        mirror(before.filter { it.mutationKey() !in afterKeys }, false)
    }

    private fun mirror(changed: List<WatchedItem>, watched: Boolean) {
        val syncer = serverSync ?: return
        if (changed.isEmpty()) return
        val marks = changed.map { ServerWatchMark(it.contentId, it.contentType, null, it.season, it.episode) }
        // Server items are marked by their own ids, catalog titles through their matches on each server.
        syncer.syncPlayed(marks, watched) {}
        syncer.syncFlagged(marks, watched)
    }

    private fun decode(value: String?): List<WatchedItem> =
        value?.let { runCatching { json.decodeFromString(items, it) }.getOrNull() } ?: emptyList()

    companion object {
        const val STORE_NAME = "watched_items"
    }
}
