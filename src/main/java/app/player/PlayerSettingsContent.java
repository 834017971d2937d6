/*
 * Holds the arguments of PlaybackCommand.PlayerSettingsPanel and composes it when invoked as a
 * content lambda. The stored lists, strings and callbacks are forwarded in constructor order.
 */
package app.player;

import java.util.List;

import app.state.ComposeRuntime;
import app.state.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlayerSettingsContent implements Function2 {
    public final List audioOptions;
    public final List subtitleOptions;
    public final String title;
    public final boolean enabled;
    public final Function0 onBack;
    public final Function1 onSelect;
    public final List labels;
    public final List values;
    public final Function0 onReset;
    public final String currentValue;
    public final int selectedIndex;
    public final int count;

    public PlayerSettingsContent(List list, List list2, String string, boolean bl, Function0 function0, Function1 function1, List list3, List list4, Function0 function02, String string2, int selectedIndex, int count) {
        this.audioOptions = list;
        this.subtitleOptions = list2;
        this.title = string;
        this.enabled = bl;
        this.onBack = function0;
        this.onSelect = function1;
        this.labels = list3;
        this.values = list4;
        this.onReset = function02;
        this.currentValue = string2;
        this.selectedIndex = selectedIndex;
        this.count = count;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        // selectedIndex, with bit 0 set, becomes the changed-flags argument through
        // updateChangedFlags. count is passed as the last argument, after the composer and the
        // flags.
        int n = ComposeRuntime.updateChangedFlags(this.selectedIndex | 1);
        PlaybackCommand.PlayerSettingsPanel(this.audioOptions, this.subtitleOptions, this.title, this.enabled, this.onBack, this.onSelect, this.labels, this.values, this.onReset, this.currentValue, composer, n, this.count);
        return Unit.INSTANCE;
    }
}
