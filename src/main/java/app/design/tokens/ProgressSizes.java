/*
 * Holds four progress panel measures, fixed after construction.
 */
package app.design.tokens;

/** Loading and progress panel sizes (dp). */
public final class ProgressSizes {
    public final float width, height, maxWidth, indicatorSize;

    /**
     * Stored as given; nothing ties width to maxWidth.
     */
    public ProgressSizes(float width, float height, float maxWidth, float indicatorSize) {
        this.width = width;
        this.height = height;
        this.maxWidth = maxWidth;
        this.indicatorSize = indicatorSize;
    }
}
