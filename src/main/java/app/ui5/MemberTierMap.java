/*
 * Builds a table once, at class load, from MemberTier ordinal to a case number: SUPPORTER 1,
 * SUPPORTER_PLUS 2, and 0 for any other tier. Each store is guarded on its own against
 * NoSuchFieldError.
 */
package app.ui5;

import com.sysalin.tv.domain.model.MemberTier;

public abstract class MemberTierMap {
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
