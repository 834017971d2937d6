/*
 * Value type for poster card sizing: width, height, corner radius, focused border width and
 * focused scale. The five-argument constructor also copies the scale and border width into three
 * extra fields. The mask constructor fills each unset value from CardTokens, and copy$default
 * replaces only width, height and radius. equals compares the four sizes through u3.f_2.c and the
 * scale with Float.compare, and hashCode and toString cover those same five values.
 */
package app.ui5;

import app.design.tokens.CardTokens;

public final class PosterCardStyle {
    public final float focusedScale;
    public final float width;
    public final float height;
    public final float cornerRadius;
    public final float focusedBorderWidth;
    /** The focused card's scale and its border's room below and after it, as the continue-watching section reads them. */
    public final float CardFocusedScale;
    public final float CardFocusedBorderBottomPadding;
    public final float CardFocusedBorderEndPadding;

    public PosterCardStyle(float width, float height, float cornerRadius, float focusedBorderWidth, float focusedScale) {
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadius;
        this.focusedBorderWidth = focusedBorderWidth;
        this.focusedScale = focusedScale;
        // The extra fields always mirror the scale and border width. Both paddings take the border
        // width, so a border of 2.0 gives 2.0 bottom and end padding.
        this.CardFocusedScale = focusedScale;
        this.CardFocusedBorderBottomPadding = focusedBorderWidth;
        this.CardFocusedBorderEndPadding = focusedBorderWidth;
    }

    public PosterCardStyle(float width, float height, float cornerRadius, float focusedBorderWidth, float focusedScale, int $default) {
        // Each bit of $default replaces one argument: 1 width, 2 height, 4 corner radius and 8
        // border width from the poster card tokens, and 16 sets the scale to 1.02. With mask 5,
        // width and radius come from the tokens and the given height, border and scale are kept.
        this(($default & 1) != 0 ? CardTokens.INSTANCE.posterCard.width : width, ($default & 2) != 0 ? CardTokens.INSTANCE.posterCard.height : height, ($default & 4) != 0 ? CardTokens.INSTANCE.posterCard.cornerRadius : cornerRadius, ($default & 8) != 0 ? CardTokens.INSTANCE.posterCard.focusedBorderWidth : focusedBorderWidth, ($default & 16) != 0 ? 1.02f : focusedScale);
    }

    /**
     * Bits 1, 2 and 4 of i keep this style's width, height and radius in place of f, f2 and f3,
     * and border width and scale are always carried over. With i = 6 only the width changes.
     */
    public static PosterCardStyle copy$default(PosterCardStyle posterCardStyle, float f, float f2, float f3, int i) {
        if ((i & 1) != 0) {
            f = posterCardStyle.width;
        }
        if ((i & 2) != 0) {
            f2 = posterCardStyle.height;
        }
        if ((i & 4) != 0) {
            f3 = posterCardStyle.cornerRadius;
        }
        return new PosterCardStyle(f, f2, f3, posterCardStyle.focusedBorderWidth, posterCardStyle.focusedScale);
    }

    public final float getHeight() {
        return this.height;
    }

    public final float getWidth() {
        return this.width;
    }

    /** The portrait poster's width, which home's grid sizes its columns by when a screen provides the poster flag. */
    public final float getPosterWidth() {
        return this.width;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PosterCardStyle) {
                PosterCardStyle posterCardStyle = (PosterCardStyle) obj;
                // The three mirror fields are left out of the comparison because the constructor
                // always derives them from the compared values.
                if (u3.f_2.c(this.width, posterCardStyle.width) && u3.f_2.c(this.height, posterCardStyle.height) && u3.f_2.c(this.cornerRadius, posterCardStyle.cornerRadius) && u3.f_2.c(this.focusedBorderWidth, posterCardStyle.focusedBorderWidth) && Float.compare(this.focusedScale, posterCardStyle.focusedScale) == 0) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the five compared fields with multiplier 31 in the order width, height, radius,
        // border, scale.
        return (((((((Float.hashCode(this.width) * 31) + Float.hashCode(this.height)) * 31) + Float.hashCode(this.cornerRadius)) * 31) + Float.hashCode(this.focusedBorderWidth)) * 31) + Float.hashCode(this.focusedScale);
    }

    public final String toString() {
        // The four sizes are formatted through u3.f_2.d, while the scale prints as a plain float.
        return "PosterCardStyle(width=" + u3.f_2.d(this.width) + ", height=" + u3.f_2.d(this.height) + ", cornerRadius=" + u3.f_2.d(this.cornerRadius) + ", focusedBorderWidth=" + u3.f_2.d(this.focusedBorderWidth) + ", focusedScale=" + this.focusedScale + ")";
    }
}
