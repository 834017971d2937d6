/*
 * Holds every argument of one MemberTierPresenter.render call so that the composer can repeat that
 * call later. The composer does this through the Function2 interface, passing itself and an int.
 * Apart from the composer, all the values come from the fields set at construction.
 */
package app.ui.settings;

import com.sysalin.tv.domain.model.MembershipOverviewState;

import app.state.Composer;
import app.state.ComposeRuntime;
import app.ui.focus.FocusRequester;
import app.ui.modifier.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MembershipOverviewContent implements Function2 {
    public final MembershipOverviewState state;
    public final FocusRequester focusRequester;
    public final boolean primaryActionEnabled;
    public final boolean secondaryActionEnabled;
    public final Function0 onPrimaryAction;
    public final Function0 onSecondaryAction;
    public final Modifier modifier;
    public final int changedFlags;

    public MembershipOverviewContent(MembershipOverviewState membershipOverviewState, FocusRequester focusRequester, boolean z, boolean z2, Function0 function0, Function0 function02, Modifier modifier, int i) {
        this.state = membershipOverviewState;
        this.focusRequester = focusRequester;
        this.primaryActionEnabled = z;
        this.secondaryActionEnabled = z2;
        this.onPrimaryAction = function0;
        this.onSecondaryAction = function02;
        this.modifier = modifier;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing in 1 sets bit 0 of the stored flags before they pass through updateChangedFlags.
        // For example, a stored 6 is sent as 7.
        MemberTierPresenter.render(this.state, this.focusRequester, this.primaryActionEnabled, this.secondaryActionEnabled, this.onPrimaryAction, this.onSecondaryAction, this.modifier, composer, ComposeRuntime.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
