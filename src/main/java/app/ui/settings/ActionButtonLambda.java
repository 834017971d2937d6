/*
 * Function2 callback that replays one SettingsChip call. It holds the chip's label, enabled flag,
 * click and long-click handlers, icon modifier and two int flag values. When invoked with a
 * Composer, it forwards them all to SettingsComponents.SettingsChip and returns Unit.
 */
package app.ui.settings;

import app.state.Composer;
import app.state.ComposeRuntime;
import app.ui.modifier.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionButtonLambda implements Function2 {
    public final String label;
    public final boolean enabled;
    public final Function0 onClick;
    public final Modifier icon;
    public final Function0 onLongClick;
    public final int changed;
    public final int flags;

    public ActionButtonLambda(String label, boolean enabled, Function0 onClick, Modifier icon, Function0 onLongClick, int changed, int flags) {
        this.label = label;
        this.enabled = enabled;
        this.onClick = onClick;
        this.icon = icon;
        this.onLongClick = onLongClick;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // The first argument must be a Composer. The second must be a non-null Integer, because
        // the cast on the next line throws otherwise, but its value is never read.
        Composer composer = (Composer) o1;
        ((Integer) o2).getClass();
        // The stored changed value has its lowest bit forced on before
        // ComposeRuntime.changedFlags, so a changed of 4 becomes 5. flags is passed through as
        // stored.
        int updatedFlags = ComposeRuntime.changedFlags(this.changed | 1);
        SettingsComponents.SettingsChip(this.label, enabled, this.onClick, icon, onLongClick, composer, updatedFlags, this.flags);
        return Unit.INSTANCE;
    }

}
