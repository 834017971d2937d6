/*
 * Turns one callback value from a settings row into an action and hands it to the debug settings
 * view model's dispatch method. The kind chosen at construction decides both how the argument is
 * cast and which action is built. A caller must therefore pair each kind with the matching
 * argument type: a MemberTier for 0, an Integer for 2 and a Boolean for every other kind.
 */
package settings;

import app.ui.settings.*;
import com.sysalin.tv.domain.model.MemberTier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CatalogRowState implements Function1 {

    /**
     * Selects the branch in invoke; 0 to 4 map to fixed actions, and any other value, such as 5 or
     * -1, falls to the compose highlighter toggle.
     */
    public final int kind;

    public final DebugSettingsViewModel debugState;

    public CatalogRowState(DebugSettingsViewModel debugState, int i) {
        this.kind = i;

        this.debugState = debugState;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        // Every branch returns Unit.INSTANCE; a wrong argument type throws ClassCastException, and
        // a null Boolean or Integer throws NullPointerException on unboxing.
        switch (i) {
            case 0:
                MemberTier memberTier = (MemberTier) obj;
                SelectMemberTierAction event = new SelectMemberTierAction(memberTier);
                DebugSettingsViewModel debugState = this.debugState;
                debugState.dispatch(event);
                return Unit.INSTANCE;
            case 1:
                boolean z = ((Boolean) obj).booleanValue();
                ToggleSyncCodeFeatures event2 = new ToggleSyncCodeFeatures(z);
                DebugSettingsViewModel debugState2 = this.debugState;
                debugState2.dispatch(event2);
                return Unit.INSTANCE;
            case 2:
                Integer num = (Integer) obj;
                // The Integer is unboxed, so an argument of 3 dispatches a generate action
                // carrying the int 3.
                int intValue = num.intValue();
                GenerateLibraryItemsAction event3 = new GenerateLibraryItemsAction(intValue);
                DebugSettingsViewModel debugState3 = this.debugState;
                debugState3.dispatch(event3);
                return Unit.INSTANCE;
            case 3:
                boolean z2 = ((Boolean) obj).booleanValue();
                ToggleAccountTab event4 = new ToggleAccountTab(z2);
                DebugSettingsViewModel debugState4 = this.debugState;
                debugState4.dispatch(event4);
                return Unit.INSTANCE;
            case 4:
                boolean z3 = ((Boolean) obj).booleanValue();
                ToggleBufferLogs event5 = new ToggleBufferLogs(z3);
                DebugSettingsViewModel debugState5 = this.debugState;
                debugState5.dispatch(event5);
                return Unit.INSTANCE;
            default:
                boolean z4 = ((Boolean) obj).booleanValue();
                ToggleComposeHighlighter event6 = new ToggleComposeHighlighter(z4);
                DebugSettingsViewModel debugState6 = this.debugState;
                debugState6.dispatch(event6);
                return Unit.INSTANCE;
        }
    }
}
