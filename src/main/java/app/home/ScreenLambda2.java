/*
 * Replays a stored call to ChannelLoader.renderActions when invoked with a composer, then returns
 * Unit. The ten no-argument callbacks go in constructor order, followed by uiState, flagsA,
 * flagsB, the composer and two values derived from flagsC and flagsD.
 */
package app.home;

import app.state.i_2;
import app.state.o_2;
import app.ui.modifier.q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda2 implements Function2 {
    public final Function0 onBack;
    public final Function0 onSelect;
    public final Function0 onPlay;
    public final Function0 onToggle;
    public final Function0 onRefresh;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Function0 onSearch;
    public final Function0 onRetry;
    public final Function0 onMore;
    public final q_2 uiState;
    /**
     * flagsA and flagsB reach renderActions unchanged, while flagsC and flagsD reach it only
     * through i_2.I.
     */
    public final int flagsA;
    public final int flagsB;
    public final int flagsC;
    public final int flagsD;

    public ScreenLambda2(Function0 onBack, Function0 onSelect, Function0 onPlay,
                         Function0 onToggle, Function0 onRefresh, Function0 onOpen,
                         Function0 onClose, Function0 onSearch, Function0 onRetry,
                         Function0 onMore, q_2 uiState,
                         int flagsA, int flagsB, int flagsC, int flagsD) {
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onPlay = onPlay;
        this.onToggle = onToggle;
        this.onRefresh = onRefresh;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.onSearch = onSearch;
        this.onRetry = onRetry;
        this.onMore = onMore;
        this.uiState = uiState;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
        this.flagsC = flagsC;
        this.flagsD = flagsD;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        o_2 composer = (o_2) composerObj;
        ((Integer) changedObj).intValue();
        // Bit 0 is forced on first, so flagsC of 0 or 1 both give i_2.I(1), while flagsD goes to
        // i_2.I as stored; the caller's changed value is unboxed and then set aside.
        int changed = i_2.I(flagsC | 1);
        int changed1 = i_2.I(flagsD);
        ChannelLoader.renderActions(onBack, onSelect, onPlay, onToggle,
                       onRefresh, onOpen, onClose,
                       onSearch, onRetry, onMore, uiState,
                       flagsA, flagsB, composer, changed, changed1);
        return Unit.INSTANCE;
    }
}
