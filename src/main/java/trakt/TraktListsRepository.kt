package trakt

import android.content.Context
import com.sysalin.tv.data.local.PlaybackPreference
import com.sysalin.tv.domain.model.LibraryEntry
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import app.ui.fetchUserListItems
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

    fun string(id: Int): String = context.getString(id)

    /** Runs a list call; null while signed out (SyncCoroutine's loadListItems). */
    val requestExecutor: TraktListsRepository get() = this

    suspend fun <T> execute(block: suspend () -> T): T? = if (auth.accessToken.first() == null) null else block()

    /** One page of the list [listId] of the user [userId], both types, in the given order. */
    suspend fun fetchListItems(userId: String, listId: String, page: Int, sortBy: String, sortOrder: String): kotlinx.serialization.json.JsonArray =
        api.getUserListItems("Bearer ${auth.accessToken.first()}", userId, listId, "movie,show", page, sortBy, sortOrder)

    /** A collection folder's Trakt source as a row: its list's titles of the source's type (SyncCoroutine's loadTraktList). */
    suspend fun loadTraktList(source: com.sysalin.tv.domain.model.TraktCollectionSource, page: Int): com.sysalin.tv.domain.model.CatalogRow {
        val series = source.mediaType == com.sysalin.tv.domain.model.TmdbCollectionMediaType.TV
        val items = fetchListItems(source.traktListId, if (series) "show" else "movie", source.sourceKey(), source.sortBy, source.sortHow, true)
        return com.sysalin.tv.domain.model.CatalogRow("trakt", "Trakt", "", source.sourceKey(), source.title ?: source.traktListId,
            if (series) com.sysalin.tv.domain.model.ContentType.SERIES else com.sysalin.tv.domain.model.ContentType.MOVIE, items = items.map { it.toMetaPreview() })
    }

    /**
     * One type's titles ("movie" or "show") of the user's list [listId], as library entries of the
     * tab [tabKey], with when each was listed; none while signed out (WatchSyncJob 3). A collection's list ([anyList]),
     * public or the user's own, is asked for by its id alone (/lists/{id}).
     */
    suspend fun fetchListItems(listId: String, type: String, tabKey: String, sortBy: String?, sortHow: String?, anyList: Boolean = false): List<LibraryEntry> {
        val token = auth.accessToken.first() ?: return emptyList()
        // Through the first commit's StreamTimeoutBlock.fetchUserListItems: a blank sort asks Trakt's own order.
        val items = if (anyList) api.getListItems("Bearer $token", listId, type, 1, sortBy?.takeIf { it.isNotBlank() }, sortHow?.takeIf { it.isNotBlank() })
            else app.data.DetailsViewModel(api).fetchUserListItems("Bearer $token", listId, type, 1, sortBy, sortHow)
        return items.mapNotNull { element ->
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
