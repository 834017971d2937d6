// Stands for a key of the lifecycle library's creation extras, under the short name its caller
// uses (DelegatingViewModelFactory's creation-callback key): each instance is a distinct key.
package io.sentry.hints;

public class j_2 {
    /** Also stands for Brush.verticalGradient(colors, endY = endY) with its defaults (the mask marks them). */
    public static e2.v_2 o(java.util.List<androidx.compose.ui.graphics.Color> colors, float endY, int mask) {
        return e2.v_2.Companion.verticalGradient(colors, 0f, endY);
    }
}
