/*
 * Draws one of two settings screen bodies from two stored objects whose real types depend on kind.
 * kind 0 treats them as a ScreenState and a ComposableLambda for
 * SettingsComponents.SettingsContainer; any other kind treats them as a DefaultSettingsState and a
 * FocusRequester for DialogHelpers.defaultSettingsContent. Both paths OR changedBits with 1 for
 * the changed value and pass flags unchanged.
 */
package app.ui.settings;

import app.state.ComposeRuntime;
import app.state.Composer;
import app.ui.focus.FocusRequester;
import app.ui.modifier.ScreenState;
import app.state.lambda.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentComposable implements Function2 {
    public final int kind;
    public final int changedBits;
    public final int flags;
    /**
     * Typed as Object because its type varies with kind; the constructor does not check it, so a
     * mismatch appears only as a ClassCastException when invoke runs.
     */
    public final Object screenState;
    public final Object sectionState;

    public ScreenContentComposable(Object sectionState, Object screenState, int changedBits, int flags, int kind) {
        this.kind = kind;
        this.sectionState = sectionState;
        this.screenState = screenState;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                // For kind 0, sectionState must be a ScreenState and screenState a
                // ComposableLambda.
                ScreenState first = (ScreenState) this.sectionState;
                ComposableLambda second = (ComposableLambda) this.screenState;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                SettingsComponents.SettingsContainer(first, second, composer, ComposeRuntime.updateChangedFlags(this.changedBits | 1), this.flags);
                return Unit.INSTANCE;
            }
            default: {
                // Every kind other than 0 needs sectionState to be a DefaultSettingsState and
                // screenState a FocusRequester.
                DefaultSettingsState first = (DefaultSettingsState) this.sectionState;
                FocusRequester second = (FocusRequester) this.screenState;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                DialogHelpers.defaultSettingsContent(first, second, composer, ComposeRuntime.updateChangedFlags(this.changedBits | 1), this.flags);
                return Unit.INSTANCE;
            }
        }
    }
}
