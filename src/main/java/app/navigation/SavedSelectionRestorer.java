/*
 * Callback that clears saved navigation state. Index 0 writes false under restoreSourceSelection.
 * Any other index writes null under both return-focus keys.
 */
package app.navigation;

import androidx.lifecycle.p0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SavedSelectionRestorer implements Function0 {
    public final int index;
    public final p0_2 savedState;

    public SavedSelectionRestorer(p0_2 savedState, int index) {
        this.index = index;
        this.savedState = savedState;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        p0_2 savedState = this.savedState;
        switch (i) {
            case 0:
                savedState.c("restoreSourceSelection", Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                // The season and episode keys are always cleared together, so a later reader never
                // finds one set without the other.
                savedState.c("returnFocusSeason", null);
                savedState.c("returnFocusEpisode", null);
                return Unit.INSTANCE;
        }
    }
}
