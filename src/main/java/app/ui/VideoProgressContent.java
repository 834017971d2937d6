/*
 * Holds a video, its watch progress, state flags, card metrics, callbacks and three
 * FocusRequesters, and passes all of them to EpisodeCardKt.renderSkipButton when invoked as a
 * composable body with a Composer and an Integer. The fields are fixed at construction, so any
 * changed value needs a new instance, and the call's argument order follows the constructor's
 * parameter order.
 */
package app.ui;

import com.sysalin.tv.domain.model.Video;
import com.sysalin.tv.domain.model.WatchProgress;

import app.focus.FocusRequester;
import app.state.Composer;
import app.state.ComposeRuntime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class VideoProgressContent implements Function2 {
    public final Video video;
    public final WatchProgress watchProgress;
    public final Double duration;
    public final boolean isWatched;
    public final boolean isLoading;
    public final boolean isError;
    public final EpisodeCardMetrics actions;
    public final Function0 onPlay;
    public final Function0 onResume;
    public final FocusRequester positionState;
    public final FocusRequester durationState;
    public final FocusRequester progressState;
    public final boolean isVisible;
    public final Function0 onDismiss;
    public final Function0 onShow;

    /**
     * Each parameter except the trailing int is stored under the field of the same name.
     */
    public VideoProgressContent(Video video, WatchProgress watchProgress, Double duration, boolean isWatched, boolean isLoading, boolean isError, EpisodeCardMetrics actions, Function0 onPlay, Function0 onResume, FocusRequester positionState, FocusRequester durationState, FocusRequester progressState, boolean isVisible, Function0 onDismiss, Function0 onShow, int i) {
        this.video = video;
        this.watchProgress = watchProgress;
        this.duration = duration;
        this.isWatched = isWatched;
        this.isLoading = isLoading;
        this.isError = isError;
        this.actions = actions;
        this.onPlay = onPlay;
        this.onResume = onResume;
        this.positionState = positionState;
        this.durationState = durationState;
        this.progressState = progressState;
        this.isVisible = isVisible;
        this.onDismiss = onDismiss;
        this.onShow = onShow;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The composer is passed through, while the Integer is only type-checked, and a null
        // Integer throws NullPointerException. The forwarded flags are computed from the constant
        // 1 rather than from that Integer.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int updateChangedFlags = ComposeRuntime.updateChangedFlags(1);
        EpisodeCardKt.renderSkipButton(this.video, watchProgress, this.duration, isWatched, isLoading, isError, this.actions, onPlay, onResume, positionState, durationState, progressState, isVisible, onDismiss, onShow, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
