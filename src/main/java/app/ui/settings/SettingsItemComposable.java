/*
 * Draws one player-settings entry from a PlayerSettings object and a change callback when invoked
 * with a Composer and an Integer. kind chooses the drawing function, while every branch passes the
 * same two stored arguments and a changed value from changedBits ORed with 1.
 */
package app.ui.settings;

import app.state.ComposeRuntime;
import app.state.Composer;
import com.sysalin.tv.data.local.PlayerSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsItemComposable implements Function2 {
    public final PlayerSettings dataSource;
    public final int kind;
    public final int changedBits;
    public final Function1 onChange;

    public SettingsItemComposable(PlayerSettings playerSettings, Function1 onChange, int changedBits, int kind) {
        this.kind = kind;
        this.dataSource = playerSettings;
        this.onChange = onChange;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // kind 0 draws playerSettingsEntry, 1 and 2 both draw playerSettingsSwitch, 3 draws
        // BooleanToggle.playerToggle, and any other value, such as 4 or -1, draws playerToggleAlt.
        switch (kind) {
            case 0: {
                // ORing with 1 sets the lowest bit before updateChangedFlags, so changedBits 6 is
                // sent as 7 and 7 stays 7; the same derivation is repeated in each branch.
                int changed = ComposeRuntime.updateChangedFlags(this.changedBits | 1);
                SettingsActions.playerSettingsEntry(this.dataSource, this.onChange, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = ComposeRuntime.updateChangedFlags(this.changedBits | 1);
                SettingsActions.playerSettingsSwitch(this.dataSource, this.onChange, composer, changed);
                return Unit.INSTANCE;
            }
            case 2: {
                int changed = ComposeRuntime.updateChangedFlags(this.changedBits | 1);
                SettingsActions.playerSettingsSwitch(this.dataSource, this.onChange, composer, changed);
                return Unit.INSTANCE;
            }
            case 3: {
                int changed = ComposeRuntime.updateChangedFlags(this.changedBits | 1);
                BooleanToggle.playerToggle(this.dataSource, this.onChange, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = ComposeRuntime.updateChangedFlags(this.changedBits | 1);
                BooleanToggle.playerToggleAlt(this.dataSource, this.onChange, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
