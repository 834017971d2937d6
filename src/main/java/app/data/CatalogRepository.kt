package app.data

import com.sysalin.tv.data.local.PlaybackPreference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/** Trakt watch progress: the paused movies and episodes of the signed-in user. */
class CatalogRepository(private val auth: LockableState, private val authStore: PlaybackPreference) {
    private val _playback = MutableStateFlow<List<JsonObject>>(emptyList())
    val playback: StateFlow<List<JsonObject>> = _playback

    /** Titles left out of the progress, and a title's other ids (an ambiguous IMDb id's TMDB id), by id (StatusFlowCollector kind 5). */
    val excludedIds: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val contentIdAliases: MutableMap<String, List<String>> = java.util.concurrent.ConcurrentHashMap()

    fun isExcluded(contentId: String): Boolean = contentId in excludedIds

    /** Reloads the playback progress; false when signed out. */
    suspend fun refresh(): Boolean {
        val token = authStore.accessToken.first() ?: return false
        _playback.value = auth.api.getPlayback("Bearer $token", "", null, null).map { it.jsonObject }
        return true
    }
}
