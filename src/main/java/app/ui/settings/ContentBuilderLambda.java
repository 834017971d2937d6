/*
 * Function2 callback that renders a label together with a stored ComposableLambda. When invoked
 * with a Composer, it hands both either to ComposableActions.LabelContent or to
 * DialogHelpers.DialogContent, depending on the mode fixed at construction.
 */
package app.ui.settings;

import app.state.Composer;
import app.state.ComposeRuntime;
import app.state.lambda.ComposableLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentBuilderLambda implements Function2 {
    public final int mode;
    public final String label;
    public final ComposableLambda state;

    public ContentBuilderLambda(String label, ComposableLambda state, int changed, int mode) {
        this.mode = mode;
        this.label = label;
        this.state = state;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        final int mode = this.mode;
        // The second argument must be a non-null Integer for the cast below to succeed. Its value
        // is not read.
        Composer composer = (Composer) o1;
        ((Integer) o2).getClass();
        // Mode 0 selects LabelContent. Any other mode, negative values included, falls to
        // DialogContent. Both branches pass changedFlags(49), so the flags do not vary between
        // instances.
        switch (mode) {
            case 0:
                final String label = this.label;
                int labelFlags = ComposeRuntime.changedFlags(49);
                ComposableActions.LabelContent(label, this.state, composer, labelFlags);
                return Unit.INSTANCE;
            default:
                final String label2 = this.label;
                int dialogFlags = ComposeRuntime.changedFlags(49);
                DialogHelpers.DialogContent(label2, this.state, composer, dialogFlags);
                return Unit.INSTANCE;
        }
    }

}
