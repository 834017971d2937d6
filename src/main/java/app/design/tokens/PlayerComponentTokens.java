/*
 * Groups six sizes for player screens, overlay paddings, control size, side panel and rail widths,
 * and progress height, as immutable floats handled through DpUtils. Values are fixed at
 * construction; equals, hashCode and toString each visit the six fields in declaration order, so a
 * new field has to be threaded through all three and the constructor. Although it shares
 * sidePanelWidth and railWidth with PlayerSizes, the instanceof check keeps the two types from
 * ever comparing equal.
 */
package app.design.tokens;

import androidx.media3.extractor.mkv.b_2;
import unit.DpUtils;
import support.DataClassUtils;
import app.coroutines.AppScopes;

public final class PlayerComponentTokens {
    public final float overlayHorizontalPadding;
    public final float overlayVerticalPadding;
    public final float controlSize;
    public final float sidePanelWidth;
    public final float railWidth;
    public final float progressHeight;

    /**
     * All six parameters are floats in the same order as the fields, so a swapped pair compiles
     * unnoticed; keep call sites in this order.
     */
    public PlayerComponentTokens(float overlayHorizontalPadding, float overlayVerticalPadding, float controlSize, float sidePanelWidth, float railWidth, float progressHeight) {
        this.overlayHorizontalPadding = overlayHorizontalPadding;
        this.overlayVerticalPadding = overlayVerticalPadding;
        this.controlSize = controlSize;
        this.sidePanelWidth = sidePanelWidth;
        this.railWidth = railWidth;
        this.progressHeight = progressHeight;
    }

    /**
     * Checks the six fields in turn with DpUtils.areEqual, stopping at the first that differs;
     * null or another type gives false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerComponentTokens)) {
            return false;
        }
        PlayerComponentTokens playerComponentTokens = (PlayerComponentTokens) obj;
        if (!DpUtils.areEqual(this.overlayHorizontalPadding, playerComponentTokens.overlayHorizontalPadding)) {
            return false;
        }
        if (!DpUtils.areEqual(this.overlayVerticalPadding, playerComponentTokens.overlayVerticalPadding)) {
            return false;
        }
        if (!DpUtils.areEqual(this.controlSize, playerComponentTokens.controlSize)) {
            return false;
        }
        if (!DpUtils.areEqual(this.sidePanelWidth, playerComponentTokens.sidePanelWidth)) {
            return false;
        }
        if (!DpUtils.areEqual(this.railWidth, playerComponentTokens.railWidth)) {
            return false;
        }
        return DpUtils.areEqual(this.progressHeight, playerComponentTokens.progressHeight);
    }

    /**
     * Starts from overlayHorizontalPadding's hash times 31, threads the next four fields through
     * DataClassUtils.combineFloat in declaration order, and adds progressHeight's hash at the end,
     * so objects equal by equals hash the same.
     */
    @Override
    public final int hashCode() {
        return Float.hashCode(this.progressHeight) + DataClassUtils.combineFloat(this.railWidth, DataClassUtils.combineFloat(this.sidePanelWidth, DataClassUtils.combineFloat(this.controlSize, DataClassUtils.combineFloat(this.overlayVerticalPadding, Float.hashCode(this.overlayHorizontalPadding) * 31, 31), 31), 31), 31);
    }

    /**
     * Formats every field first, then builds the text across three calls; read in call order, the
     * literals name each field right before its formatted value and end with a closing
     * parenthesis.
     */
    @Override
    public final String toString() {
        String horizontalPaddingText = DpUtils.format(this.overlayHorizontalPadding);
        String verticalPaddingText = DpUtils.format(this.overlayVerticalPadding);
        String controlSizeText = DpUtils.format(this.controlSize);
        String sidePanelWidthText = DpUtils.format(this.sidePanelWidth);
        String railWidthText = DpUtils.format(this.railWidth);
        String progressHeightText = DpUtils.format(this.progressHeight);
        StringBuilder builder = AppScopes.startBuilder("SysalinPlayerComponentTokens(overlayHorizontalPadding=", horizontalPaddingText, ", overlayVerticalPadding=", verticalPaddingText, ", controlSize=");
        b_2.C(builder, controlSizeText, ", sidePanelWidth=", sidePanelWidthText, ", railWidth=");
        return AppScopes.appendPairAndBuild(builder, railWidthText, ", progressHeight=", progressHeightText, ")");
    }
}
