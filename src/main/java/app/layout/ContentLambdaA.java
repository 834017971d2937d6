/*
 * Packages the arguments of a text-rendering call so the composer can re-invoke it later as a
 * two-argument function. The kind set at construction decides on every invoke whether
 * RenderEntryText or RenderInlineText runs. Both receive the same stored tag, key, style and
 * content, plus fresh change flags.
 */
package app.layout;

import app.util.AppUtils3;

import app.state.ComposeRuntime;
import app.state.Composer;

import keys.EntryKey;

import text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

public final class ContentLambdaA implements Function2 {
    public final int kind;
    public final String tag;
    public final EntryKey key;
    public final TextStyle textStyle;
    public final Function5 content;

    /**
     * kind 0 selects RenderEntryText, and any other value, negative ones included, selects
     * RenderInlineText.
     */
    public ContentLambdaA(String tagArg, EntryKey keyArg, TextStyle textStyleArg, Function5 contentArg, int changed, int kindArg) {
        this.kind = kindArg;
        this.tag = tagArg;
        this.key = keyArg;
        this.textStyle = textStyleArg;
        this.content = contentArg;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int changed = ComposeRuntime.updateChangedFlags(1);
                AppUtils3.RenderEntryText(this.tag, this.key, this.textStyle, this.content, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int changed2 = ComposeRuntime.updateChangedFlags(1);
                AppUtils3.RenderInlineText(this.tag, this.key, this.textStyle, this.content, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
