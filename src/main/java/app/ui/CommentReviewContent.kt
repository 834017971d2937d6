/*
 * Renders each untyped item as a ReviewCard, combining it with the video, the two click handlers
 * and the liked flag fixed at construction.
 */
package app.ui

import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video

class CommentReviewContent(
    private val video: Video?,
    private val onClick: c2.a0_2,
    private val onLike: c2.a0_2,
    private val isLiked: Boolean
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, target: Any?, composer: Any?, changed: Any?): Any? {
        // Any item that is not a TraktCommentReview throws ClassCastException.
        val currentReview = target as TraktCommentReview
        composer as h1.o_2
        changed as Int
        ReviewCard(currentReview, video, onClick, onLike, isLiked)
        return Unit
    }
}
