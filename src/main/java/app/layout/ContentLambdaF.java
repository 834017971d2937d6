/*
 * One class serves two unrelated recomposition callbacks. The first constructor sets kind 0 and
 * replays ListEditor.EditableListItem; the second sets kind 1 and replays SelectableChip.Render.
 * The key, label and style fields are typed Object so each constructor can store a different type
 * in them, and invoke casts them back according to kind. The two int fields also swap roles
 * between the variants.
 */
package app.layout;

import focus.FocusRequester;

import app.collections.SelectableChip;

import app.state.ComposeRuntime;
import app.state.Composer;

import app.state.lambda.ComposableLambda;

import keys.EntryKey;

import app.ui.modifier.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambdaF implements Function2 {
    public final int kind;
    public final String tag;
    /**
     * Holds an EntryKey for kind 0 and a Modifier for kind 1.
     */
    public final Object key;
    public final int changedFlags;
    public final Function1 onClick;
    /**
     * Holds a Function1 for kind 0 and a String for kind 1; style likewise holds a
     * ComposableLambda or a FocusRequester.
     */
    public final Object label;
    public final Object style;
    public final int flags;

    public ContentLambdaF(String tag, EntryKey key, int changedFlags, Function1 onClick, Function1 label, ComposableLambda style, int flags) {
        this.kind = 0;
        this.tag = tag;
        this.key = key;
        this.changedFlags = changedFlags;
        this.onClick = onClick;
        this.label = label;
        this.style = style;
        this.flags = flags;
    }

    public ContentLambdaF(String tag, Function1 onClick, Modifier modifier, String label, FocusRequester style, int changedFlags, int flags) {
        this.kind = 1;
        this.tag = tag;
        this.onClick = onClick;
        this.key = modifier;
        this.label = label;
        this.style = style;
        this.changedFlags = changedFlags;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int i = this.kind;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        switch (i) {
            case 0:
                // These casts hold because only the constructor that sets kind 0 stores exactly
                // these types in the shared fields.
                EntryKey key = (EntryKey) this.key;
                Function1 labelFn = (Function1) this.label;
                ComposableLambda style = (ComposableLambda) this.style;
                // Kind 0 feeds flags into the update and passes changedFlags through as a plain
                // argument; kind 1 below does the reverse.
                int changed = ComposeRuntime.updateChangedFlags(this.flags | 1);
                ListEditor.EditableListItem(this.tag, key, this.changedFlags, this.onClick, labelFn, style, composer, changed);
                return Unit.INSTANCE;
            default:
                Modifier modifier = (Modifier) this.key;
                String labelText = (String) this.label;
                FocusRequester style2 = (FocusRequester) this.style;
                int changed2 = ComposeRuntime.updateChangedFlags(this.changedFlags | 1);
                SelectableChip.Render(this.tag, this.onClick, modifier, labelText, style2, composer, changed2, this.flags);
                return Unit.INSTANCE;
        }
    }
}
