/*
 * Captures a title, a source, a position, two scale factors and a muted flag. When called with a
 * composer, it renders them through ChannelLoader.renderText and returns Unit.
 */
package app.home;

import app.state.i_2;
import app.state.o_2;
import i3.r0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerOverlayLambda implements Function2 {
    public final String title;
    public final r0_2 source;
    public final long positionMs;
    public final float scaleX;
    public final float scaleY;
    public final boolean muted;

    public PlayerOverlayLambda(String title, r0_2 source, long positionMs, float scaleX, float scaleY, boolean muted, int changed) {
        this.title = title;
        this.source = source;
        this.positionMs = positionMs;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.muted = muted;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        ((Integer)changedObj).intValue();
        // The caller's changed value is unboxed and then replaced by i_2.I(1) for renderText; a
        // null or non-Integer argument throws first.
        int changed = i_2.I(1);
        ChannelLoader.renderText(title, source, positionMs, scaleX, scaleY, muted,
                        (o_2)composerObj, changed);
        return Unit.INSTANCE;
    }
}
