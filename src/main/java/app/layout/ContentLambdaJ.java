/*
 * Holds an annotated string, modifier, text style and flags so the composer can replay
 * annotated-text rendering. kind 0 replays RenderAnnotatedText and other kinds replay
 * RenderAnnotatedTextAlternate.
 */
package app.layout;

import app.util.AppUtils;

import app.state.ComposeRuntime;
import app.state.Composer;

import text.AnnotatedString;
import text.TextStyle;

import app.ui.modifier.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambdaJ implements Function2 {
    public final int kind;
    public final AnnotatedString source;
    public final Modifier modifier;
    public final TextStyle textStyle;
    public final int flags;

    /**
     * kindArg is the last parameter and is final, so one instance always replays the same variant.
     */
    public ContentLambdaJ(AnnotatedString sourceArg, Modifier modifierArg, TextStyle textStyleArg, int flagsArg, int kindArg) {
        this.kind = kindArg;
        this.source = sourceArg;
        this.modifier = modifierArg;
        this.textStyle = textStyleArg;
        this.flags = flagsArg;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int i = this.kind;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        switch (i) {
            case 0:
                int changed = ComposeRuntime.updateChangedFlags(this.flags | 1);
                AppUtils.RenderAnnotatedText(this.source, this.modifier, this.textStyle, composer, changed);
                return Unit.INSTANCE;
            default:
                int changed2 = ComposeRuntime.updateChangedFlags(this.flags | 1);
                AppUtils.RenderAnnotatedTextAlternate(this.source, this.modifier, this.textStyle, composer, changed2);
                return Unit.INSTANCE;
        }
    }
}
