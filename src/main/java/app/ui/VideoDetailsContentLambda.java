/*
 * Replays one call to EpisodeShuffleContent. The constructor captures a Meta, an episode Video,
 * seven status flags, five callbacks and a change mask. invoke is called with a composer and a
 * change mask and only type-checks them. It then forwards the captured values and returns Unit.
 */
package app.ui;

import app.state.Composer;
import app.state.ComposeRuntime;
import com.sysalin.tv.domain.model.Meta;
import com.sysalin.tv.domain.model.Video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VideoDetailsContentLambda implements Function2 {
    public final Meta $meta;
    public final Video $episode;
    /**
     * The flags are primitive booleans fixed at construction, so showing a changed flag takes a
     * new instance.
     */
    public final boolean $isEpisodeWatched;
    public final boolean $isEpisodeReleased;
    public final boolean $isRefreshingStreams;
    public final boolean $isBlockedByParentalGuide;
    public final boolean $isInWishlist;
    public final boolean $isInLibrary;
    public final boolean $localWatchedOverride;
    /**
     * The callbacks are held by reference; invoke never calls them itself and only passes them
     * along.
     */
    public final Function0 $onPlay;
    public final Function0 $onToggleWatched;
    public final Function0 $onAddToLibrary;
    public final Function0 $onShare;
    public final Function0 $onOpenFullDetails;
    public final int $$changed;

    /**
     * The positional order must match EpisodeShuffleContent's parameters: the seven adjacent
     * booleans can be swapped without a compile error.
     */
    public VideoDetailsContentLambda(Meta meta, Video episode, boolean isEpisodeWatched, boolean isEpisodeReleased,
            boolean isRefreshingStreams, boolean isBlockedByParentalGuide, boolean isInWishlist,
            boolean isInLibrary, boolean localWatchedOverride, Function0 onPlay, Function0 onToggleWatched,
            Function0 onAddToLibrary, Function0 onShare, Function0 onOpenFullDetails, int changed) {
        this.$meta = meta;
        this.$episode = episode;
        this.$isEpisodeWatched = isEpisodeWatched;
        this.$isEpisodeReleased = isEpisodeReleased;
        this.$isRefreshingStreams = isRefreshingStreams;
        this.$isBlockedByParentalGuide = isBlockedByParentalGuide;
        this.$isInWishlist = isInWishlist;
        this.$isInLibrary = isInLibrary;
        this.$localWatchedOverride = localWatchedOverride;
        this.$onPlay = onPlay;
        this.$onToggleWatched = onToggleWatched;
        this.$onAddToLibrary = onAddToLibrary;
        this.$onShare = onShare;
        this.$onOpenFullDetails = onOpenFullDetails;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A first argument that is not a Composer throws ClassCastException, and a null change
        // mask throws NullPointerException on the next line.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The fourteen captured values go through unchanged in constructor order.
        DetailComponentsKt.EpisodeShuffleContent(this.$meta, this.$episode, this.$isEpisodeWatched, this.$isEpisodeReleased,
                this.$isRefreshingStreams, this.$isBlockedByParentalGuide, this.$isInWishlist, this.$isInLibrary,
                this.$localWatchedOverride, this.$onPlay, this.$onToggleWatched, this.$onAddToLibrary, this.$onShare,
                this.$onOpenFullDetails);
        return Unit.INSTANCE;
    }
}
