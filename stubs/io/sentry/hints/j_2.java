// Stands for a key of the lifecycle library's creation extras, under the short name its caller
// uses (DelegatingViewModelFactory's creation-callback key): each instance is a distinct key.
package io.sentry.hints;

public class j_2 {
    /** Also stands for Brush.verticalGradient(colors, endY = endY) with its defaults (the mask marks them). */
    public static e2.v_2 o(java.util.List<?> colors, float endY, int mask) {
        return new e2.k0_2(0L, 0L, null, colors);
    }

    /** Brush.horizontalGradient(colorStops, startX, endX) with its defaults (the mask marks them). */
    public static e2.k0_2 m(kotlin.Pair<?, ?>[] colorStops, float startX, float endX, int mask) {
        return gradient(colorStops, startX, 0f, endX, 0f);
    }

    /** Brush.verticalGradient(colorStops, startY, endY) with its defaults (the mask marks them). */
    public static e2.v_2 p(kotlin.Pair<?, ?>[] colorStops, float startY, float endY, int mask) {
        return gradient(colorStops, 0f, startY, 0f, endY);
    }

    /** A linear gradient between two points (packed offsets) through the stops (fraction, colour). */
    private static e2.k0_2 gradient(kotlin.Pair<?, ?>[] colorStops, float x0, float y0, float x1, float y1) {
        java.util.List<Object> fractions = new java.util.ArrayList<>();
        java.util.List<Object> colors = new java.util.ArrayList<>();
        for (kotlin.Pair<?, ?> stop : colorStops) {
            fractions.add(stop.getFirst());
            colors.add(stop.getSecond());
        }
        return new e2.k0_2(offset(x0, y0), offset(x1, y1), fractions, colors);
    }

    private static long offset(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }
}
