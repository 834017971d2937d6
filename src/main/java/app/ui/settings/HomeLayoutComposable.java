/*
 * Captures a HomeLayout, an enabled flag, a click callback and a Modifier, and draws that layout
 * when the Composer-and-Integer function is invoked.
 */
package app.ui.settings;

import app.home3.HomeSection;
import app.state.Composer;
import app.state.ComposeRuntime;
import app.ui.modifier.Modifier;
import com.sysalin.tv.domain.model.HomeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback that draws one home layout. Both kinds draw it through HomeSection.display
 * (the settings' home layout item), with the same four arguments.
 */
public final class HomeLayoutComposable implements Function2 {
    /**
     * Chooses only which fixed number is given to updateChangedFlags in invoke; the drawing call
     * and its four leading arguments are the same for every kind.
     */
    public final int kind;
    public final HomeLayout layout;
    public final boolean enabled;
    public final Function0 onClick;
    public final Modifier state;

    /**
     * The changed parameter is not stored; invoke builds its changed value from constants.
     */
    public HomeLayoutComposable(HomeLayout layout, boolean enabled, Function0 onClick, Modifier state, int changed, int kind) {
        this.kind = kind;
        this.layout = layout;
        this.enabled = enabled;
        this.onClick = onClick;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // kind 0 builds its changed value from 1.
                int changed = ComposeRuntime.updateChangedFlags(1);
                HomeSection.display(this.layout, this.enabled, this.onClick, this.state, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Any kind other than 0 builds its changed value from 391 instead, so kinds 1, 2
                // or -1 all take this branch.
                int changed = ComposeRuntime.updateChangedFlags(391);
                HomeSection.display(this.layout, this.enabled, this.onClick, this.state, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
