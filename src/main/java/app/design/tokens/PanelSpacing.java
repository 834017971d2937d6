/*
 * Holds four spacing values, outer, inner, gap and compactGap, as immutable floats handled through
 * DpUtils. equals, hashCode and toString all walk the fields in that same declaration order, so a
 * new field must be added to each of the three.
 */
package app.design.tokens;

import unit.DpUtils;
import support.DataClassUtils;
import app.coroutines.AppScopes;

public final class PanelSpacing {
    public final float outer;
    public final float inner;
    public final float gap;
    public final float compactGap;

    /**
     * The arguments are positional floats of one type, so swapping two at a call site compiles and
     * silently changes the spacing.
     */
    public PanelSpacing(float outer, float inner, float gap, float compactGap) {
        this.outer = outer;
        this.inner = inner;
        this.gap = gap;
        this.compactGap = compactGap;
    }

    /**
     * Compares field by field with DpUtils.areEqual and returns at the first mismatch; an object
     * of another type, null included, is never equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PanelSpacing)) {
            return false;
        }
        PanelSpacing panelSpacing = (PanelSpacing) obj;
        if (!DpUtils.areEqual(this.outer, panelSpacing.outer)) {
            return false;
        }
        if (!DpUtils.areEqual(this.inner, panelSpacing.inner)) {
            return false;
        }
        if (!DpUtils.areEqual(this.gap, panelSpacing.gap)) {
            return false;
        }
        return DpUtils.areEqual(this.compactGap, panelSpacing.compactGap);
    }

    /**
     * Seeds with outer's hash times 31, passes inner and gap through DataClassUtils.combineFloat,
     * then adds compactGap's hash, covering the same fields equals checks.
     */
    @Override
    public final int hashCode() {
        return Float.hashCode(this.compactGap) + DataClassUtils.combineFloat(this.gap, DataClassUtils.combineFloat(this.inner, Float.hashCode(this.outer) * 31, 31), 31);
    }

    /**
     * Each value is formatted with DpUtils.format before the builder calls, and the literal pieces
     * name each field just ahead of its value.
     */
    @Override
    public final String toString() {
        String outerText = DpUtils.format(this.outer);
        String innerText = DpUtils.format(this.inner);
        String gapText = DpUtils.format(this.gap);
        String compactGapText = DpUtils.format(this.compactGap);
        StringBuilder builder = AppScopes.startBuilder("SysalinPanelSpacing(outer=", outerText, ", inner=", innerText, ", gap=");
        return AppScopes.appendPairAndBuild(builder, gapText, ", compactGap=", compactGapText, ")");
    }
}
