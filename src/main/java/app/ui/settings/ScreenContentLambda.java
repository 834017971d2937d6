/*
 * Function2 callback that replays a MemberTierPresenter.MembershipDialog call. It passes the
 * stored enabled and showDetails flags, two FocusRequesters and a dismiss handler, together with
 * the Composer it is invoked with.
 */
package app.ui.settings;

import focus.FocusRequester;
import app.state.Composer;
import app.state.ComposeRuntime;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final boolean enabled;
    public final FocusRequester state;
    public final FocusRequester modifier;
    public final boolean showDetails;
    public final Function0 onDismiss;
    public final int flags;

    public ScreenContentLambda(boolean enabled, FocusRequester state, FocusRequester modifier, boolean showDetails, Function0 onDismiss, int flags) {
        this.enabled = enabled;
        this.state = state;
        this.modifier = modifier;
        this.showDetails = showDetails;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // The second argument is unboxed with intValue, which throws on null or a non-Integer. The
        // resulting number is discarded.
        Composer composer = (Composer) o1;
        ((Integer) o2).intValue();
        // flags gets its lowest bit set before changedFlags, so 6 becomes 7 and 7 stays 7.
        int updatedFlags = ComposeRuntime.changedFlags(flags | 1);
        MemberTierPresenter.MembershipDialog(enabled, state, modifier, showDetails, onDismiss, composer, updatedFlags);
        return Unit.INSTANCE;
    }

}
