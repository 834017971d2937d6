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
        val comments = when (request.type) {
            CommentType.MOVIE -> traktApi.getMovieComments(authorization, request.itemId, "likes", page, 100)
            CommentType.SHOW -> traktApi.getShowComments(authorization, request.itemId, "likes", page, 100)
            CommentType.EPISODE -> traktApi.getEpisodeComments(
                authorization, request.itemId,
                request.season ?: error("Missing episode season for Trakt comments"),
                request.episode ?: error("Missing episode number for Trakt comments"),
                "likes", page, 100,
            )
        }
        return comments.mapNotNull { (it as? JsonObject)?.toReview() }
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
