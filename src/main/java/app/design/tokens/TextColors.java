/*
 * Holds eight text colour roles, from primary to metadata, as an immutable set. equals compares
 * each long with != in declaration order and stops at the first difference. hashCode folds the
 * eight values with Long.hashCode and 31. toString turns each value into text with e2.z_2.h and
 * joins them under a literal label.
 */
package app.design.tokens;


/**
 * Eight text colour roles stored as raw longs. Equality and hashing take the whole long, so
 * each full 64-bit value counts.
 */
public final class TextColors {

    public final long primary;

    public final long secondary;

    public final long tertiary;

    public final long disabled;

    public final long inverse;

    public final long onAccent;

    public final long onOverlay;

    public final long metadata;

    /**
     * Eight long parameters are assigned by position with no checks, so swapped arguments compile
     * and silently exchange roles.
     */
    public TextColors(long primary, long secondary, long tertiary, long disabled, long inverse, long onAccent, long onOverlay, long metadata) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.disabled = disabled;
        this.inverse = inverse;
        this.onAccent = onAccent;
        this.onOverlay = onOverlay;
        this.metadata = metadata;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TextColors)) return false;
        TextColors that = (TextColors) other;
        // The order of these checks only decides which mismatch ends the method first; the
        // returned result is the same in any order.
        if (this.primary != that.primary) return false;
        if (this.secondary != that.secondary) return false;
        if (this.tertiary != that.tertiary) return false;
        if (this.disabled != that.disabled) return false;
        if (this.inverse != that.inverse) return false;
        if (this.onAccent != that.onAccent) return false;
        if (this.onOverlay != that.onOverlay) return false;
        if (this.metadata != that.metadata) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode xors the two 32-bit halves. For example, 0x0000000100000000 hashes to 1,
        // the same as 1L, so such values collide at this step.
        int result = Long.hashCode(this.primary);
        result = result * 31 + Long.hashCode(this.secondary);
        result = result * 31 + Long.hashCode(this.tertiary);
        result = result * 31 + Long.hashCode(this.disabled);
        result = result * 31 + Long.hashCode(this.inverse);
        result = result * 31 + Long.hashCode(this.onAccent);
        result = result * 31 + Long.hashCode(this.onOverlay);
        result = result * 31 + Long.hashCode(this.metadata);
        return result;
    }

    @Override
    public final String toString() {
        // All eight strings come from e2.z_2.h before the builder is used, with one call per field
        // in declaration order.
        String text = e2.z_2.h(this.primary);
        String secondaryText = e2.z_2.h(this.secondary);
        String tertiaryText = e2.z_2.h(this.tertiary);
        String disabledText = e2.z_2.h(this.disabled);
        String inverseText = e2.z_2.h(this.inverse);
        String onAccentText = e2.z_2.h(this.onAccent);
        String onOverlayText = e2.z_2.h(this.onOverlay);
        String metadataText = e2.z_2.h(this.metadata);
        StringBuilder sb = new StringBuilder();
        // The label is a literal prefix, so it does not change if the class is renamed.
        sb.append("SysalinTextColors(primary=");
        text = sb.append(text).append(", secondary=").toString();
        text = text + secondaryText + ", tertiary=";
        text = text + tertiaryText + ", disabled=";
        text = text + disabledText + ", inverse=";
        text = text + inverseText + ", onAccent=";
        text = text + onAccentText + ", onOverlay=";
        text = text + onOverlayText + ", metadata=";
        text = text + metadataText + ")";
        return text;
    }
}
