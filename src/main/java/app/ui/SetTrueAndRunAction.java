/*
 * A start-playback handler. It runs onPrepare, sets the playing flag to true, then passes the
 * ready callback and the overlay, position, frame and token state holders to
 * CatalogPager.updateState. The holders are passed as references, so whatever updateState writes
 * lands in the same objects the creator holds. The order of the three steps is fixed.
 */
package app.ui;

import app.state.IntState;
import app.state.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetTrueAndRunAction implements Function0 {
    public final Function0 $onPrepare;
    public final MutableState $isPlaying;
    public final Function0 $onReady;
    public final IntState $pendingReady;
    public final IntState $playbackToken;
    public final MutableState $pendingAutoRetryOnNextLoad$delegate;
    public final MutableState $pendingAutoSkipIntro$delegate;
    public final MutableState $pendingShowLoadingOverlay$delegate;
    public final MutableState $frozenFrame;
    public final MutableState $showBufferingOverlay$delegate;
    public MutableState $showSkipButton$delegate;
    public final MutableState $blackOverlayActive$delegate;
    public final MutableState $readyNotified;
    public final IntState $currentPosition;
    public final IntState $overlayGuardToken;
    public final MutableState $rememberedTimestamp;

    /**
     * After isPlaying, the parameters follow exactly the order later passed to
     * CatalogPager.updateState, not the order of the field declarations. Many parameters share the
     * MutableState or IntState type, so a swapped argument compiles and silently updates the wrong
     * state.
     */
    public SetTrueAndRunAction(Function0 onPrepare, MutableState isPlaying, Function0 onReady, IntState pendingReady,
            IntState currentPosition, MutableState pendingShowLoadingOverlay, MutableState pendingAutoSkipIntro, MutableState pendingAutoRetryOnNextLoad,
            MutableState frozenFrame, MutableState rememberedTimestamp, MutableState blackOverlayActive, MutableState showBufferingOverlay,
            IntState overlayGuardToken, IntState playbackToken, MutableState readyNotified) {
        this.$onPrepare = onPrepare;
        this.$isPlaying = isPlaying;
        this.$onReady = onReady;
        this.$pendingReady = pendingReady;
        this.$currentPosition = currentPosition;
        this.$pendingShowLoadingOverlay$delegate = pendingShowLoadingOverlay;
        this.$pendingAutoSkipIntro$delegate = pendingAutoSkipIntro;
        this.$pendingAutoRetryOnNextLoad$delegate = pendingAutoRetryOnNextLoad;
        this.$frozenFrame = frozenFrame;
        this.$rememberedTimestamp = rememberedTimestamp;
        this.$blackOverlayActive$delegate = blackOverlayActive;
        this.$showBufferingOverlay$delegate = showBufferingOverlay;
        this.$overlayGuardToken = overlayGuardToken;
        this.$playbackToken = playbackToken;
        this.$readyNotified = readyNotified;
    }

    @Override
    public final Object invoke() {
        // onPrepare runs before the flag is set, so it still sees the previous isPlaying value.
        this.$onPrepare.invoke();
        this.$isPlaying.setValue(true);
        // Forwards thirteen captured values; onPrepare and isPlaying are used only in the two
        // calls above.
        CatalogPager.updateState(this.$onReady, this.$pendingReady, this.$currentPosition, this.$pendingShowLoadingOverlay$delegate,
                this.$pendingAutoSkipIntro$delegate, this.$pendingAutoRetryOnNextLoad$delegate, this.$frozenFrame,
                this.$rememberedTimestamp, this.$blackOverlayActive$delegate, this.$showBufferingOverlay$delegate,
                this.$overlayGuardToken, this.$playbackToken, this.$readyNotified);
        return Unit.INSTANCE;
    }
}
