/*
 * Disposable whose variant decides what dispose does: variant 0 does nothing, and any other
 * variant lowers the int held by DefaultHolder.defaultInstance by one.
 */
package app.player;

import app.media.DefaultHolder;
import app.state.Disposable;
import app.state.IntState;
import kotlin.ranges.RangesKt;

public final class CounterDisposableEffect implements Disposable {
    public final int variant;

    @Override // app.state.Disposable
    public final void dispose() {
        switch (this.variant) {
            case 0:
                return;
            default:
                // Decrement the shared counter without going below zero.
                IntState rememberState = DefaultHolder.defaultInstance;
                // For example 3 becomes 2, while 0 would become -1 and coerceAtLeast raises it
                // back to 0.
                rememberState.setIntValue(RangesKt.coerceAtLeast(rememberState.getIntValue() - 1, 0));
                return;
        }
    }

    public CounterDisposableEffect(int variant) {
        this.variant = variant;
    }

    private final void reset() {
    }
}
