/*
 * Parameterless callback over one shared h1.r1_2. classId 0 and 1 pass 0 to its i method, 2 to 4
 * hand it with 1 to v1.w_2.x, 5 passes h() minus 10 clamped at 0, and any other value passes h()
 * plus 10 clamped at 100.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class HomeSyncCollector implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final h1.r1_2 $progress$delegate;

    public HomeSyncCollector(int classId, h1.r1_2 intState) {
        this.classId = classId;
        this.$progress$delegate = intState;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                this.$progress$delegate.i(0);
                return Unit.INSTANCE;
            case 1:
                this.$progress$delegate.i(0);
                return Unit.INSTANCE;
            case 2:
                v1.w_2.x(1, this.$progress$delegate);
                return Unit.INSTANCE;
            case 3:
                v1.w_2.x(1, this.$progress$delegate);
                return Unit.INSTANCE;
            case 4:
                v1.w_2.x(1, this.$progress$delegate);
                return Unit.INSTANCE;
            case 5:
                // Lower bound 0: an h() of 25 gives 15, and an h() of 4 gives -6, which
                // coerceAtLeast lifts to 0.
                this.$progress$delegate.i(RangesKt.coerceAtLeast(this.$progress$delegate.h() - 10, 0));
                return Unit.INSTANCE;
            default:
                // Upper bound 100: an h() of 50 gives 60, and an h() of 95 gives 105, which
                // coerceAtMost cuts to 100.
                this.$progress$delegate.i(RangesKt.coerceAtMost(this.$progress$delegate.h() + 10, 100));
                return Unit.INSTANCE;
        }
    }
}
