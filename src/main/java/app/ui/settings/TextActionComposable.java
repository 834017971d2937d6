/*
 * Draws a two-line text block from a title, a subtitle and a Modifier when invoked with a Composer
 * and an Integer. kind 0 uses ContentBlock.contentBlock, kind 1 the info row in the settings
 * package, and any other kind AuthScreenKt.StatRow.
 */
package app.ui.settings;

import app.account.ui.AuthScreenKt;
import app.state.ComposeRuntime;
import app.state.Composer;
import app.ui.modifier.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextActionComposable implements Function2 {
    public final int kind;
    public final Modifier state;
    public final String subtitle;
    public final String title;

    /**
     * The changed parameter is not kept; each branch of invoke uses its own constant for
     * updateChangedFlags.
     */
    public TextActionComposable(int changed, int kind, String title, String subtitle, Modifier state) {
        this.kind = kind;
        this.title = title;
        this.subtitle = subtitle;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0: {
                // Kinds 0 and 1 both build their changed value from 385; the last branch uses 1.
                int changed = ComposeRuntime.updateChangedFlags(385);
                ContentBlock.contentBlock(this.title, this.subtitle, this.state, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = ComposeRuntime.updateChangedFlags(385);
                BellebexSettingsKt2.BellebexInfoRow(this.title, this.subtitle, this.state, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = ComposeRuntime.updateChangedFlags(1);
                // Here state is cast to x1.q_2, so for this kind the stored Modifier must also be
                // of that type or the call throws ClassCastException.
                AuthScreenKt.StatRow(this.title, this.subtitle, (x1.q_2) this.state, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
