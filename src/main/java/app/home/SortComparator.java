/*
 * Adapts a two-argument function that returns a Number into a Comparator, using that Number's
 * intValue as the comparison result. Kinds 0 and 1 cast the function to MultiLambda before calling
 * it, so they need a MultiLambda instance and otherwise throw ClassCastException. Other kinds call
 * the function directly.
 */
package app.home;

import java.util.Comparator;

import app.ui.MultiLambda;

import kotlin.jvm.functions.Function2;

public final class SortComparator implements Comparator {
    public final int kind;
    public final Function2 comparison;

    public SortComparator(int kind, Function2 comparison) {
        this.kind = kind;
        this.comparison = comparison;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int intValue;
        int intValue2;
        switch (this.kind) {
            case 0:
                intValue2 = ((Number) ((MultiLambda) this.comparison).invoke(obj, obj2)).intValue();
                return intValue2;
            case 1:
                intValue = ((Number) ((MultiLambda) this.comparison).invoke(obj, obj2)).intValue();
                return intValue;
            default:
                // A Long or Double result is narrowed by intValue. For example, 2.7 becomes 2 and
                // -0.5 becomes 0, which makes the pair compare as equal.
                return ((Number) this.comparison.invoke(obj, obj2)).intValue();
        }
    }
}
