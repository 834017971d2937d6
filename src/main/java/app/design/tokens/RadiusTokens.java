/*
 * Holds a scale of corner radii from none through xxs to xxl, plus panel and full, and four alias
 * fields copied from md, sm and lg when the object is built. Only the ten scale values take part
 * in equals, hashCode and toString; leaving the aliases out stays consistent because they can only
 * hold the same values as their sources. ThemeRadiiDefaults builds the shared default instance.
 */
package app.design.tokens;

import androidx.media3.extractor.mkv.b_2;
import unit.DpUtils;
import support.DataClassUtils;
import app.coroutines.AppScopes;

public final class RadiusTokens {
    public final float none;
    public final float xxs;
    public final float xs;
    public final float sm;
    public final float md;
    public final float lg;
    public final float xl;
    public final float xxl;
    public final float panel;
    public final float full;
    /** Other names that screens read: medium (md), large (lg), and a banner's corners (md). */
    public final float medium, large, banner;
    /** And small (sm), which the settings dialogs read from app.ui.theme.Corners. */
    public final float small;

    /**
     * Takes the ten scale values in declaration order; the aliases are derived, not passed, so
     * they cannot drift from md, sm and lg.
     */
    public RadiusTokens(float none, float xxs, float xs, float sm, float md, float lg, float xl, float xxl, float panel, float full) {
        this.none = none;
        this.xxs = xxs;
        this.xs = xs;
        this.sm = sm;
        this.md = md;
        this.lg = lg;
        this.xl = xl;
        this.xxl = xxl;
        this.panel = panel;
        this.full = full;
        // The chained assignment gives medium and banner the same md value; for example an md of
        // 12 sets both to 12.
        this.medium = this.banner = md;
        this.small = sm;
        this.large = lg;
    }

    /**
     * Checks the ten scale fields in order with DpUtils.areEqual, stopping at the first
     * difference; the alias fields need no check since they follow md, sm and lg.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RadiusTokens)) {
            return false;
        }
        RadiusTokens radiusTokens = (RadiusTokens) obj;
        if (!DpUtils.areEqual(this.none, radiusTokens.none)) {
            return false;
        }
        if (!DpUtils.areEqual(this.xxs, radiusTokens.xxs)) {
            return false;
        }
        if (!DpUtils.areEqual(this.xs, radiusTokens.xs)) {
            return false;
        }
        if (!DpUtils.areEqual(this.sm, radiusTokens.sm)) {
            return false;
        }
        if (!DpUtils.areEqual(this.md, radiusTokens.md)) {
            return false;
        }
        if (!DpUtils.areEqual(this.lg, radiusTokens.lg)) {
            return false;
        }
        if (!DpUtils.areEqual(this.xl, radiusTokens.xl)) {
            return false;
        }
        if (!DpUtils.areEqual(this.xxl, radiusTokens.xxl)) {
            return false;
        }
        if (!DpUtils.areEqual(this.panel, radiusTokens.panel)) {
            return false;
        }
        return DpUtils.areEqual(this.full, radiusTokens.full);
    }

    /**
     * Seeds with none's hash times 31, runs xxs through panel through DataClassUtils.combineFloat
     * in declaration order, then adds full's hash.
     */
    @Override
    public final int hashCode() {
        return Float.hashCode(this.full) + DataClassUtils.combineFloat(this.panel, DataClassUtils.combineFloat(this.xxl, DataClassUtils.combineFloat(this.xl, DataClassUtils.combineFloat(this.lg, DataClassUtils.combineFloat(this.md, DataClassUtils.combineFloat(this.sm, DataClassUtils.combineFloat(this.xs, DataClassUtils.combineFloat(this.xxs, Float.hashCode(this.none) * 31, 31), 31), 31), 31), 31), 31), 31), 31);
    }

    /**
     * Only the ten scale values are printed; the literal pieces, in call order, name each one
     * before its formatted value.
     */
    @Override
    public final String toString() {
        String noneText = DpUtils.format(this.none);
        String xxsText = DpUtils.format(this.xxs);
        String xsText = DpUtils.format(this.xs);
        String smText = DpUtils.format(this.sm);
        String mdText = DpUtils.format(this.md);
        String lgText = DpUtils.format(this.lg);
        String xlText = DpUtils.format(this.xl);
        String xxlText = DpUtils.format(this.xxl);
        String panelText = DpUtils.format(this.panel);
        String fullText = DpUtils.format(this.full);
        StringBuilder builder = AppScopes.startBuilder("SysalinRadiusTokens(none=", noneText, ", xxs=", xxsText, ", xs=");
        b_2.C(builder, xsText, ", sm=", smText, ", md=");
        b_2.C(builder, mdText, ", lg=", lgText, ", xl=");
        b_2.C(builder, xlText, ", xxl=", xxlText, ", panel=");
        return AppScopes.appendPairAndBuild(builder, panelText, ", full=", fullText, ")");
    }
}
