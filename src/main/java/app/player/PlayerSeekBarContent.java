/*
 * Holds the arguments of PlayerUtils.PlayerSeekBar and composes it when invoked as a content
 * lambda, forwarding the fields in the order they were given.
 */
package app.player;

import app.state.ComposeRuntime;
import app.state.Composer;
import app.ui.modifier.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerSeekBarContent implements Function2 {
    public final boolean visible;
    public final long positionMs;
    public final long durationMs;
    public final int trackCount;
    public final int markerCount;
    public final float scale;
    public final Modifier modifier;

    /**
     * n3 is dropped, and invoke always passes flags built from 1 instead. resizeMode is stored as
     * scale.
     */
    public PlayerSeekBarContent(boolean bl, long positionMs, long durationMs, int n, int n2, float resizeMode, Modifier modifier, int n3) {
        this.visible = bl;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.trackCount = n;
        this.markerCount = n2;
        this.scale = resizeMode;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        int n = ComposeRuntime.updateChangedFlags(1);
        PlayerUtils.PlayerSeekBar(this.visible, this.positionMs, this.durationMs, this.trackCount, this.markerCount, this.scale, this.modifier, composer, n);
        return Unit.INSTANCE;
    }
}
