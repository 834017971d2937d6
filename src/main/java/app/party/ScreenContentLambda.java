/*
 * Captures every argument of CodeEntryKt.PartyPanel at construction and replays them on each
 * invocation as a two-argument Kotlin function. The first invoke argument is cast to a Composer,
 * and the stored values are passed positionally to PartyPanel in constructor order, followed by
 * the composer and a flags value derived from the constant 1. All captured fields are final, so
 * each invocation renders with the same inputs; new inputs need a new instance.
 */
package app.party;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.party2.PartyMedia;
import app.party2.PartyProfile;
import app.party2.PartyUiState;
import app.state.ComposeRuntime;
import app.state.Composer;
import app.ui.modifier.Modifier;

public final class ScreenContentLambda implements Function2 {
    public final PartyUiState screenState;
    public final PartyProfile navigator;
    public final PartyMedia modifier;
    public final boolean isHost;
    public final boolean canControl;
    public final boolean showJoin;
    public final Function0 onJoin;
    public final Function0 onLeave;
    public final Function0 onInvite;
    public final Function0 onSettings;
    public final Function0 onPlayPause;
    public final Function1 onVolume;
    public final Function1 onSeek;
    public final Function1 onMemberClick;
    public final Long timeout;
    public final Function0 onBack;
    public final Function0 onRefresh;
    public final Modifier contentModifier;

    /**
     * The parameter order must stay aligned with PartyPanel's, since invoke forwards the fields in
     * this same order.
     */
    public ScreenContentLambda(PartyUiState screenState, PartyProfile navigator,
                               PartyMedia modifier, boolean isHost, boolean canControl, boolean showJoin,
                               Function0 onJoin, Function0 onLeave, Function0 onInvite, Function0 onSettings,
                               Function0 onPlayPause, Function1 onVolume, Function1 onSeek,
                               Function1 onMemberClick, Long timeout, Function0 onBack, Function0 onRefresh,
                               Modifier contentModifier, int flags) {
        this.screenState = screenState;
        this.navigator = navigator;
        this.modifier = modifier;
        this.isHost = isHost;
        this.canControl = canControl;
        this.showJoin = showJoin;
        this.onJoin = onJoin;
        this.onLeave = onLeave;
        this.onInvite = onInvite;
        this.onSettings = onSettings;
        this.onPlayPause = onPlayPause;
        this.onVolume = onVolume;
        this.onSeek = onSeek;
        this.onMemberClick = onMemberClick;
        this.timeout = timeout;
        this.onBack = onBack;
        this.onRefresh = onRefresh;
        this.contentModifier = contentModifier;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        // Throws ClassCastException if the first argument is not a Composer.
        Composer composer = (Composer) o;
        ((Number) o2).intValue();
        // The constant 1 goes through ComposeRuntime.updateChangedFlags, and the result becomes
        // PartyPanel's final argument.
        int changed = ComposeRuntime.updateChangedFlags(1);
        CodeEntryKt.PartyPanel(this.screenState, this.navigator, this.modifier, this.isHost, this.canControl, this.showJoin, this.onJoin, this.onLeave, this.onInvite, this.onSettings, this.onPlayPause, this.onVolume, this.onSeek, this.onMemberClick, this.timeout, this.onBack, this.onRefresh, this.contentModifier, composer, changed);
        // Function2.invoke must return an object, so it returns the shared Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
