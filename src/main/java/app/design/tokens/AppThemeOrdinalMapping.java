/*
 * Builds a table, indexed by AppTheme ordinal, that numbers GOLD, JADE, ROSE_GOLD, ARCTIC_BLUE and
 * GRAPHITE from 1 to 5, the same five themes ThemeSchemes and ThemePalettes define; every other
 * theme maps to 0.
 */
package app.design.tokens;

import com.sysalin.tv.domain.model.AppTheme;

public abstract class AppThemeOrdinalMapping {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$AppTheme;

    static {
        int[] mapping = new int[AppTheme.values().length];
        try {
            // A try per entry lets a theme absent from the runtime enum be skipped without failing
            // the whole initializer.
            mapping[AppTheme.GOLD.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTheme.JADE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTheme.ROSE_GOLD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTheme.ARCTIC_BLUE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTheme.GRAPHITE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sysalin$tv$domain$model$AppTheme = mapping;
    }
}
