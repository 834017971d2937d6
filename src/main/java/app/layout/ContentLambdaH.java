/*
 * Replays a table-rendering call from stored arguments when the composer re-invokes it. kind 0
 * calls AppUtils3.RenderTable and any other value calls RenderTableWithWidths. Both receive the
 * identical tag, key, weight, text style, AlignmentVertical value, width, height, callback and
 * flags.
 */
package app.layout;

import app.util.AppUtils3;

import app.state.ComposeRuntime;
import app.state.Composer;

import keys.EntryKey;

import text.TextStyle;

import app.ui.modifier.AlignmentVertical;

import io.sentry.android.core.c0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambdaH implements Function2 {
    public final int kind;
    public final String tag;
    public final EntryKey key;
    public final float weight;
    public final TextStyle textStyle;
    /**
     * Although named modifier, this field holds an AlignmentVertical, passed as-is in the slot
     * after the text style.
     */
    public final AlignmentVertical modifier;
    public final int width;
    public final int height;
    public final c0_2 callback;
    public final int flags;

    /**
     * kindArg comes last, right after flagsArg; swapping these two ints still compiles but selects
     * the wrong variant and the wrong flags.
     */
    public ContentLambdaH(String tagArg, EntryKey keyArg, float weightArg, TextStyle textStyleArg, AlignmentVertical modifierArg, int widthArg, int heightArg, c0_2 callbackArg, int flagsArg, int kindArg) {
        this.kind = kindArg;
        this.tag = tagArg;
        this.key = keyArg;
        this.weight = weightArg;
        this.textStyle = textStyleArg;
        this.modifier = modifierArg;
        this.width = widthArg;
        this.height = heightArg;
        this.callback = callbackArg;
        this.flags = flagsArg;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // Both branches set the lowest bit of the stored flags before the update, so flags
                // 2 are passed on as 3.
                int changed = ComposeRuntime.updateChangedFlags(this.flags | 1);
                AppUtils3.RenderTable(this.tag, this.key, this.weight, this.textStyle, this.modifier, this.width, this.height, this.callback, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int changed2 = ComposeRuntime.updateChangedFlags(this.flags | 1);
                AppUtils3.RenderTableWithWidths(this.tag, this.key, this.weight, this.textStyle, this.modifier, this.width, this.height, this.callback, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
