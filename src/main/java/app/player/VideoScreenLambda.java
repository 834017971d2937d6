/*
 * Captures every argument of PlaybackCommand.VideoPanel and replays them when invoked with a
 * composer, so the panel can be passed around as a two-argument function; invoke returns Unit.
 */
package app.player;

import com.sysalin.tv.domain.model.Video;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VideoScreenLambda implements Function2 {
    public final Video video;
    public final boolean showControls;
    public final boolean isLoading;
    public final boolean hasNext;
    public final c2.a0_2 playbackOptions;
    public final boolean isFullscreen;
    public final List episodes;
    public final Integer selectedIndex;
    public final Function1 onSelect;
    public final Function0 onBack;
    public final Function0 onRetry;
    public final Function0 onDismiss;

    /**
     * Each value is stored as given, with no null checks; selectedIndex is a boxed Integer, so it
     * may be null.
     */
    public VideoScreenLambda(Video video, boolean showControls, boolean isLoading, boolean hasNext, c2.a0_2 playbackOptions, boolean isFullscreen, List episodes, Integer selectedIndex, Function1 onSelect, Function0 onBack, Function0 onRetry, Function0 onDismiss, int unused) {
        this.video = video;
        this.showControls = showControls;
        this.isLoading = isLoading;
        this.hasNext = hasNext;
        this.playbackOptions = playbackOptions;
        this.isFullscreen = isFullscreen;
        this.episodes = episodes;
        this.selectedIndex = selectedIndex;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        h1.o_2 composer = (h1.o_2) composerObj;
        // The flags argument passed to invoke is ignored: VideoPanel always gets h1.i_2.I(1) as
        // its flags, while the composer argument is cast and forwarded.
        int compressedFlags = h1.i_2.I(1);
        PlaybackCommand.VideoPanel(this.video, this.showControls, this.isLoading, this.hasNext, this.playbackOptions, this.isFullscreen, this.episodes, this.selectedIndex, this.onSelect, this.onBack, this.onRetry, this.onDismiss, composer, compressedFlags);
        return Unit.INSTANCE;
    }
}
