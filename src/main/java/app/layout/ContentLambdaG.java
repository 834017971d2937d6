/*
 * Captures the full argument list of ListEditor.EditableListPanel, including two separate
 * change-flag words, so the composer can replay the panel during recomposition. invoke casts the
 * composer, checks that the second argument is an Integer, rebuilds both flag words and forwards
 * every stored value in constructor order.
 */
package app.layout;

import app.state.ComposeRuntime;
import app.state.Composer;

import app.state.lambda.ComposableLambda;

import keys.EntryKey;

import model.ListModel;

import theme.ListColors;
import theme.ListSizes;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambdaG implements Function2 {
    public final String label;
    public final EntryKey key;
    public final EntryKey secondaryKey;
    public final int mask;
    public final int flags;
    public final int extraFlags;
    public final ListModel model;
    public final ListColors colors;
    public final ListSizes sizes;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final ComposableLambda style;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The fourteen parameters map one to one onto the fields. mask, flags and extraFlags reach the
     * panel as ordinary arguments, separate from the two change-flag words.
     */
    public ContentLambdaG(String label, EntryKey key, EntryKey secondaryKeyArg, int mask, int flags, int extraFlags, ListModel model, ListColors colors, ListSizes sizes, Function1 onClick, Function1 onLongClickArg, ComposableLambda style, int changedFlags, int defaultFlags) {
        this.label = label;
        this.key = key;
        this.secondaryKey = secondaryKeyArg;
        this.mask = mask;
        this.flags = flags;
        this.extraFlags = extraFlags;
        this.model = model;
        this.colors = colors;
        this.sizes = sizes;
        this.onClick = onClick;
        this.onLongClick = onLongClickArg;
        this.style = style;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // Only the first flag word gets its lowest bit forced on, so changedFlags 4 becomes 5;
        // defaultFlags is updated exactly as stored.
        int changed1 = ComposeRuntime.updateChangedFlags(this.changedFlags | 1);
        int changed2 = ComposeRuntime.updateChangedFlags(this.defaultFlags);
        ListEditor.EditableListPanel(this.label, this.key, this.secondaryKey, this.mask, this.flags, this.extraFlags, this.model, this.colors, this.sizes, this.onClick, this.onLongClick, this.style, composer, changed1, changed2);
        return Unit.INSTANCE;
    }
}
