/*
 * Runs one of several settings-section composables again with a new Composer, choosing the section
 * by the constructor's last argument. invoke first derives the flags the same way for every kind,
 * then dispatches. Kinds 0 and 1 both call PlaybackSection, 2 calls StreamSection, 3
 * AdvancedSection, 4 SettingsActions.Content, 5 DisplaySection, and any other value calls
 * StatusHandler.Content. Every branch passes the same stored settings object and both callbacks.
 */
package app.ui.settings;

import app.state.Composer;
import app.state.ComposeRuntime;
import com.sysalin.tv.data.local.PlayerSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenRestartLambda implements Function2 {
    public final int kind;
    public final PlayerSettings dataStore;
    public final Function1 onChange;
    public final Function1 onSave;
    public final int changed;

    /**
     * The argument order differs from the field order: the fourth argument is the changed flags
     * and the fifth selects the section.
     */
    public ScreenRestartLambda(PlayerSettings playerSettings, Function1 function1, Function1 function12, int i, int i2) {
        this.kind = i2;
        this.dataStore = playerSettings;
        this.onChange = function1;
        this.onSave = function12;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int updatedFlags;
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Every case computes the same value, setting bit 0 of changed before calling
        // updateChangedFlags, so this first switch does not depend on kind.
        switch (i) {
            case 0:
                updatedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
                break;
            case 1:
                updatedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
                break;
            case 2:
                updatedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
                break;
            case 3:
                updatedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
                break;
            case 4:
                updatedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
                break;
            case 5:
                updatedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
                break;
            default:
                updatedFlags = ComposeRuntime.updateChangedFlags(this.changed | 1);
                break;
        }
        // Kinds 0 and 1 end in the same call. A negative or unknown kind falls through to
        // StatusHandler.Content instead of failing.
        switch (i) {
            case 0:
                ComposableActions.PlaybackSection(this.dataStore, this.onChange, onSave, composer, updatedFlags);
                return Unit.INSTANCE;
            case 1:
                ComposableActions.PlaybackSection(this.dataStore, this.onChange, onSave, composer, updatedFlags);
                return Unit.INSTANCE;
            case 2:
                ComposableActions.StreamSection(this.dataStore, this.onChange, onSave, composer, updatedFlags);
                return Unit.INSTANCE;
            case 3:
                ComposableActions.AdvancedSection(this.dataStore, this.onChange, onSave, composer, updatedFlags);
                return Unit.INSTANCE;
            case 4:
                SettingsActions.Content(this.dataStore, this.onChange, onSave, composer, updatedFlags);
                return Unit.INSTANCE;
            case 5:
                ComposableActions.DisplaySection(this.dataStore, this.onChange, onSave, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                StatusHandler.Content(this.dataStore, this.onChange, onSave, composer, updatedFlags);
                return Unit.INSTANCE;
        }
    }
}
