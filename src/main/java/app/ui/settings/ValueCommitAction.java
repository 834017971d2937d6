/*
 * A commit callback whose behaviour depends on kind, the constructor's last argument. Kind 0
 * parses a number from the text state, kind 1 forwards the text, and the others forward a boolean.
 * Each kind calls onChange only when its own condition on readOnly and the state holds.
 */
package app.ui.settings;

import app.state.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class ValueCommitAction implements Function0 {
    public final int kind;
    public final boolean readOnly;
    public final Function1 onChange;
    public final MutableState state;

    public ValueCommitAction(boolean z, Function1 function1, MutableState mutableState, int i) {
        this.kind = i;
        this.readOnly = z;
        this.onChange = function1;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Keep only the digits of the typed text before parsing it.
                String strReplace = new Regex("[^0-9]").replace((String) this.state.getValue(), "");
                // For example, " 4x2" becomes "42" and 42 is sent. Empty text gives null, and so
                // does a run of digits too long for an Int; "0" gives zero. In all three cases
                // nothing is sent.
                Integer numIntOrNull = StringsKt.toIntOrNull(strReplace);
                if (!this.readOnly && numIntOrNull != null) {
                    int iIntValue = numIntOrNull.intValue();
                    Function1 function1 = this.onChange;
                    if (iIntValue > 0) {
                        function1.invoke(numIntOrNull);
                    }
                }
                return Unit.INSTANCE;
            case 1:
                // The text is forwarded only when readOnly is true; otherwise this kind does
                // nothing.
                if (this.readOnly) {
                    String str = (String) this.state.getValue();
                    this.onChange.invoke(str);
                }
                return Unit.INSTANCE;
            default:
                boolean z = this.readOnly;
                // When readOnly is true, false is sent. When readOnly is false, true is sent, but
                // only while the state is true; otherwise nothing is sent.
                if (z || ((Boolean) this.state.getValue()).booleanValue()) {
                    this.onChange.invoke(Boolean.valueOf(!z));
                }
                return Unit.INSTANCE;
        }
    }
}
