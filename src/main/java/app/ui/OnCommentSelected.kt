/*
 * Action value wrapping one TraktCommentReview; equality compares that review.
 */
package app.ui

import com.sysalin.tv.domain.model.TraktCommentReview

data class OnCommentSelected(
    val review: TraktCommentReview,
) : ComposableActions()
