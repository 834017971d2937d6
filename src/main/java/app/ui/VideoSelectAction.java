/*
 * A selection handler for a video or a title. When streams are available, it first resets seven
 * pieces of detail-screen state through CatalogPager.reset: trailer, card, expansion, share,
 * auto-play, provider and rating-sheet state. It then reports the selection. A captured Video goes
 * to onVideoSelected; without one, the Meta's id goes to onIdSelected. Kinds 0, 1 and any other
 * value run the same steps.
 */
package app.ui;

import com.sysalin.tv.domain.model.Meta;
import com.sysalin.tv.domain.model.Video;

import app.state.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class VideoSelectAction implements Function0 {
    public final int kind;
    /**
     * Decides whether invoke resets state before it reports the selection.
     */
    public final boolean $hasStreams;
    /**
     * May be null; the Meta's id is then reported instead, so meta must be non-null whenever video
     * is null.
     */
    public final Video $video;
    public final Function1 $onVideoSelected;
    public final Function1 $onIdSelected;
    public final Meta $meta;
    /**
     * Passed only to CatalogPager.reset, as its first argument.
     */
    public final androidx.lifecycle.w_2 $streamHandlerTrigger;
    /**
     * These seven state holders go to CatalogPager.reset in declaration order.
     */
    public final MutableState $isPlayingDefaultTrailer$delegate;
    public final MutableState $showDefaultTrailerCard$delegate;
    public final MutableState $moreLikeThisExpansion$delegate;
    public final MutableState $showInlineShareInfo$delegate;
    public final MutableState $pendingAutoPlay$delegate;
    public final MutableState $pendingProviderCompatible$delegate;
    public final MutableState $showRatingSheet$delegate;

    /**
     * kind is the last parameter but is stored first. The seven MutableState parameters share one
     * type, so a positional swap compiles and resets the wrong state.
     */
    public VideoSelectAction(boolean hasStreams, Video video, Function1 onVideoSelected, Function1 onIdSelected, Meta meta, androidx.lifecycle.w_2 streamHandlerTrigger, MutableState isPlayingDefaultTrailer, MutableState showDefaultTrailerCard, MutableState moreLikeThisExpansion, MutableState showInlineShareInfo, MutableState pendingAutoPlay, MutableState pendingProviderCompatible, MutableState showRatingSheet, int kind) {
        this.kind = kind;
        this.$hasStreams = hasStreams;
        this.$video = video;
        this.$onVideoSelected = onVideoSelected;
        this.$onIdSelected = onIdSelected;
        this.$meta = meta;
        this.$streamHandlerTrigger = streamHandlerTrigger;
        this.$isPlayingDefaultTrailer$delegate = isPlayingDefaultTrailer;
        this.$showDefaultTrailerCard$delegate = showDefaultTrailerCard;
        this.$moreLikeThisExpansion$delegate = moreLikeThisExpansion;
        this.$showInlineShareInfo$delegate = showInlineShareInfo;
        this.$pendingAutoPlay$delegate = pendingAutoPlay;
        this.$pendingProviderCompatible$delegate = pendingProviderCompatible;
        this.$showRatingSheet$delegate = showRatingSheet;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The reset comes before the callback, so the selection handler runs against state
                // that has already been reset; with no streams, nothing is reset.
                if (this.$hasStreams) {
                    CatalogPager.reset(this.$streamHandlerTrigger, this.$isPlayingDefaultTrailer$delegate, this.$showDefaultTrailerCard$delegate, this.$moreLikeThisExpansion$delegate, this.$showInlineShareInfo$delegate, this.$pendingAutoPlay$delegate, this.$pendingProviderCompatible$delegate, this.$showRatingSheet$delegate);
                }
                Video video = this.$video;
                // A non-null Video takes priority, and the Meta's id is the fallback.
                if (video != null) {
                    this.$onVideoSelected.invoke(video);
                    return Unit.INSTANCE;
                }
                // A null meta here throws NullPointerException.
                String it = this.$meta.getId();
                this.$onIdSelected.invoke(it);
                return Unit.INSTANCE;
            case 1:
                // Kind 1 repeats kind 0 step for step.
                if (this.$hasStreams) {
                    CatalogPager.reset(this.$streamHandlerTrigger, this.$isPlayingDefaultTrailer$delegate, this.$showDefaultTrailerCard$delegate, this.$moreLikeThisExpansion$delegate, this.$showInlineShareInfo$delegate, this.$pendingAutoPlay$delegate, this.$pendingProviderCompatible$delegate, this.$showRatingSheet$delegate);
                }
                Video video2 = this.$video;
                if (video2 != null) {
                    this.$onVideoSelected.invoke(video2);
                    return Unit.INSTANCE;
                }
                String it2 = this.$meta.getId();
                this.$onIdSelected.invoke(it2);
                return Unit.INSTANCE;
            default:
                // Any other kind also repeats kind 0, so a change to the selection flow has to be
                // made in all three branches alike.
                if (this.$hasStreams) {
                    CatalogPager.reset(this.$streamHandlerTrigger, this.$isPlayingDefaultTrailer$delegate, this.$showDefaultTrailerCard$delegate, this.$moreLikeThisExpansion$delegate, this.$showInlineShareInfo$delegate, this.$pendingAutoPlay$delegate, this.$pendingProviderCompatible$delegate, this.$showRatingSheet$delegate);
                }
                Video video3 = this.$video;
                if (video3 != null) {
                    this.$onVideoSelected.invoke(video3);
                    return Unit.INSTANCE;
                }
                String it3 = this.$meta.getId();
                this.$onIdSelected.invoke(it3);
                return Unit.INSTANCE;
        }
    }
}
