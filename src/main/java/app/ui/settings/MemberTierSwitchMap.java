/*
 * Maps MemberTier ordinals to switch cases: SUPPORTER gives 1 and SUPPORTER_PLUS gives 2. Any
 * other tier stays 0 and reaches a switch's default branch.
 */
package app.ui.settings;

import com.sysalin.tv.domain.model.MemberTier;

public abstract class MemberTierSwitchMap {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$MemberTier;

    static {
        int[] is = new int[MemberTier.values().length];
        try {
            is[MemberTier.SUPPORTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[MemberTier.SUPPORTER_PLUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$MemberTier = is;
    }
}
