/*
 * PlayerEvent carrying one int size; equals and hashCode use only that int, and toString gives
 * OnSetSubtitleSize(size=...).
 */
package app.player;

public final class SubtitleSizeEvent extends PlayerEvent {
    public final int size;

    public SubtitleSizeEvent(int size) {
        this.size = size;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubtitleSizeEvent)) {
            return false;
        }
        return this.size == ((SubtitleSizeEvent) other).size;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Integer.hashCode returns the int itself, so a size of 24 hashes to 24.
        return Integer.hashCode(this.size);
    }

    @Override // java.lang.Object
    public String toString() {
        return androidx.media3.extractor.mkv.b_2.e(this.size, "OnSetSubtitleSize(size=", ")");
    }
}
