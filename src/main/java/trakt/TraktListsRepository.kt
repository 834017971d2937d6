package trakt

import android.content.Context
import com.sysalin.tv.data.local.PlaybackPreference
import com.sysalin.tv.domain.model.LibraryEntry
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.coroutines.flow.first

/** The signed-in user's Trakt lists: list calls run with the user's token, and their HTTP failures read as messages. */
class TraktListsRepository(val context: Context, val api: TraktApi, private val auth: PlaybackPreference) {
    /** Runs the list calls. */
    val apiCaller: TraktListsRepository get() = this

    /** The call's response with the user's authorization; null while signed out. */
    suspend fun call(block: suspend (String) -> cg.w0_2<*>): cg.w0_2<*>? =
        auth.accessToken.first()?.let { block("Bearer $it") }

    fun formatHttpError(code: Int, message: String): String = "$message (HTTP $code)"

    /**
     * One type's titles ("movie" or "show") of the user's list [listId], as library entries of the
     * tab [tabKey], with when each was listed; none while signed out (WatchSyncJob 3).
     */
    suspend fun fetchListItems(listId: String, type: String, tabKey: String, sortBy: String?, sortHow: String?): List<LibraryEntry> {
        val token = auth.accessToken.first() ?: return emptyList()
        return api.getUserListItems("Bearer $token", "me", listId, type, 1, sortBy, sortHow).mapNotNull { element ->
            val item = element.jsonObject
            val media = item[type]?.jsonObject ?: return@mapNotNull null
            val ids = media["ids"]?.jsonObject
            val imdbId = ids?.get("imdb")?.jsonPrimitive?.contentOrNull
            LibraryEntry(
                id = imdbId ?: "trakt:${ids?.get("trakt")?.jsonPrimitive?.contentOrNull}",
                type = if (type == "show") "series" else type,
                name = media["title"]?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null,
                releaseInfo = media["year"]?.jsonPrimitive?.contentOrNull,
                imdbId = imdbId,
                tmdbId = ids?.get("tmdb")?.jsonPrimitive?.intOrNull,
                source = "trakt",
                sourceKeys = setOf(tabKey),
                listedAt = item["listed_at"]?.jsonPrimitive?.contentOrNull?.let { runCatching { java.time.Instant.parse(it).toEpochMilli() }.getOrNull() } ?: 0L,
                traktRank = item["rank"]?.jsonPrimitive?.intOrNull,
            )
        }
    }
}
