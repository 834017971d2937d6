/*
 * Restart lambda for PlayerUtils.settingsRow: it keeps all twelve arguments of one call and
 * replays that call with the composer it is given. The Integer argument is unboxed but unused; the
 * stored changedFlags gets bit 0 set and goes through updateChangedFlags, while defaultFlags is
 * passed unchanged.
 */
package app.player;

import app.state.lambda.ComposableLambda;
import app.layout.PaddingValues;
import app.state.ComposeRuntime;
import app.state.Composer;
import app.ui.modifier.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PlayerSettingsAction implements Function2 {
    public final boolean selected;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final boolean focused;
    public final boolean highlighted;
    public final long containerColor;
    public final PaddingValues contentPadding;
    public final Function2 leadingContent;
    public final ComposableLambda content;
    /**
     * changedFlags is the changed mask of the call being replayed; a stored 6 is sent as 7.
     */
    public final int changedFlags;
    /**
     * defaultFlags is passed through untouched; only changedFlags gets bit 0 added.
     */
    public final int defaultFlags;

    public PlayerSettingsAction(boolean selected, Function0 onClick, Modifier modifier, boolean enabled, boolean focused, boolean highlighted, long containerColor, PaddingValues contentPadding, Function2 leadingContent, ComposableLambda content, int changedFlags, int defaultFlags) {
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.focused = focused;
        this.highlighted = highlighted;
        this.containerColor = containerColor;
        this.contentPadding = contentPadding;
        this.leadingContent = leadingContent;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer p12 = (Composer) p1;
        ((Integer) p2).intValue();
        // Argument order matches the constructor, with the composer and both masks last.
        PlayerUtils.settingsRow(this.selected, this.onClick, this.modifier, this.enabled, this.focused, this.highlighted, this.containerColor, this.contentPadding, this.leadingContent, this.content, p12, ComposeRuntime.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
