/*
 * Stores the arguments of an editable-list call so the composer can replay it. kind 0 replays
 * ListEditor.EditableList and any other kind replays EditableListAlternate. Both variants receive
 * the same tag, key, text style, line limit, select and dismiss callbacks, the composer, and flags
 * rebuilt from 1.
 */
package app.layout;

import app.state.ComposeRuntime;
import app.state.Composer;

import keys.EntryKey;

import text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambdaE implements Function2 {
    public final int kind;
    public final String tag;
    public final EntryKey key;
    public final TextStyle textStyle;
    public final int maxLines;
    public final Function1 onSelect;
    public final Function1 onDismiss;

    /**
     * kindArg comes last and is final, so the variant chosen here is fixed for the whole life of
     * the object.
     */
    public ContentLambdaE(String tagArg, EntryKey keyArg, TextStyle textStyleArg, int maxLinesArg, Function1 onSelectArg, Function1 onDismissArg, int changed, int kindArg) {
        this.kind = kindArg;
        this.tag = tagArg;
        this.key = keyArg;
        this.textStyle = textStyleArg;
        this.maxLines = maxLinesArg;
        this.onSelect = onSelectArg;
        this.onDismiss = onDismissArg;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int changed = ComposeRuntime.updateChangedFlags(1);
                ListEditor.EditableList(this.tag, this.key, this.textStyle, this.maxLines, this.onSelect, this.onDismiss, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                int changed2 = ComposeRuntime.updateChangedFlags(1);
                ListEditor.EditableListAlternate(this.tag, this.key, this.textStyle, this.maxLines, this.onSelect, this.onDismiss, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
