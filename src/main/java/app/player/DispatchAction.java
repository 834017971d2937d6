/*
 * Restart-style Function2 that replays one of four composables with a captured title, subtitle,
 * modifier and flags, chosen by variant. Variants 0 and 1 call StreamInfoRow, 2 calls
 * SectionHeader.render, 3 calls SettingsHeader, and every other value falls through to
 * renderProfileBackground. The first constructor fixes variant 3 and the second fixes 4, so only
 * the six-argument constructor can reach 0, 1 or 2.
 */
package app.player;

import app.state.ComposeRuntime;
import app.state.Composer;
import app.ui.modifier.Modifier;
import app.ui.settings.SectionHeader;
import app.ui.settings.SettingsComponents;
import app.ui5.CatalogRowContent;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DispatchAction implements Function2 {
    public final int variant;
    public final String title;
    public final Modifier modifier;
    public final String subtitle;
    public final int flags;

    /**
     * The first int is ignored; flags is kept and later handed to SettingsHeader as its own
     * argument.
     */
    public DispatchAction(int unusedFlags, int flags, String title, String subtitle, Modifier modifier) {
        this.variant = 3;
        this.title = title;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            // The composer and the Integer are cast or unboxed but not passed on; StreamInfoRow
            // gets just the three captured values.
            case 0:
                Composer p12 = (Composer) p1;
                ((Integer) p2).intValue();
                // Variants 2 and 3 pass a changed mask of just the force bit and hand flags over as
                // a separate argument; the stream info row (0 and 1) is a source-form composable.
                StreamUiKt.StreamInfoRow(this.title, this.subtitle, this.modifier);
                return Unit.INSTANCE;
            case 1:
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                StreamUiKt.StreamInfoRow(this.title, this.subtitle, this.modifier);
                return Unit.INSTANCE;
            case 2:
                Composer p13 = (Composer) p1;
                ((Integer) p2).intValue();
                SectionHeader.render(ComposeRuntime.updateChangedFlags(1), this.flags, p13, this.title, this.subtitle, this.modifier);
                return Unit.INSTANCE;
            case 3:
                Composer p14 = (Composer) p1;
                ((Integer) p2).intValue();
                SettingsComponents.SettingsHeader(ComposeRuntime.updateChangedFlags(1), this.flags, p14, this.title, this.subtitle, this.modifier);
                return Unit.INSTANCE;
            default:
                Composer p15 = (Composer) p1;
                ((Integer) p2).intValue();
                // Unlike variants 2 and 3, this path folds the captured flags into the changed
                // mask, setting bit 0 on top of them.
                CatalogRowContent.renderProfileBackground(this.title, this.subtitle, this.modifier, p15, ComposeRuntime.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }

    public DispatchAction(String title, String subtitle, Modifier modifier, int flags) {
        this.variant = 4;
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * Stores whatever variant it is given; the fourth argument is not kept.
     */
    public DispatchAction(String title, String subtitle, Modifier modifier, int unusedFlags, int flags, int variant) {
        this.variant = variant;
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.flags = flags;
    }
}
