/*
 * Function2 that replays PlayerSettingsKt.settingsNavRow with the captured view model and
 * modifier; both variant branches make the same call, so variant does not change what runs.
 */
package app.player;

import app.state.ComposeRuntime;
import app.state.Composer;
import app.ui.modifier.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlagsRecomposeAction implements Function2 {
    public final int variant;
    public final PlayerHost viewModel;
    public final Modifier modifier;
    public final int changedFlags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                Composer arg1 = (Composer) p1;
                ((Integer) p2).intValue();
                // changedFlags | 1 sets bit 0 before updateChangedFlags, so a stored mask of 4
                // becomes 5; the composer and this mask are the only inputs that vary between
                // calls.
                PlayerSettingsKt.settingsNavRow(this.viewModel, this.modifier, arg1, ComposeRuntime.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                Composer arg12 = (Composer) p1;
                ((Integer) p2).intValue();
                PlayerSettingsKt.settingsNavRow(this.viewModel, this.modifier, arg12, ComposeRuntime.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }

    public FlagsRecomposeAction(PlayerHost viewModel, Modifier modifier, int changedFlags, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }
}
