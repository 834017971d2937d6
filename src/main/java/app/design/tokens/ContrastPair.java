/*
 * Pairs a foreground and a background long as an immutable value: equals compares both fields
 * exactly, hashCode combines them with a multiplier of 31, and toString converts each one through
 * e2.z_2.h.
 */
package app.design.tokens;


/**
 * Foreground and background values held as raw longs and compared as whole longs, so
 * all 64 bits take part in equality and hashing.
 */
public final class ContrastPair {
    
    public final long foreground;

    public final long background;

    public ContrastPair(long foreground, long background) {
        this.foreground = foreground;
        this.background = background;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ContrastPair)) return false;
        ContrastPair that = (ContrastPair) other;
        if (this.foreground != that.foreground) return false;
        if (this.background != that.background) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.foreground);
        // Field order matters here. With Long.hashCode values 1 and 2 the result is 1*31+2 = 33,
        // but swapping the two fields gives 2*31+1 = 63.
        result = result * 31 + Long.hashCode(this.background);
        return result;
    }
    
    @Override
    public final String toString() {
        String text = e2.z_2.h(this.foreground);
        String backgroundText = e2.z_2.h(this.background);
        StringBuilder sb = new StringBuilder();
        // The label is a literal string, so renaming the class does not change the printed prefix.
        sb.append("SysalinContrastPair(foreground=");
        text = sb.append(text).append(", background=").toString();
        text = text + backgroundText + ")";
        return text;
    }
}
