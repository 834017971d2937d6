/*
 * Builds a table from RottenTomatoesStatus ordinals to case numbers: 1 for VERIFIED_HOT, 2 for
 * STALE, 3 for CERTIFIED_FRESH and 4 for ROTTEN. Any constant not listed keeps 0.
 */
package app.ui5;

import com.sysalin.tv.domain.model.RottenTomatoesStatus;

public abstract class RottenTomatoesStatusMapping {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$RottenTomatoesStatus;

    static {
        // The table is sized from values(), so every ordinal indexes inside it. Each write is
        // guarded separately against NoSuchFieldError, so one missing constant does not stop the
        // others.
        int[] mapping = new int[RottenTomatoesStatus.values().length];
        try {
            mapping[RottenTomatoesStatus.VERIFIED_HOT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RottenTomatoesStatus.STALE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RottenTomatoesStatus.CERTIFIED_FRESH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RottenTomatoesStatus.ROTTEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$RottenTomatoesStatus = mapping;
    }
}
