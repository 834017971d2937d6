/*
 * Wraps another a0.e_2. Method a returns 0 while the disabled state holds true and otherwise
 * forwards all three arguments to the delegate. Method b returns the value read from the delegate
 * once, in the constructor.
 */
package app.ui;

public final class DisabledAwareFloatSpec implements a0.e_2 {
    public final a0.e_2 delegate;
    public final h1.k1_2 disabled;
    public final w.j_2 spec;

    public DisabledAwareFloatSpec(a0.e_2 delegate, h1.k1_2 disabled) {
        this.delegate = delegate;
        this.disabled = disabled;
        this.spec = delegate.b();
    }

    @Override
    public final float a(float offset, float size, float containerSize) {
        // The state is read on every call, so flipping it takes effect on the next call.
        if (((Boolean) this.disabled.getValue()).booleanValue()) {
            return 0.0f;
        }
        return this.delegate.a(offset, size, containerSize);
    }

    @Override
    public final w.j_2 b() {
        return this.spec;
    }
}
