/*
 * Replays a layoutNodeMethods call with a stored modifier, time, scale and flags each time the
 * composer invokes it.
 */
package app.layout;

import app.util.AppUtils;

import app.state.ComposeRuntime;
import app.state.Composer;

import app.ui.modifier.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambdaC implements Function2 {
    public final Modifier modifier;
    public final long timeMillis;
    public final float scale;
    public final int mask;
    public final int flags;

    /**
     * Parameter order differs from field order: scale, mask and flags come first, then the time,
     * and the modifier comes last.
     */
    public ContentLambdaC(float scale, int mask, int flags, long timeMillisArg, Modifier modifier) {
        this.modifier = modifier;
        this.timeMillis = timeMillisArg;
        this.scale = scale;
        this.mask = mask;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // Sets the lowest bit of the stored mask before the update, so a mask of 6 becomes 7;
        // flags goes through unchanged as the trailing argument.
        int changed = ComposeRuntime.updateChangedFlags(this.mask | 1);
        AppUtils.layoutNodeMethods(this.modifier, this.timeMillis, this.scale, composer, changed, this.flags);
        return Unit.INSTANCE;
    }
}
