/*
 * Decides whether a stream with a given profile number should be converted, and which mode to use.
 * The inputs are an active switch, a forced mode and three option flags. resolveMode and
 * shouldConvert both take the profile as a nullable Integer.
 */
package app.media;

import app.format.FormatHelper;
import app.text.ListHashHelper;

public final class DolbyVisionConversionConfig {
    public final boolean active;
    public final boolean dv5Enabled;
    public final int forcedMode;
    public final boolean manualDv81;
    public final boolean preserveMapping;

    public DolbyVisionConversionConfig(int i, boolean z, boolean z2, boolean z3, boolean z4) {
        this.active = z;
        this.forcedMode = i;
        this.preserveMapping = z2;
        this.dv5Enabled = z3;
        this.manualDv81 = z4;
    }

    public final int resolveMode(Integer num) {
        int i = this.forcedMode;
        // A forcedMode from 0 to 4 overrides everything. Any other value, such as -1, falls
        // through to the profile-based choice.
        if (i >= 0 && i < 5) {
            return i;
        }
        // This branch is skipped only when the profile is null or 7 and preserveMapping is set;
        // that case returns 5. Examples: profile 7 without preserveMapping gives 1, or 2 with
        // manualDv81; profile 5 gives 3; profile 8 gives 1 or 2.
        if ((num == null || num.intValue() != 7) && num != null || !this.preserveMapping) {
            if (num != null && num.intValue() == 5) {
                return 3;
            }
            return this.manualDv81 ? 2 : 1;
        }
        return 5;
    }

    public final boolean shouldConvert(Integer num) {
        // Nothing converts while inactive. Profile 7 always converts. Profile 5 converts only with
        // both dv5Enabled and manualDv81. Null and every other profile return false.
        if (!this.active) {
            return false;
        }
        if (num == null || num.intValue() != 7) {
            return num != null && num.intValue() == 5 && this.dv5Enabled && this.manualDv81;
        }
        return true;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DolbyVisionConversionConfig)) {
            return false;
        }
        DolbyVisionConversionConfig dolbyVisionConversionConfig = (DolbyVisionConversionConfig) obj;
        if (this.active != dolbyVisionConversionConfig.active) {
            return false;
        }
        return this.forcedMode == dolbyVisionConversionConfig.forcedMode && this.preserveMapping == dolbyVisionConversionConfig.preserveMapping && this.dv5Enabled == dolbyVisionConversionConfig.dv5Enabled && this.manualDv81 == dolbyVisionConversionConfig.manualDv81;
    }

    public final int hashCode() {
        // Mixes active, forcedMode, preserveMapping and dv5Enabled in field order with multiplier
        // 31, then adds manualDv81's hash last.
        return Boolean.hashCode(this.manualDv81) + HashUtils.mixBoolean(HashUtils.mixBoolean(FormatHelper.mixInt(this.forcedMode, Boolean.hashCode(this.active) * 31, 31), 31, this.preserveMapping), 31, this.dv5Enabled);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DolbyVisionConversionConfig(active=");
        sb.append(this.active);
        sb.append(", forcedMode=");
        sb.append(this.forcedMode);
        sb.append(", preserveMapping=");
        HashUtils.appendBooleanFields(sb, this.preserveMapping, ", dv5Enabled=", this.dv5Enabled, ", manualDv81=");
        return ListHashHelper.finishWithBoolean(")", this.manualDv81, sb);
    }
}
