/*
 * Captures a review, a video, three flags, an item count and three callbacks so that a
 * two-argument function can later draw the comment review dialog with them. Invoking it ignores
 * both arguments, calls commentReviewDialog with the nine captured values in constructor order and
 * returns Unit. Every invocation repeats the call with the same values.
 */
package app.ui;

import com.sysalin.tv.domain.model.TraktCommentReview;
import com.sysalin.tv.domain.model.Video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CollectionsUiState implements Function2 {
    public final int $$changed;
    public final boolean $isEnabled;
    public final boolean $isLoading;
    public final boolean $isSelected;
    public final int $itemCount;
    public final Function0 $onDismiss;
    public final Function0 $onPlay;
    public final Function0 $onReview;
    public final TraktCommentReview $review;
    public final Video $video;

    /**
     * The parameter order matches the order in which commentReviewDialog receives its arguments,
     * with changed last.
     */
    public CollectionsUiState(TraktCommentReview review, Video video, boolean isSelected, boolean isLoading, boolean isEnabled, int itemCount, Function0 onPlay, Function0 onReview, Function0 onDismiss, int changed) {
        this.$review = review;
        this.$video = video;
        this.$isSelected = isSelected;
        this.$isLoading = isLoading;
        this.$isEnabled = isEnabled;
        this.$itemCount = itemCount;
        this.$onPlay = onPlay;
        this.$onReview = onReview;
        this.$onDismiss = onDismiss;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Neither invoke argument reaches the dialog, so callers may pass anything, including
        // null.
        DetailComponentsKt.commentReviewDialog(this.$review, this.$video, this.$isSelected, this.$isLoading, this.$isEnabled, this.$itemCount, this.$onPlay, this.$onReview, this.$onDismiss);
        return Unit.INSTANCE;
    }
}
