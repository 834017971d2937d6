/*
 * Holds one call's arguments and, when invoked as a Kotlin two-argument function, runs either
 * MediaUtils.ProvideContentColor or MediaSyncWorker.syncContent with them, picking by mode.
 */
package app.ui2;

import app.privavia.MediaUtils;

import app.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.state.ComposeRuntime;
import app.state.Composer;

public final class DualModeLambda implements Function2 {
    public final int mode;
    public final long duration;
    public final TextStyle state;
    public final Function2 content;
    public final int flags;

    /**
     * The mode parameter comes last but decides the target: 0 gives ProvideContentColor and any
     * other value gives syncContent.
     */
    public DualModeLambda(long duration, TextStyle state, Function2 content, int flags, int mode) {
        this.mode = mode;
        this.duration = duration;
        this.state = state;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        switch (mode) {
            case 0:
                Composer composer = (Composer) o;
                ((Number) o2).intValue();
                // Both branches OR flags with 1 before updateChangedFlags, so flags 4 becomes 5;
                // the other arguments pass through unchanged.
                int changed = ComposeRuntime.updateChangedFlags(flags | 1);
                MediaUtils.ProvideContentColor(duration, this.state, this.content, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) o;
                ((Number) o2).intValue();
                int changed2 = ComposeRuntime.updateChangedFlags(flags | 1);
                MediaSyncWorker.syncContent(duration, this.state, this.content, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
