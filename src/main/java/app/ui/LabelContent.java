/*
 * Turns a label/value pair and their long colors into a Function2 callback. invoke casts its first
 * argument to h1.o_2, passes it with the four stored fields and h1.i_2.I(1) to
 * ItemRowLayout.LabeledValue, then returns Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelContent implements Function2 {
    public final String label;
    public final long labelColor;
    public final String value;
    public final long valueColor;

    public LabelContent(String label, long labelColor, String value, long valueColor, int i) {
        this.label = label;
        this.labelColor = labelColor;
        this.value = value;
        this.valueColor = valueColor;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Number) obj2).intValue();
        ItemRowLayout.LabeledValue(this.label, this.labelColor, this.value, this.valueColor, composer, h1.i_2.I(1));
        return Unit.INSTANCE;
    }
}
