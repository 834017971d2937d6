/*
 * Replays StreamInfoOverlay with the seven captured values; the composer it receives is cast but
 * not passed on, and the modifier is wrapped by x1.q_2.of before the call.
 */
package app.player;

import app.state.ComposeRuntime;
import app.state.Composer;
import app.ui.modifier.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that replays the stream info sheet (StreamInfoOverlay) with the captured arguments.
 */
public final class SettingsPanelAction implements Function2 {
    public final boolean visible;
    public final Function0 onDismiss;
    /**
     * streamInfo is held as given; this class only forwards it.
     */
    public final StreamInfoData streamInfo;
    public final boolean loading;
    public final boolean showDetails;
    public final Function0 onRetry;
    public final Modifier modifier;

    /**
     * The eighth argument is accepted but not stored.
     */
    public SettingsPanelAction(boolean visible, Function0 onDismiss, StreamInfoData streamInfo, boolean loading, boolean showDetails, Function0 onRetry, Modifier modifier, int unusedFlags) {
        this.visible = visible;
        this.onDismiss = onDismiss;
        this.streamInfo = streamInfo;
        this.loading = loading;
        this.showDetails = showDetails;
        this.onRetry = onRetry;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer p12 = (Composer) p1;
        ((Integer) p2).intValue();
        // The Integer passed in is not used.
        StreamUiKt.StreamInfoOverlay(this.visible, this.onDismiss, this.streamInfo, this.loading, this.showDetails, this.onRetry, x1.q_2.of(this.modifier));
        return Unit.INSTANCE;
    }
}
