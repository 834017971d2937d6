/*
 * A single Function0 class that serves as many reset callbacks on one MutableState. The kind
 * chosen at construction decides the value written when invoke runs. Kinds 0 to 22 and 24 write
 * null, and kinds 23, 25, 27 and 28 write Boolean.FALSE. Kind 26, and every number not listed,
 * writes Boolean.TRUE.
 */
package app.ui.settings;

import app.state.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    public final int kind;
    /**
     * Owned by the caller. This action only writes it and never reads it.
     */
    public final MutableState state;

    public StateResetAction(int i, MutableState mutableState) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // The state must accept the value its kind writes: null for the null kinds, or a Boolean
        // for kinds 23 and 25 to 28 and for default.
        switch (this.kind) {
            // Cases 0 to 22 behave the same. The different kinds only mark different callers, and
            // the effect does not change.
            case 0:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(null);
                return Unit.INSTANCE;
            // Kind 23 is the first that writes a Boolean instead of null.
            case 23:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Kind 24 goes back to writing null, between two kinds that write FALSE.
            case 24:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 25:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Kind 26 writes TRUE, the same as the default branch.
            case 26:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 27:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 28:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            // Covers negative kinds and 29 or higher, all of which write TRUE.
            default:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
