/*
 * Turns an offset into the signed distance past a fixed shift and drops moves that are too small
 * or backward when not allowed. It hands back the j_2 spec it read once from a delegate at
 * construction.
 */
package app.home;

import app.coroutines.e_2;
import g0.e0_2;
import w.j_2;

public final class DragOffsetCalculator implements e_2 {
    public final float shift;
    public final e0_2 state;
    public final j_2 spec;

    public DragOffsetCalculator(e_2 delegate, float shift, e0_2 state) {
        this.shift = shift;
        this.state = state;
        this.spec = delegate.b();
    }

    // Ignores distances below one pixel and backward moves the state does not allow.
    @Override
    public final float a(float offset, float size, float containerSize) {
        // Example: with shift 10, offset 10.5 gives 0.5 and returns 0. Offset 4 gives -6, which is
        // returned only when state.c() is true.
        float distance = offset - this.shift;
        if (Math.abs(distance) < 1.0f) {
            return 0.0f;
        }
        if (distance < 0.0f && !this.state.c()) {
            return 0.0f;
        }
        return distance;
    }

    @Override
    public final j_2 b() {
        return this.spec;
    }
}
