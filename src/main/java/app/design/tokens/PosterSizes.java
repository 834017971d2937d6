/*
 * Holds four poster formats as width and height pairs, set once and never changed.
 */
package app.design.tokens;

/** Poster card sizes (dp): portrait, compact portrait, landscape and wide, each width then height. */
public final class PosterSizes {
    public final float width, height, compactWidth, compactHeight, landscapeWidth, landscapeHeight, wideWidth, wideHeight;

    /**
     * Pairs come width first for portrait, compact, landscape and wide; swapping a pair's members
     * still compiles and turns that poster on its side.
     */
    public PosterSizes(float width, float height, float compactWidth, float compactHeight, float landscapeWidth, float landscapeHeight,
                       float wideWidth, float wideHeight) {
        this.width = width;
        this.height = height;
        this.compactWidth = compactWidth;
        this.compactHeight = compactHeight;
        this.landscapeWidth = landscapeWidth;
        this.landscapeHeight = landscapeHeight;
        this.wideWidth = wideWidth;
        this.wideHeight = wideHeight;
    }
}
