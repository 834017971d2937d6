/*
 * Returns one of two stored values each time it is invoked: it reads the condition's value, casts
 * it to Boolean, and gives back whenTrue when that is true and whenFalse otherwise.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

public final class ConditionalSupplier implements Function0 {
    public final int kind;
    public final h1.k1_2 condition;
    public final c2.a0_2 whenTrue;
    public final c2.a0_2 whenFalse;

    /**
     * Argument order differs from field order: the first two arguments become whenTrue and
     * whenFalse, the third becomes the condition, and kind comes last.
     */
    public ConditionalSupplier(c2.a0_2 focusRequester, c2.a0_2 focusRequester2, h1.k1_2 mutableState, int kind) {
        this.kind = kind;
        this.whenTrue = focusRequester;
        this.whenFalse = focusRequester2;
        this.condition = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every kind, including values other than 0 and 1, takes the same path. A null condition
        // value throws NullPointerException on unboxing.
        switch (this.kind) {
            case 0:
                Boolean value = (Boolean) condition.getValue();
                if (value.booleanValue()) {
                    return whenTrue;
                }
                return whenFalse;
            case 1:
                Boolean value2 = (Boolean) condition.getValue();
                if (value2.booleanValue()) {
                    return whenTrue;
                }
                return whenFalse;
            default:
                Boolean value3 = (Boolean) condition.getValue();
                if (value3.booleanValue()) {
                    return whenTrue;
                }
                return whenFalse;
        }
    }
}
