/*
 * Shared stroke widths; 1.5F is the only fractional argument among the eight.
 */
package app.design.tokens;

public abstract class StrokeDefaults {

    public static final StrokeTokens strokes = new StrokeTokens(0, 1, 1.5F, 2, 2, 3, 4, 1);

}
