/*
 * Zero-argument callback that boxes its stored character and passes it to onChar, then returns
 * Unit.
 */
package app.party;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CharInvokeAction implements Function0 {
    public final Function1 onChar;
    public final char ch;

    public CharInvokeAction(Function1 onChar, char ch) {
        this.onChar = onChar;
        this.ch = ch;
    }

    @Override
    public final Object invoke() {
        this.onChar.invoke(Character.valueOf(this.ch));
        return Unit.INSTANCE;
    }
}
