/*
 * Implements a0.e_2 with an a method that returns 0.0f for any three float inputs.
 */
package app.ui;

public final class ZeroFloatInterpolator implements a0.e_2 {
    @Override
    public final float a(float f, float f2, float f3) {
        return 0.0f;
    }
}
