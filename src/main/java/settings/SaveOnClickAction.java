/*
 * Click handler that passes two text states to a save callback, under one of two rules chosen by
 * kind.
 */
package settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import app.state.MutableState;
import app.state.State;

public final class SaveOnClickAction implements Function0 {

    public final int kind;

    public final boolean enabled;

    public final Function2 onSave;

    public final MutableState first;

    public final MutableState second;

    public SaveOnClickAction(boolean z, Function2 function2, MutableState mutableState, MutableState mutableState2, int i) {
        this.kind = i;
        this.enabled = z;
        this.onSave = function2;
        this.first = mutableState;
        this.second = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 saves only while enabled is false and both texts are non-blank: a first
                // text of "  abc " with a second of "x" calls onSave("abc", "x"), while a second
                // text of "   " skips the call.
                if (!this.enabled) {
                    State first = this.first;
                    if (!StringsKt.isBlank((String) first.getValue())) {
                        State second = this.second;
                        if (!StringsKt.isBlank((String) second.getValue())) {
                            // Only the first text is trimmed; the second is passed as stored.
                            this.onSave.invoke(StringsKt.trim((String) first.getValue()).toString(), (String) second.getValue());
                        }
                    }
                }

                return Unit.INSTANCE;
            default:
                // Any other kind saves whenever enabled is true, without the blank checks, so an
                // empty first text is sent as "".
                if (this.enabled) {
                    this.onSave.invoke(StringsKt.trim((String) this.first.getValue()).toString(), (String) this.second.getValue());
                }

                return Unit.INSTANCE;
        }
    }
}
