/*
 * Holds five player sizes, control, compactControl, timelineHeight, sidePanelWidth and railWidth,
 * as immutable floats handled through DpUtils. equals, hashCode and toString visit them in
 * declaration order and must be kept in step when a field changes.
 */
package app.design.tokens;

import androidx.media3.extractor.mkv.b_2;
import unit.DpUtils;
import support.DataClassUtils;
import app.coroutines.AppScopes;

public final class PlayerSizes {
    public final float control;
    public final float compactControl;
    public final float timelineHeight;
    public final float sidePanelWidth;
    public final float railWidth;

    /**
     * Parameters are positional floats matching the field order; control and compactControl sit
     * side by side, so a swap there compiles without complaint.
     */
    public PlayerSizes(float control, float compactControl, float timelineHeight, float sidePanelWidth, float railWidth) {
        this.control = control;
        this.compactControl = compactControl;
        this.timelineHeight = timelineHeight;
        this.sidePanelWidth = sidePanelWidth;
        this.railWidth = railWidth;
    }

    /**
     * Compares the five fields with DpUtils.areEqual in declaration order, returning false at the
     * first mismatch or for any object that is not a PlayerSizes.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerSizes)) {
            return false;
        }
        PlayerSizes playerSizes = (PlayerSizes) obj;
        if (!DpUtils.areEqual(this.control, playerSizes.control)) {
            return false;
        }
        if (!DpUtils.areEqual(this.compactControl, playerSizes.compactControl)) {
            return false;
        }
        if (!DpUtils.areEqual(this.timelineHeight, playerSizes.timelineHeight)) {
            return false;
        }
        if (!DpUtils.areEqual(this.sidePanelWidth, playerSizes.sidePanelWidth)) {
            return false;
        }
        return DpUtils.areEqual(this.railWidth, playerSizes.railWidth);
    }

    /**
     * Seeds with control's hash times 31, runs compactControl, timelineHeight and sidePanelWidth
     * through DataClassUtils.combineFloat, then adds railWidth's hash.
     */
    @Override
    public final int hashCode() {
        return Float.hashCode(this.railWidth) + DataClassUtils.combineFloat(this.sidePanelWidth, DataClassUtils.combineFloat(this.timelineHeight, DataClassUtils.combineFloat(this.compactControl, Float.hashCode(this.control) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        String controlText = DpUtils.format(this.control);
        String compactControlText = DpUtils.format(this.compactControl);
        String timelineHeightText = DpUtils.format(this.timelineHeight);
        String sidePanelWidthText = DpUtils.format(this.sidePanelWidth);
        String railWidthText = DpUtils.format(this.railWidth);
        StringBuilder builder = AppScopes.startBuilder("SysalinPlayerSizes(control=", controlText, ", compactControl=", compactControlText, ", timelineHeight=");
        b_2.C(builder, timelineHeightText, ", sidePanelWidth=", sidePanelWidthText, ", railWidth=");
        // With one field left, this last call takes a single value and the closing parenthesis
        // instead of a name and value pair.
        return DataClassUtils.appendAndBuild(builder, railWidthText, ")");
    }
}
