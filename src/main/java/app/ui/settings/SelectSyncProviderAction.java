/*
 * A callback over three mutable states whose effect is chosen by kind, the constructor's last
 * argument. Kinds 0, 1 and 2 set the first two states to null and then store TRAKT, SIMKL or
 * PRIVAVIA in the third. Any other kind treats the three states as k1_2 and, through SidebarUi,
 * sets expanded to true, closing to false and the focus flag to true.
 */
package app.ui.settings;

import app.di.SidebarUi;
import app.state.MutableState;
import data.sync.AddonDescriptor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectSyncProviderAction implements Function0 {
    public final int kind;
    public final MutableState accessTokenState;
    public final MutableState refreshTokenState;
    public final MutableState providerState;

    public SelectSyncProviderAction(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int i) {
        this.kind = i;
        this.accessTokenState = mutableState;
        this.refreshTokenState = mutableState2;
        this.providerState = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Cases 0 to 2 differ only in the descriptor written last. In each of them the two
                // states before it are set to null first.
                this.accessTokenState.setValue(null);
                this.refreshTokenState.setValue(null);
                this.providerState.setValue(AddonDescriptor.TRAKT);
                return Unit.INSTANCE;
            case 1:
                this.accessTokenState.setValue(null);
                this.refreshTokenState.setValue(null);
                this.providerState.setValue(AddonDescriptor.SIMKL);
                return Unit.INSTANCE;
            case 2:
                this.accessTokenState.setValue(null);
                this.refreshTokenState.setValue(null);
                this.providerState.setValue(AddonDescriptor.PRIVAVIA);
                return Unit.INSTANCE;
            case 3:
                // Here the states must really be k1_2 instances, or the casts throw
                // ClassCastException. Case 3 and the default run identical code, so every kind
                // other than 0, 1 or 2 behaves the same way.
                SidebarUi.setPanelExpanded((app.state.k1_2) this.accessTokenState, true);
                SidebarUi.setPanelClosing((app.state.k1_2) this.refreshTokenState, false);
                SidebarUi.setFocusFlag((app.state.k1_2) this.providerState, true);
                return Unit.INSTANCE;
            default:
                SidebarUi.setPanelExpanded((app.state.k1_2) this.accessTokenState, true);
                SidebarUi.setPanelClosing((app.state.k1_2) this.refreshTokenState, false);
                SidebarUi.setFocusFlag((app.state.k1_2) this.providerState, true);
                return Unit.INSTANCE;
        }
    }
}
