/*
 * Provides one shared RadiusTokens built from fixed default radius values.
 */
package app.design.tokens;

public abstract class ThemeRadiiDefaults {
    public static final RadiusTokens defaultRadii = new RadiusTokens(0, 2, 4, 8, 12, 14, 16, 20, 28, 999);
}
