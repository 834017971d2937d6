package app.ui

import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video

class CommentReviewContent(
    private val video: Video,
    private val onClick: c2.a0_2,
    private val onLike: c2.a0_2,
    private val isLiked: Boolean
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, target: Any?, composer: Any?, changed: Any?): Any? {
        val currentReview = target as TraktCommentReview
        val reviewComposer = composer as h1.o_2
        val changedFlags = changed as Int
        // Shifts the change bits right by three, keeps mask 0xe, then sets 0xd80; changed 0x10
        // gives 0x2 or 0xd80 = 0xd82.
        ReviewCardKt.ReviewCard(
            currentReview, video, onClick, onLike, isLiked, reviewComposer,
            ((changedFlags shr 3) and 0xe) or 0xd80
        )
        return Unit
    }
}
