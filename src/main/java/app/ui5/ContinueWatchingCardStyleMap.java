/*
 * Builds a table once, at class load, from ContinueWatchingCardStyle ordinal to a fixed case
 * number: POSTER 1, WIDE 2, CARD 3, and any other constant 0.
 */
package app.ui5;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

public abstract class ContinueWatchingCardStyleMap {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$ContinueWatchingCardStyle;

    static {
        int[] is = new int[ContinueWatchingCardStyle.values().length];
        // Each store has its own try, so a NoSuchFieldError for one constant leaves only that slot
        // at 0 and the rest are still filled.
        try {
            is[ContinueWatchingCardStyle.POSTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ContinueWatchingCardStyle.WIDE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ContinueWatchingCardStyle.CARD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$ContinueWatchingCardStyle = is;
    }
}
