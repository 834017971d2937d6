/*
 * Holds five icon sizes, xs through xl, as immutable floats; ComponentTokenDefaults supplies 14,
 * 18, 22, 28 and 36. equals checks each size through u3.f_2.c in order, and hashCode folds them
 * with Float.hashCode and 31. toString labels each value using text from u3.f_2.d.
 */
package app.design.tokens;

public final class IconSizes {

    public final float xs;

    public final float sm;

    public final float md;

    public final float lg;

    public final float xl;

    /**
     * No ordering is checked, so nothing enforces xs ≤ sm ≤ md ≤ lg ≤ xl; the default values
     * ascend, but the code does not require it.
     */
    public IconSizes(float xs, float sm, float md, float lg, float xl) {
        this.xs = xs;
        this.sm = sm;
        this.md = md;
        this.lg = lg;
        this.xl = xl;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IconSizes)) return false;
        IconSizes that = (IconSizes) other;
        if (!u3.f_2.c(this.xs, that.xs)) return false;
        if (!u3.f_2.c(this.sm, that.sm)) return false;
        if (!u3.f_2.c(this.md, that.md)) return false;
        if (!u3.f_2.c(this.lg, that.lg)) return false;
        if (!u3.f_2.c(this.xl, that.xl)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Float.hashCode uses the IEEE bit pattern, so 0.0f and -0.0f produce different hashes.
        int result = Float.hashCode(this.xs);
        result = (result * 31) + Float.hashCode(this.sm);
        result = (result * 31) + Float.hashCode(this.md);
        result = (result * 31) + Float.hashCode(this.lg);
        result = (result * 31) + Float.hashCode(this.xl);
        return result;
    }

    @Override
    public final String toString() {
        String text = u3.f_2.d(this.xs);
        String smText = u3.f_2.d(this.sm);
        String mdText = u3.f_2.d(this.md);
        String lgText = u3.f_2.d(this.lg);
        String xlText = u3.f_2.d(this.xl);
        StringBuilder sb = new StringBuilder();
        sb.append("SysalinIconSizes(xs=");
        text = sb.append(text).append(", sm=").toString();
        text = text + smText + ", md=";
        text = text + mdText + ", lg=";
        text = text + lgText + ", xl=";
        return text + xlText + ")";
    }
}
