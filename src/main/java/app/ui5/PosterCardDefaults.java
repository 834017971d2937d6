/*
 * Keeps one shared PosterCardStyle built with mask 31, which is bits 1 through 16. All four sizes
 * therefore come from the poster card tokens and the scale is 1.02.
 */
package app.ui5;

public abstract class PosterCardDefaults {
    public static final PosterCardStyle defaultStyle = new PosterCardStyle(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 31);

    public static PosterCardStyle getDefaultStyle() {
        return defaultStyle;
    }
}
