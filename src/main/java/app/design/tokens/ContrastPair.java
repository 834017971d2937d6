package app.design.tokens;

import kotlin.ULong;

/**
 * Foreground and background values held as raw longs and compared with Kotlin's ULong helpers, so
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
        if (!ULong.equals_impl0(this.foreground, that.foreground)) return false;
        if (!ULong.equals_impl0(this.background, that.background)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = ULong.hashCode_impl(this.foreground);
        result = result * 31 + ULong.hashCode_impl(this.background);
        return result;
    }
    
    @Override
    public final String toString() {
        // Both values are formatted through e2.z_2.h before concatenation.
        String text = e2.z_2.h(this.foreground);
        String backgroundText = e2.z_2.h(this.background);
        StringBuilder sb = new StringBuilder();
        sb.append("SysalinContrastPair(foreground=");
        text = sb.append(text).append(", background=").toString();
        text = text + backgroundText + ")";
        return text;
    }
}
