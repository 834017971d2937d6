// Stands for a key of the lifecycle library's creation extras, under the short name its caller
// uses (DelegatingViewModelFactory's creation-callback key): each instance is a distinct key.
package io.sentry.hints;

public class j_2 {
    /** Also stands for Brush.verticalGradient(colors, endY = endY) with its defaults (the mask marks them). */
    public static e2.v_2 o(java.util.List<?> colors, float endY, int mask) {
        return new e2.k0_2(0L, 0L, null, colors);
    }
}
