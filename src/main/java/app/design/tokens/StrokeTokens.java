/*
 * Holds eight stroke widths, from none to divider, as immutable floats. equals tests each field in
 * declaration order through u3.f_2.c and returns false at the first mismatch. hashCode folds all
 * eight with Float.hashCode and 31. toString lists every width under a literal label, using
 * u3.f_2.d for each value.
 */
package app.design.tokens;

public final class StrokeTokens {

    public final float none;

    public final float hairline;

    public final float thin;

    public final float medium;

    public final float focus;

    public final float heavy;

    public final float progress;

    public final float divider;

    /**
     * StrokeDefaults supplies 0, 1, 1.5, 2, 2, 3, 4 and 1. Both medium and focus get 2, and both
     * hairline and divider get 1, so distinct fields are allowed to hold equal values.
     */
    public StrokeTokens(float none, float hairline, float thin, float medium, float focus, float heavy, float progress, float divider) {
        this.none = none;
        this.hairline = hairline;
        this.thin = thin;
        this.medium = medium;
        this.focus = focus;
        this.heavy = heavy;
        this.progress = progress;
        this.divider = divider;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StrokeTokens)) return false;
        StrokeTokens that = (StrokeTokens) other;
        if (!u3.f_2.c(this.none, that.none)) return false;
        if (!u3.f_2.c(this.hairline, that.hairline)) return false;
        if (!u3.f_2.c(this.thin, that.thin)) return false;
        if (!u3.f_2.c(this.medium, that.medium)) return false;
        if (!u3.f_2.c(this.focus, that.focus)) return false;
        if (!u3.f_2.c(this.heavy, that.heavy)) return false;
        if (!u3.f_2.c(this.progress, that.progress)) return false;
        if (!u3.f_2.c(this.divider, that.divider)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields with equal values still add separate terms. With medium and focus both at 2,
        // Float.hashCode(2f) enters at different powers of 31 instead of cancelling.
        int result = Float.hashCode(this.none);
        result = (result * 31) + Float.hashCode(this.hairline);
        result = (result * 31) + Float.hashCode(this.thin);
        result = (result * 31) + Float.hashCode(this.medium);
        result = (result * 31) + Float.hashCode(this.focus);
        result = (result * 31) + Float.hashCode(this.heavy);
        result = (result * 31) + Float.hashCode(this.progress);
        result = (result * 31) + Float.hashCode(this.divider);
        return result;
    }

    @Override
    public final String toString() {
        String text = u3.f_2.d(this.none);
        String hairlineText = u3.f_2.d(this.hairline);
        String thinText = u3.f_2.d(this.thin);
        String mediumText = u3.f_2.d(this.medium);
        String focusText = u3.f_2.d(this.focus);
        String heavyText = u3.f_2.d(this.heavy);
        String progressText = u3.f_2.d(this.progress);
        String dividerText = u3.f_2.d(this.divider);
        StringBuilder sb = new StringBuilder();
        // The label is a literal prefix, independent of the class name.
        sb.append("SysalinStrokeTokens(none=");
        text = sb.append(text).append(", hairline=").toString();
        text = text + hairlineText + ", thin=";
        text = text + thinText + ", medium=";
        text = text + mediumText + ", focus=";
        text = text + focusText + ", heavy=";
        text = text + heavyText + ", progress=";
        text = text + progressText + ", divider=";
        text = text + dividerText + ")";
        return text;
    }
}
