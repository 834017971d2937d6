/*
 * Function on an Integer that returns a scaled and possibly negated copy of it, with the branch
 * chosen by kind and by whether source.a() is null. Integer division truncates toward zero.
 */
package app.profile.ui;

import kotlin.jvm.functions.Function1;

import v.s_2;

public final class OffsetLambda implements Function1 {
    public final int kind;
    public final s_2 source;

    public OffsetLambda(s_2 offsetSource, int i) {
        this.kind = i;
        this.source = offsetSource;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int intValue = ((Integer) obj).intValue();
        switch (this.kind) {
            case 0:
                // Kind 0 gives -v/10 when source.a() is null and v/12 otherwise. For v = 25 that
                // is -2 or 2.
                return this.source.a() == null ? Integer.valueOf((-intValue) / 10) : Integer.valueOf(intValue / 12);
            default:
                // Any other kind divides by 12 and negates only when source.a() is non-null. For v
                // = 25 that is -2 with a value and 2 without.
                boolean hasValue = this.source.a() != null;
                if (hasValue) {
                    intValue = -intValue;
                }
                return Integer.valueOf(intValue / 12);
        }
    }
}
