/*
 * Wraps one character and two state holders as a no-argument callback. Each call passes all three,
 * unchanged, to ComposableActions.appendCharacter and returns Unit.
 */
package app.ui.settings;

import app.state.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CharCommitAction implements Function0 {
    public final char symbol;
    public final MutableState firstState;
    public final MutableState secondState;

    public CharCommitAction(char c, MutableState mutableState, MutableState mutableState2) {
        this.symbol = c;
        this.firstState = mutableState;
        this.secondState = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.firstState;
        MutableState mutableState2 = this.secondState;
        // The constructor fixes the character and both states, so every call of this callback
        // appends the same character to the same pair of states.
        ComposableActions.appendCharacter(this.symbol, mutableState, mutableState2);
        return Unit.INSTANCE;
    }
}
