/*
 * Builds a table, indexed by AppFont ordinal, that gives INTER the case number 1, DM_SANS 2 and
 * OPEN_SANS 3; any other constant keeps the default 0.
 */
package app.design.tokens;

import com.sysalin.tv.domain.model.AppFont;

public abstract class AppFontOrdinalMapping {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$AppFont;

    static {
        int[] mapping = new int[AppFont.values().length];
        // Each entry has its own try so that, if the AppFont loaded at runtime lacks one of these
        // constants, the NoSuchFieldError skips only that entry and the rest still fill in.
        try {
            mapping[AppFont.INTER.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppFont.DM_SANS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppFont.OPEN_SANS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sysalin$tv$domain$model$AppFont = mapping;
    }
}
