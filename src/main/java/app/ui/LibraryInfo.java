/*
 * Two-argument Kotlin function that replays one call to DetailComponentsKt.showEpisodeOptions with
 * twenty-four captured values: a Video, an optional progress, eleven boolean flags, an overlay
 * style, nine Function0 actions and a Function1 visibility listener. The constructor fills final
 * fields once, so every invocation repeats the same arguments. The first argument of invoke is
 * never inspected, the second must be a Number, and the result is always Unit.INSTANCE.
 */
package app.ui;

import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle;
import com.sysalin.tv.domain.model.Video;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LibraryInfo implements Function2 {
    public final Video $video;
    /**
     * A boxed Double, so it can be null; invoke passes it through without unboxing.
     */
    public final Double $progress;
    public final boolean $isWatched;
    public final boolean $isFocused;
    public final EpisodeOptionsOverlayStyle $style;
    public final boolean $showPlay;
    public final boolean $showResume;
    public final boolean $showPlayFromStart;
    public final boolean $showMarkWatched;
    public final Function0 $onPlay;
    public final Function0 $onResume;
    public final boolean $canDownload;
    public final Function0 $onPlayFromStart;
    public final Function0 $onMarkWatched;
    public final boolean $hasSources;
    public final Function0 $onDownload;
    public final boolean $hasTrailer;
    public final Function0 $onShowSources;
    public final Function0 $onTrailer;
    public final Function0 $onDismiss;
    public final Function0 $onMarkUnwatched;
    public final boolean $isLoading;
    public final boolean $autoFocus;
    /**
     * The only one-argument callback among the captured values; the other nine take no argument.
     */
    public final Function1 $onVisibilityChange;
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    public final int $$default;

    /**
     * Parameters map one-to-one onto the fields of the same names, in the order showEpisodeOptions
     * takes them, followed by four ints kept in $$changed, $$changed1, $$changed2 and $$default.
     */
    public LibraryInfo(Video video, Double progress, boolean isWatched, boolean isFocused, EpisodeOptionsOverlayStyle style, boolean showPlay, boolean showResume, boolean showPlayFromStart, boolean showMarkWatched, Function0 onPlay, Function0 onResume, boolean canDownload, Function0 onPlayFromStart, Function0 onMarkWatched, boolean hasSources, Function0 onDownload, boolean hasTrailer, Function0 onShowSources, Function0 onTrailer, Function0 onDismiss, Function0 onMarkUnwatched, boolean isLoading, boolean autoFocus, Function1 onVisibilityChange, int changed, int changed1, int changed2, int defaults) {
        this.$video = video;
        this.$progress = progress;
        this.$isWatched = isWatched;
        this.$isFocused = isFocused;
        this.$style = style;
        this.$showPlay = showPlay;
        this.$showResume = showResume;
        this.$showPlayFromStart = showPlayFromStart;
        this.$showMarkWatched = showMarkWatched;
        this.$onPlay = onPlay;
        this.$onResume = onResume;
        this.$canDownload = canDownload;
        this.$onPlayFromStart = onPlayFromStart;
        this.$onMarkWatched = onMarkWatched;
        this.$hasSources = hasSources;
        this.$onDownload = onDownload;
        this.$hasTrailer = hasTrailer;
        this.$onShowSources = onShowSources;
        this.$onTrailer = onTrailer;
        this.$onDismiss = onDismiss;
        this.$onMarkUnwatched = onMarkUnwatched;
        this.$isLoading = isLoading;
        this.$autoFocus = autoFocus;
        this.$onVisibilityChange = onVisibilityChange;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
        this.$$default = defaults;
    }

    /**
     * The first argument is accepted as is, with no cast, so any object or null passes; only the
     * second argument is checked, and a null or non-Number value throws before the call.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The source-form composable takes no composer, change words or default mask.
        DetailComponentsKt.showEpisodeOptions(this.$video, this.$progress, this.$isWatched, this.$isFocused, this.$style, this.$showPlay, this.$showResume, this.$showPlayFromStart, this.$showMarkWatched, this.$onPlay, this.$onResume, this.$canDownload, this.$onPlayFromStart, this.$onMarkWatched, this.$hasSources, this.$onDownload, this.$hasTrailer, this.$onShowSources, this.$onTrailer, this.$onDismiss, this.$onMarkUnwatched, this.$isLoading, this.$autoFocus, this.$onVisibilityChange);
        return Unit.INSTANCE;
    }
}
