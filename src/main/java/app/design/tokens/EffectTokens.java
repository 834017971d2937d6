/*
 * Holds three blur radii plus nine alpha values. The alphas are not stored; they appear only as
 * literals inside equals, hashCode and toString. Because those alphas are identical for every
 * instance, only the three fields can make two instances differ. Changing an alpha means editing
 * the same literal in all three methods, in matching positions, so the methods stay in step.
 */
package app.design.tokens;

public final class EffectTokens {
    
    /**
     * These are the stored blur radii; EffectDefaults supplies 12, 26 and 40 after int-to-float
     * widening.
     */
    public final float blurSoft;
    
    public final float blurPanel;
    
    public final float blurStrong;

    public EffectTokens(float blurSoft, float blurPanel, float blurStrong) {
        this.blurSoft = blurSoft;
        this.blurPanel = blurPanel;
        this.blurStrong = blurStrong;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EffectTokens)) return false;
        EffectTokens that = (EffectTokens) other;
        if (!u3.f_2.c(this.blurSoft, that.blurSoft)) return false;
        if (!u3.f_2.c(this.blurPanel, that.blurPanel)) return false;
        if (!u3.f_2.c(this.blurStrong, that.blurStrong)) return false;
        // The alpha values are fixed, so these comparisons always match.
        if (Float.compare(0.28F, 0.28F) != 0) return false;
        if (Float.compare(0.52F, 0.52F) != 0) return false;
        if (Float.compare(0.78F, 0.78F) != 0) return false;
        if (Float.compare(0.18F, 0.18F) != 0) return false;
        if (Float.compare(0.38F, 0.38F) != 0) return false;
        if (Float.compare(0.62F, 0.62F) != 0) return false;
        if (Float.compare(0.42F, 0.42F) != 0) return false;
        if (Float.compare(0.08F, 0.08F) != 0) return false;
        if (Float.compare(0.18F, 0.18F) != 0) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Each of the nine constant terms is the same for every instance. They shift the final
        // value but never separate two instances; only the three blur fields do that.
        int result = Float.hashCode(this.blurSoft);
        result = (result * 31) + Float.hashCode(this.blurPanel);
        result = (result * 31) + Float.hashCode(this.blurStrong);
        result = (result * 31) + Float.hashCode(0.28F);
        result = (result * 31) + Float.hashCode(0.52F);
        result = (result * 31) + Float.hashCode(0.78F);
        result = (result * 31) + Float.hashCode(0.18F);
        result = (result * 31) + Float.hashCode(0.38F);
        result = (result * 31) + Float.hashCode(0.62F);
        result = (result * 31) + Float.hashCode(0.42F);
        result = (result * 31) + Float.hashCode(0.08F);
        result = (result * 31) + Float.hashCode(0.18F);
        return result;
    }

    @Override
    public final String toString() {
        String text = u3.f_2.d(this.blurSoft);
        String blurPanelText = u3.f_2.d(this.blurPanel);
        String blurStrongText = u3.f_2.d(this.blurStrong);
        StringBuilder sb = new StringBuilder();
        sb.append("SysalinEffectTokens(blurSoft=");
        text = sb.append(text).append(", blurPanel=").toString();
        text = text + blurPanelText + ", blurStrong=";
        text = text + blurStrongText + ", scrimLightAlpha=";
        // Float concatenation prints the literal through Float.toString, so 0.28F appears as 0.28.
        // The stored fields, by contrast, go through u3.f_2.d first.
        text = text + 0.28F + ", scrimMediumAlpha=";
        text = text + 0.52F + ", scrimStrongAlpha=";
        text = text + 0.78F + ", glowSoftAlpha=";
        text = text + 0.18F + ", glowStrongAlpha=";
        text = text + 0.38F + ", imageOverlayAlpha=";
        text = text + 0.62F + ", disabledAlpha=";
        text = text + 0.42F + ", shimmerLowAlpha=";
        text = text + 0.08F + ", shimmerHighAlpha=";
        text = text + 0.18F + ")";
        return text;
    }
}
