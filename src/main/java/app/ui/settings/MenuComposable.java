/*
 * Holds a FocusRequester and a Modifier and draws a menu piece from them when invoked with a
 * Composer and an Integer. kind 0 draws BooleanToggle.menuItem; any other kind draws
 * DialogHelpers.menuBlock, both with the same two stored arguments.
 */
package app.ui.settings;

import app.state.ComposeRuntime;
import app.state.Composer;
import app.ui.focus.FocusRequester;
import app.ui.modifier.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MenuComposable implements Function2 {
    public final int kind;
    public final FocusRequester state;
    public final Modifier menuState;

    public MenuComposable(FocusRequester state, Modifier menuState, int changed, int kind) {
        this.kind = kind;
        this.state = state;
        this.menuState = menuState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The branches also differ in the number given to updateChangedFlags, 7 for the menu item
        // and 1 for the block, so moving a call to the other branch must keep its own number.
        switch (kind) {
            case 0: {
                int changed = ComposeRuntime.updateChangedFlags(7);
                BooleanToggle.menuItem(this.state, this.menuState, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = ComposeRuntime.updateChangedFlags(1);
                DialogHelpers.menuBlock(this.state, this.menuState, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
