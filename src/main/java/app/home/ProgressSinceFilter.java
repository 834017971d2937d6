/*
 * A predicate over WatchProgress that keeps entries watched at or after $sinceTimestamp, or every
 * entry when the timestamp is null; mode 0 and any other mode apply the same test.
 */
package app.home;

import com.sysalin.tv.domain.model.WatchProgress;

import kotlin.jvm.functions.Function1;

public final class ProgressSinceFilter implements Function1 {
    public final int mode;
    public final Long sinceTimestamp;

    public ProgressSinceFilter(int i10, Long l) {
        this.mode = i10;
        this.sinceTimestamp = l;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                final Long l = this.sinceTimestamp;
                final WatchProgress watchProgress = (WatchProgress) obj;
                // The bound is inclusive: with a timestamp of 1000, a last-watched value of 1000
                // passes and 999 fails.
                return Boolean.valueOf(l == null || watchProgress.getLastWatched() >= l.longValue());
            default:
                final Long l2 = this.sinceTimestamp;
                final WatchProgress watchProgress2 = (WatchProgress) obj;
                return Boolean.valueOf(l2 == null || watchProgress2.getLastWatched() >= l2.longValue());
        }
    }
}
