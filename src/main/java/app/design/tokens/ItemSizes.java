/*
 * Holds six list item measures, set once by the constructor.
 */
package app.design.tokens;

/** List item sizes (dp). */
public final class ItemSizes {
    public final float chipHeight, rowHeight, episodeHeight, tileHeight, tileWidth, thumbnailWidth;

    /**
     * All six are plain floats in one order; swapped arguments still compile.
     */
    public ItemSizes(float chipHeight, float rowHeight, float episodeHeight, float tileHeight, float tileWidth, float thumbnailWidth) {
        this.chipHeight = chipHeight;
        this.rowHeight = rowHeight;
        this.episodeHeight = episodeHeight;
        this.tileHeight = tileHeight;
        this.tileWidth = tileWidth;
        this.thumbnailWidth = thumbnailWidth;
    }
}
