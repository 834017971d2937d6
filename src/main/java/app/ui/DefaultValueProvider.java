/*
 * Produces the starting value for a remembered slot, using the integer id given at construction to
 * pick one of a fixed set of defaults. Instances can be passed wherever a no-argument Kotlin
 * factory is expected. The id is the only state, and the IntState cases build a new IntState on
 * every call.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.state.ComposeRuntime;
import app.state.IntState;

public final class DefaultValueProvider implements Function0 {
    // Selects which initial state value this factory produces.
    public final int classId;

    public DefaultValueProvider(int i) {
        this.classId = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Ids 0-2, 11-13, 19-20 and 23-28 give a state holding null. Ids 14, 15 and 18 give a
        // state holding false, and ids 16, 17 and 22 give an IntState of 0. Ids 3-10 give Unit
        // rather than a state, so callers using those ids get no mutable holder.
        switch (this.classId) {
            case 0:
                return ComposeRuntime.mutableStateOf(null);
            case 1:
                return ComposeRuntime.mutableStateOf(null);
            case 2:
                return ComposeRuntime.mutableStateOf(null);
            case 3:
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                return Unit.INSTANCE;
            case 7:
                return Unit.INSTANCE;
            case 8:
                return Unit.INSTANCE;
            case 9:
                return Unit.INSTANCE;
            case 10:
                return Unit.INSTANCE;
            case 11:
                return ComposeRuntime.mutableStateOf(null);
            case 12:
                return ComposeRuntime.mutableStateOf(null);
            case 13:
                return ComposeRuntime.mutableStateOf(null);
            case 14:
                return ComposeRuntime.mutableStateOf(Boolean.FALSE);
            case 15:
                return ComposeRuntime.mutableStateOf(Boolean.FALSE);
            case 16:
                return new IntState(0);
            case 17:
                return new IntState(0);
            case 18:
                return ComposeRuntime.mutableStateOf(Boolean.FALSE);
            case 19:
                return ComposeRuntime.mutableStateOf(null);
            case 20:
                return ComposeRuntime.mutableStateOf(null);
            case 21:
                // Id 21 is the only case that starts an IntState at -1 instead of 0.
                return new IntState(-1);
            case 22:
                return new IntState(0);
            case 23:
                return ComposeRuntime.mutableStateOf(null);
            case 24:
                return ComposeRuntime.mutableStateOf(null);
            case 25:
                return ComposeRuntime.mutableStateOf(null);
            case 26:
                return ComposeRuntime.mutableStateOf(null);
            case 27:
                return ComposeRuntime.mutableStateOf(null);
            case 28:
                return ComposeRuntime.mutableStateOf(null);
            // Any other id, such as 29 or -1, lands here and gets an IntState of 0, the same as
            // ids 16, 17 and 22.
            default:
                return new IntState(0);
        }
    }
}
