/*
 * Holds the arguments of one styledLabel call so the call can be replayed later as a two-argument
 * function of a composer and a change mask. invoke checks only the types of those two arguments.
 * It then passes the captured title, enabled flag, five focus requesters and click handler to
 * styledLabel in capture order and returns Unit.
 */
package app.ui;

import app.focus.FocusRequester;
import app.state.Composer;
import app.state.ComposeRuntime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentSectionLambda implements Function2 {
    public final String $title;
    public final boolean $isEnabled;
    public final FocusRequester $primaryContent;
    public final FocusRequester $secondaryContent;
    public final FocusRequester $tertiaryContent;
    public final FocusRequester $quaternaryContent;
    public final FocusRequester $trailingContent;
    public final Function0 $onClick;
    public final int $$changed;

    public ContentSectionLambda(String title, boolean isEnabled, FocusRequester primaryContent, FocusRequester secondaryContent,
            FocusRequester tertiaryContent, FocusRequester quaternaryContent, FocusRequester trailingContent,
            Function0 onClick, int changed) {
        this.$title = title;
        this.$isEnabled = isEnabled;
        this.$primaryContent = primaryContent;
        this.$secondaryContent = secondaryContent;
        this.$tertiaryContent = tertiaryContent;
        this.$quaternaryContent = quaternaryContent;
        this.$trailingContent = trailingContent;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // A first argument that is not a Composer throws ClassCastException, and the getClass call
        // on the next line throws NullPointerException for a null change mask.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Sets the lowest bit of the captured flags before normalising them through
        // updateChangedFlags.
        int changed = ComposeRuntime.updateChangedFlags(this.$$changed | 1);
        // Each requester is cast to the parameter type styledLabel declares, so an incompatible
        // requester fails here with ClassCastException rather than at construction.
        DetailComponentsKt.styledLabel(this.$title, this.$isEnabled, (c2.a0_2) this.$primaryContent, (c2.a0_2) this.$secondaryContent,
                (c2.a0_2) this.$tertiaryContent, (c2.a0_2) this.$quaternaryContent, (c2.a0_2) this.$trailingContent, this.$onClick);
        return Unit.INSTANCE;
    }
}
