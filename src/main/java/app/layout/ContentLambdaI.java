/*
 * Replays AppUtils3.RenderTextCell with a stored label, key, text style, width, height and
 * callback whenever the composer invokes it.
 */
package app.layout;

import app.util.AppUtils3;

import app.state.ComposeRuntime;
import app.state.Composer;

import keys.EntryKey;

import text.TextStyle;

import io.sentry.android.core.c0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambdaI implements Function2 {
    public final String label;
    public final EntryKey key;
    public final TextStyle textStyle;
    public final int width;
    public final int height;
    public final c0_2 callback;
    public final int flags;

    public ContentLambdaI(String label, EntryKey key, TextStyle textStyle, int width, int height, c0_2 callbackArg, int flags) {
        this.label = label;
        this.key = key;
        this.textStyle = textStyle;
        this.width = width;
        this.height = height;
        this.callback = callbackArg;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // Flags reach the call with their lowest bit set, so stored flags of 0 become 1 before the
        // update.
        int changed = ComposeRuntime.updateChangedFlags(this.flags | 1);
        AppUtils3.RenderTextCell(this.label, this.key, this.textStyle, this.width, this.height, this.callback, composer, changed);
        return Unit.INSTANCE;
    }
}
