/*
 * Holds six button dimensions in dp as public final fields, fixed when constructed.
 */
package app.design.tokens;

/** Button sizes (dp), part of LayoutTokenDefaults.tokens. */
public final class ButtonTokens {
    public final float height, horizontalPadding, compactHeight, iconSize, largeHeight, minHeight;

    /**
     * Every argument is a float, so swapped arguments still compile and silently mix up the sizes.
     */
    public ButtonTokens(float height, float horizontalPadding, float compactHeight, float iconSize, float largeHeight, float minHeight) {
        this.height = height;
        this.horizontalPadding = horizontalPadding;
        this.compactHeight = compactHeight;
        this.iconSize = iconSize;
        this.largeHeight = largeHeight;
        this.minHeight = minHeight;
    }
}
