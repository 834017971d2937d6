/*
 * Holds seven extra colour values as an immutable set. equals tests each long with != in
 * declaration order and returns false at the first difference. hashCode folds the same seven
 * values with Long.hashCode and a factor of 31. toString converts each value through e2.z_2.h and
 * joins the results under a literal label.
 */
package app.design.tokens;


/**
 * Seven extra colour slots stored as raw longs. Equality and hashing take the whole long, so
 * all 64 bits of each value count.
 */
public final class ExtendedColors {

    public final long backgroundElevated;

    public final long backgroundCard;

    public final long textSecondary;

    public final long textTertiary;

    public final long focusRing;

    public final long focusBackground;

    public final long rating;

    /**
     * Arguments are taken by position with no checks. Swapping two long arguments therefore
     * compiles and silently swaps colours.
     */
    public ExtendedColors(long backgroundElevated, long backgroundCard, long textSecondary, long textTertiary, long focusRing, long focusBackground, long rating) {
        this.backgroundElevated = backgroundElevated;
        this.backgroundCard = backgroundCard;
        this.textSecondary = textSecondary;
        this.textTertiary = textTertiary;
        this.focusRing = focusRing;
        this.focusBackground = focusBackground;
        this.rating = rating;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ExtendedColors)) return false;
        ExtendedColors that = (ExtendedColors) other;
        if (this.backgroundElevated != that.backgroundElevated) return false;
        if (this.backgroundCard != that.backgroundCard) return false;
        if (this.textSecondary != that.textSecondary) return false;
        if (this.textTertiary != that.textTertiary) return false;
        if (this.focusRing != that.focusRing) return false;
        if (this.focusBackground != that.focusBackground) return false;
        if (this.rating != that.rating) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode xors the high and low 32 bits, so a value whose two halves are equal
        // hashes to 0; for example, 0x0000000100000001 gives 0.
        int result = Long.hashCode(this.backgroundElevated);
        result = result * 31 + Long.hashCode(this.backgroundCard);
        result = result * 31 + Long.hashCode(this.textSecondary);
        result = result * 31 + Long.hashCode(this.textTertiary);
        result = result * 31 + Long.hashCode(this.focusRing);
        result = result * 31 + Long.hashCode(this.focusBackground);
        result = result * 31 + Long.hashCode(this.rating);
        return result;
    }

    @Override
    public final String toString() {
        // All seven strings are built before the StringBuilder is used, with one e2.z_2.h call per
        // field in declaration order.
        String text = e2.z_2.h(this.backgroundElevated);
        String backgroundCardText = e2.z_2.h(this.backgroundCard);
        String textSecondaryText = e2.z_2.h(this.textSecondary);
        String textTertiaryText = e2.z_2.h(this.textTertiary);
        String focusRingText = e2.z_2.h(this.focusRing);
        String focusBackgroundText = e2.z_2.h(this.focusBackground);
        String ratingText = e2.z_2.h(this.rating);
        StringBuilder sb = new StringBuilder();
        // The label is a literal rather than derived from the class. The field names are also
        // spelled out, so the order of this chain must follow the fields.
        sb.append("SysalinExtendedColors(backgroundElevated=");
        text = sb.append(text).append(", backgroundCard=").toString();
        text = text + backgroundCardText + ", textSecondary=";
        text = text + textSecondaryText + ", textTertiary=";
        text = text + textTertiaryText + ", focusRing=";
        text = text + focusRingText + ", focusBackground=";
        text = text + focusBackgroundText + ", rating=";
        text = text + ratingText + ")";
        return text;
    }
}
