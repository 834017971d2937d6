/*
 * An immutable value describing one display mode: id, width, height and refresh rate. Value
 * equality lets two modes be compared or used as map keys.
 */
package app.media;

import app.format.FormatHelper;

public final class DisplayModeSpec {
    public final int height;
    public final int modeId;
    public final float refreshRate;
    public final int width;

    public DisplayModeSpec(int i, int i2, int i3, float f) {
        this.modeId = i;
        this.width = i2;
        this.height = i3;
        this.refreshRate = f;
    }

    public final int getHeight() {
        return this.height;
    }

    public final float getRefreshRate() {
        return this.refreshRate;
    }

    public final int getWidth() {
        return this.width;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayModeSpec)) {
            return false;
        }
        DisplayModeSpec displayModeSpec = (DisplayModeSpec) obj;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
        return this.modeId == displayModeSpec.modeId && this.width == displayModeSpec.width && this.height == displayModeSpec.height && Float.compare(this.refreshRate, displayModeSpec.refreshRate) == 0;
    }

    public final int hashCode() {
        // Folds modeId, width and height in that order with multiplier 31 through
        // FormatHelper.mixInt, then adds the refresh-rate hash. This keeps the hash consistent
        // with equals.
        return Float.hashCode(this.refreshRate) + FormatHelper.mixInt(this.height, FormatHelper.mixInt(this.width, Integer.hashCode(this.modeId) * 31, 31), 31);
    }

    public final String toString() {
        return HashUtils.startWithInts(this.modeId, "DisplayModeSpec(modeId=", ", width=", ", height=", this.width).append(this.height).append(", refreshRate=")
                .append(this.refreshRate).append(")").toString();
    }
}
