/*
 * Fills an array once, at class load, indexed by card-style ordinal: POSTER maps to 1, WIDE to 2
 * and CARD to 3, and any other constant keeps the default 0.
 */
package app.home;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

/** Maps {@link ContinueWatchingCardStyle} ordinals to switch case indexes. */
public abstract class CardStyleSwitchMap {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$ContinueWatchingCardStyle;

    static {
        int[] mapping = new int[ContinueWatchingCardStyle.values().length];
        // Each entry has its own try, so a constant that is absent at run time leaves only its own
        // slot at 0.
        try {
            mapping[ContinueWatchingCardStyle.POSTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ContinueWatchingCardStyle.WIDE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ContinueWatchingCardStyle.CARD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$ContinueWatchingCardStyle = mapping;
    }
}
