// Stand-in for Media3's VideoSize (the video player is a device here): the decoded picture's
// width, height and pixel aspect ratio that a player reports.
package androidx.media3.common;

public final class VideoSize {
    public final int width;
    public final int height;
    public final float pixelWidthHeightRatio;

    public VideoSize(int width, int height, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }
}
