package app.data

import com.sysalin.tv.domain.model.TraktCommentReview
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import trakt.TraktApi

enum class CommentType { MOVIE, SHOW, EPISODE }

/** The title (a Trakt or IMDb id) or episode whose comments are asked for. */
data class CommentsRequest(val itemId: String, val type: CommentType, val season: Int? = null, val episode: Int? = null)

/** A title's comments and reviews on Trakt, most liked first. */
class DetailsFetcher(val traktApi: TraktApi) {

    suspend fun getComments(request: CommentsRequest, authorization: String, page: Int): List<TraktCommentReview> {
        // The request by the title's type goes through the first commit's CreditsFetcher kind 4.
        val comments = app.ui.CreditsFetcher(4, page, null, request, this)(authorization) as kotlinx.serialization.json.JsonArray
        return comments.mapNotNull { (it as? JsonObject)?.toReview() }
    }

    companion object {
        /** The comments of a page (CreditsFetcher kind 4 asks for 100). */
        const val COMMENTS_PAGE_SIZE = 100
    }

    private fun JsonObject.toReview(): TraktCommentReview? {
        fun JsonObject.field(key: String) = this[key] as? JsonPrimitive
        val user = this["user"] as? JsonObject
        return TraktCommentReview(
            id = field("id")?.longOrNull ?: return null,
            comment = field("comment")?.contentOrNull ?: return null,
            authorUsername = user?.field("username")?.contentOrNull,
            authorDisplayName = user?.field("name")?.contentOrNull,
            createdAt = field("created_at")?.contentOrNull,
            updatedAt = field("updated_at")?.contentOrNull,
            likes = field("likes")?.intOrNull ?: 0,
            rating = (this["user_stats"] as? JsonObject)?.field("rating")?.intOrNull,
            review = field("review")?.booleanOrNull ?: false,
            hasSpoilerContent = field("spoiler")?.booleanOrNull ?: false,
        )
    }
}
