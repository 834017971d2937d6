/*
 * One composable callback class serves two render targets, chosen by which constructor ran. The
 * constructor taking a MembershipOverviewState sets kind 1 and renders through
 * MemberTierPresenter, while the one taking two Strings sets kind 0 and renders through
 * SimklCollector. Several fields are typed loosely so that both layouts fit, and invoke casts them
 * back according to kind.
 */
package settings;

import com.sysalin.tv.domain.model.MembershipOverviewState;

import app.state.lambda.ComposableLambda;
import focus.FocusRequester;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.ui.modifier.Modifier;
import painter.IconPainter;
import app.state.ComposeRuntime;
import app.state.Composer;

public final class MembershipOverviewLambda implements Function2 {
    public final int kind;

    /**
     * Holds a MembershipOverviewState for kind 1 and the second String for kind 0.
     */
    public final Object state;
    public final String title;
    public final FocusRequester focusRequester;
    /**
     * Despite its name, this holds a second FocusRequester for kind 1 and an IconPainter for kind
     * 0.
     */
    public final Object iconPainter;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function0 onLongClick;
    /**
     * Holds a Function0 for kind 1 and a ComposableLambda for kind 0; a value of the other type
     * would fail the cast in invoke.
     */
    public final Function composable;
    public final Modifier modifier;

    public MembershipOverviewLambda(MembershipOverviewState state, String str, FocusRequester focusRequester, FocusRequester focusRequester2, boolean z, Function0 function0, Function0 function02, Function0 function03, Modifier modifier, int i) {
        this.kind = 1;

        this.state = state;
        this.title = str;
        this.focusRequester = focusRequester;
        this.iconPainter = focusRequester2;
        this.enabled = z;
        this.onClick = function0;
        this.onLongClick = function02;
        this.composable = function03;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (this.kind) {
            case 0:
                // Each branch uses its own fixed changed constant, so captured values never alter
                // the mask.
                int i = ComposeRuntime.changedFlags(100663297);
                // The title goes first and the String held in state second, so swapping the two
                // constructor Strings swaps them on screen.
                SimklCollector.render(this.title, (String) this.state, this.enabled, this.onClick, this.modifier, (IconPainter) this.iconPainter, this.focusRequester, this.onLongClick, (ComposableLambda) this.composable, composer, i);
                return Unit.INSTANCE;
            default:
                int i2 = ComposeRuntime.changedFlags(1772929);
                MemberTierPresenter.render((MembershipOverviewState) this.state, this.title, this.focusRequester, (FocusRequester) this.iconPainter, this.enabled, this.onClick, this.onLongClick, (Function0) this.composable, this.modifier, composer, i2);
                return Unit.INSTANCE;
        }
    }

    public MembershipOverviewLambda(String str, String str2, boolean z, Function0 function0, Modifier modifier, IconPainter iconPainter, FocusRequester focusRequester, Function0 function02, ComposableLambda composableLambda, int i) {
        this.kind = 0;

        this.title = str;
        this.state = str2;

        this.enabled = z;
        this.onClick = function0;
        this.modifier = modifier;
        this.iconPainter = iconPainter;
        this.focusRequester = focusRequester;
        this.onLongClick = function02;
        this.composable = composableLambda;
    }
}
