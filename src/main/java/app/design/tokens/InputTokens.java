/*
 * Holds six text field measures, stored as given in constructor order with no checks.
 */
package app.design.tokens;

/** Text field sizes (dp), part of LayoutTokenDefaults.tokens. */
public final class InputTokens {
    public final float height, cornerRadius, iconSize, horizontalPadding, textSize, minWidth;

    /**
     * The arguments are positional floats, so their order must match the fields.
     */
    public InputTokens(float height, float cornerRadius, float iconSize, float horizontalPadding, float textSize, float minWidth) {
        this.height = height;
        this.cornerRadius = cornerRadius;
        this.iconSize = iconSize;
        this.horizontalPadding = horizontalPadding;
        this.textSize = textSize;
        this.minWidth = minWidth;
    }
}
