/*
 * Captures the full argument list of HomeScreenKt.HomeScreenContent so it can be re-run as a
 * two-argument function taking a Composer and an Integer. Both switch branches make the same call
 * with the same arguments, so kind does not change the result. Before each call, the stored
 * pageIndex and flags pass through ComposeRuntime.updateChangedFlags. Bit 0 of pageIndex is set
 * first.
 */
package app.home;

import app.state.Composer;
import app.state.ComposeRuntime;

import app.ui5.PosterCardStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * The fields mirror HomeScreenContent's parameters one for one, except for the Composer, which
 * comes in as the first argument of invoke.
 */
public final class PlayerSetupAction implements Function2 {
    public final int kind;
    public final HomeUiState repository;
    public final CatalogScrollState store;
    public final Function3 onStart;
    public final Function1 onPlay;
    public final Function1 onPause;
    public final Function1 onStop;
    public final boolean autoPlay;
    public final Function3 onSeek;
    public final Function2 onError;
    public final Function4 onComplete;
    public final Function1 onRetry;
    public final Function2 onRefresh;
    public final PosterCardStyle playbackState;
    public final Function1 onTrackChange;
    public final Function3 onQualityChange;
    public final Function1 onVolumeChange;
    /**
     * Forwarded unchanged as the last content argument before the Composer.
     */
    public final int retryCount;
    /**
     * Not used as a page index here. It becomes the first changed-flags argument, with bit 0
     * forced on.
     */
    public final int pageIndex;
    /**
     * Becomes the second changed-flags argument after updateChangedFlags, without any bit forced.
     */
    public final int flags;

    /**
     * Stores every argument as given. kind comes last and is not checked.
     */
    public PlayerSetupAction(HomeUiState repository, CatalogScrollState store, Function3 onStart, Function1 onPlay, Function1 onPause, Function1 onStop, boolean autoPlay, Function3 onSeek, Function2 onError, Function4 onComplete, Function1 onRetry, Function2 onRefresh, PosterCardStyle playbackState, Function1 onTrackChange, Function3 onQualityChange, Function1 onVolumeChange, int retryCount, int pageIndex, int flags, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.store = store;
        this.onStart = onStart;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.onStop = onStop;
        this.autoPlay = autoPlay;
        this.onSeek = onSeek;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onRetry = onRetry;
        this.onRefresh = onRefresh;
        this.playbackState = playbackState;
        this.onTrackChange = onTrackChange;
        this.onQualityChange = onQualityChange;
        this.onVolumeChange = onVolumeChange;
        this.retryCount = retryCount;
        this.pageIndex = pageIndex;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                // The Composer is taken from the first argument and forwarded, so the caller must
                // pass a Composer instance.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                HomeUiState repository = this.repository;
                CatalogScrollState store = this.store;
                Function3 onStart = this.onStart;
                Function1 onPlay = this.onPlay;
                Function1 onPause = this.onPause;
                Function1 onStop = this.onStop;
                boolean autoPlay = this.autoPlay;
                Function3 onSeek = this.onSeek;
                Function2 onError = this.onError;
                Function4 onComplete = this.onComplete;
                Function1 onRetry = this.onRetry;
                Function2 onRefresh = this.onRefresh;
                PosterCardStyle playbackState = this.playbackState;
                Function1 onTrackChange = this.onTrackChange;
                Function3 onQualityChange = this.onQualityChange;
                Function1 onVolumeChange = this.onVolumeChange;
                int retryCount = this.retryCount;
                // OR with 1 sets bit 0 whatever the stored value is. For example, pageIndex 6
                // becomes 7, and 7 stays 7, before updateChangedFlags sees it.
                int changed = ComposeRuntime.updateChangedFlags(this.pageIndex | 1);
                int changed1 = ComposeRuntime.updateChangedFlags(this.flags);
                // The Integer argument is not forwarded. Only the Composer and the two converted
                // flag values join the stored arguments.
                HomeScreenKt.HomeScreenContent(repository, store, onStart, onPlay, onPause, onStop, autoPlay, onSeek, onError, onComplete, onRetry, onRefresh, playbackState, onTrackChange, onQualityChange, onVolumeChange, retryCount, composer, changed, changed1);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                HomeUiState repository = this.repository;
                CatalogScrollState store = this.store;
                Function3 onStart = this.onStart;
                Function1 onPlay = this.onPlay;
                Function1 onPause = this.onPause;
                Function1 onStop = this.onStop;
                boolean autoPlay = this.autoPlay;
                Function3 onSeek = this.onSeek;
                Function2 onError = this.onError;
                Function4 onComplete = this.onComplete;
                Function1 onRetry = this.onRetry;
                Function2 onRefresh = this.onRefresh;
                PosterCardStyle playbackState = this.playbackState;
                Function1 onTrackChange = this.onTrackChange;
                Function3 onQualityChange = this.onQualityChange;
                Function1 onVolumeChange = this.onVolumeChange;
                int retryCount = this.retryCount;
                // Same conversion as in case 0, so the default branch produces identical flags.
                int changed = ComposeRuntime.updateChangedFlags(this.pageIndex | 1);
                int changed1 = ComposeRuntime.updateChangedFlags(this.flags);
                HomeScreenKt.HomeScreenContent(repository, store, onStart, onPlay, onPause, onStop, autoPlay, onSeek, onError, onComplete, onRetry, onRefresh, playbackState, onTrackChange, onQualityChange, onVolumeChange, retryCount, composer, changed, changed1);
                return Unit.INSTANCE;
            }
        }
    }
}
