/*
 * Describes fixed animation durations with no fields of its own: the values appear only in
 * toString and hashCode, so every instance carries the same data.
 */
package app.design.tokens;

import hashing.HashUtils;

public final class MotionDurations {

    /**
     * With no state to compare, any two MotionDurations instances are equal, which agrees with
     * hashCode returning one constant.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotionDurations)) {
            return false;
        }
        return true;
    }

    /**
     * The nesting lists the durations in toString order, instant 0 innermost and shimmer 1200
     * added last, so a changed duration must be edited here and in toString alike.
     */
    @Override
    public final int hashCode() {
        // The durations are fixed, so the hash is built from the constant values.
        return Integer.hashCode(1200) + HashUtils.combine(450, HashUtils.combine(145, HashUtils.combine(385, HashUtils.combine(395, HashUtils.combine(385, HashUtils.combine(345, HashUtils.combine(145, HashUtils.combine(125, HashUtils.combine(400, HashUtils.combine(450, HashUtils.combine(350, HashUtils.combine(180, HashUtils.combine(125, Integer.hashCode(0) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override
    public final String toString() {
        return "SysalinMotionDurations(instant=0, quick=125, fast=180, medium=350, slow=450, overlay=400, sidebarLabelIn=125, sidebarLabelOut=145, sidebarPanelIn=345, sidebarPanelOut=385, sidebarBloomOut=395, sidebarEnter=385, sidebarExit=145, hero=450, shimmer=1200)";
    }
}
