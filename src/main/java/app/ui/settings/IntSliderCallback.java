/*
 * Adapts a value coming from an integer setting control and sends the result to onValue, bounded
 * by maxValue. kind picks how the input is read: 0 wraps an Integer together with maxValue in a
 * CacheTrimCoroutine, 1 rounds and clamps a Float, and any other kind reacts to a Boolean.
 */
package app.ui.settings;

import app.ui.CacheTrimCoroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class IntSliderCallback implements Function1 {
    public final int kind;
    public final Function1 onValue;
    public final int maxValue;

    public IntSliderCallback(int maxValue, int kind, Function1 onValue) {
        this.kind = kind;
        this.onValue = onValue;
        this.maxValue = maxValue;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                // The Integer and maxValue go into the CacheTrimCoroutine constructor unchanged,
                // with null as its third argument.
                CacheTrimCoroutine cacheTrimCoroutine = new CacheTrimCoroutine(((Integer) value).intValue(), this.maxValue, null);
                this.onValue.invoke(cacheTrimCoroutine);
                return Unit.INSTANCE;
            case 1:
                // Rounds to the nearest int and clamps to 0..maxValue: with maxValue 10, 3.6 gives
                // 4, -0.4 gives 0 and 12.7 gives 13 then 10. A NaN input makes roundToInt throw,
                // and a negative maxValue makes coerceIn throw; this branch returns Boolean.TRUE,
                // the others Unit.
                Integer clamped = RangesKt.coerceIn(MathKt.roundToInt(((Float) value).floatValue()), 0, this.maxValue);
                this.onValue.invoke(clamped);
                return Boolean.TRUE;
            default:
                // Only true sends maxValue; false returns without calling onValue.
                if (((Boolean) value).booleanValue()) {
                    Integer max = Integer.valueOf(this.maxValue);
                    this.onValue.invoke(max);
                }
                return Unit.INSTANCE;
        }
    }
}
