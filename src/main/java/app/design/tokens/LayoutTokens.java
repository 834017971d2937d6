/*
 * Holds two pairs of safe-area insets and a sidebar offset as immutable floats. It also has three
 * fractions that exist only as literals in equals, hashCode and toString. Since those literals
 * never vary, only the five stored fields can tell instances apart. Changing a fraction means
 * editing it in all three methods.
 */
package app.design.tokens;

public final class LayoutTokens {

    public final float tvSafeHorizontal;

    public final float tvSafeVertical;

    public final float compactSafeHorizontal;

    public final float compactSafeVertical;

    public final float sidebarContentOffset;

    /**
     * LayoutDefaults supplies 48, 24, 32 and 16 for the insets, so the tv insets are larger than
     * the compact ones on both axes; the offset is 54.
     */
    public LayoutTokens(float tvSafeHorizontal, float tvSafeVertical, float compactSafeHorizontal, float compactSafeVertical, float sidebarContentOffset) {
        this.tvSafeHorizontal = tvSafeHorizontal;
        this.tvSafeVertical = tvSafeVertical;
        this.compactSafeHorizontal = compactSafeHorizontal;
        this.compactSafeVertical = compactSafeVertical;
        this.sidebarContentOffset = sidebarContentOffset;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LayoutTokens)) return false;
        LayoutTokens that = (LayoutTokens) other;
        if (!u3.f_2.c(this.tvSafeHorizontal, that.tvSafeHorizontal)) return false;
        if (!u3.f_2.c(this.tvSafeVertical, that.tvSafeVertical)) return false;
        if (!u3.f_2.c(this.compactSafeHorizontal, that.compactSafeHorizontal)) return false;
        if (!u3.f_2.c(this.compactSafeVertical, that.compactSafeVertical)) return false;
        if (!u3.f_2.c(this.sidebarContentOffset, that.sidebarContentOffset)) return false;
        // The row anchor and hero fractions are fixed, so these comparisons always match.
        if (Float.compare(0.42F, 0.42F) != 0) return false;
        if (Float.compare(0.62F, 0.62F) != 0) return false;
        if (Float.compare(0.72F, 0.72F) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // For two fields a and b the fold gives hash(a)*31 + hash(b). With eight terms here,
        // tvSafeHorizontal gets a factor of 31 to the seventh, which overflows int and wraps
        // silently.
        int result = Float.hashCode(this.tvSafeHorizontal);
        result = (result * 31) + Float.hashCode(this.tvSafeVertical);
        result = (result * 31) + Float.hashCode(this.compactSafeHorizontal);
        result = (result * 31) + Float.hashCode(this.compactSafeVertical);
        result = (result * 31) + Float.hashCode(this.sidebarContentOffset);
        result = (result * 31) + Float.hashCode(0.42F);
        result = (result * 31) + Float.hashCode(0.62F);
        result = (result * 31) + Float.hashCode(0.72F);
        return result;
    }

    @Override
    public final String toString() {
        String text = u3.f_2.d(this.tvSafeHorizontal);
        String tvSafeVerticalText = u3.f_2.d(this.tvSafeVertical);
        String compactSafeHorizontalText = u3.f_2.d(this.compactSafeHorizontal);
        String compactSafeVerticalText = u3.f_2.d(this.compactSafeVertical);
        String sidebarContentOffsetText = u3.f_2.d(this.sidebarContentOffset);
        StringBuilder sb = new StringBuilder();
        sb.append("SysalinLayoutTokens(tvSafeHorizontal=");
        text = sb.append(text).append(", tvSafeVertical=").toString();
        text = text + tvSafeVerticalText + ", compactSafeHorizontal=";
        text = text + compactSafeHorizontalText + ", compactSafeVertical=";
        text = text + compactSafeVerticalText + ", sidebarContentOffset=";
        // The fixed fractions are appended by float concatenation, printing 0.42 and so on. The
        // stored fields, by contrast, pass through u3.f_2.d first.
        text = text + sidebarContentOffsetText + ", rowAnchor=";
        text = text + 0.42F + ", detailsHeroWidthFraction=";
        text = text + 0.62F + ", detailsHeroHeightFraction=";
        text = text + 0.72F + ")";
        return text;
    }
}
