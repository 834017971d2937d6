/*
 * Builds a table, indexed by AppTheme ordinal, that numbers thirteen themes from 1 to 13 in the
 * order written here, so a switch can branch on the number instead of the enum. Constants not
 * listed stay 0. The numbering differs from AppThemeOrdinalMapping, which covers only five themes,
 * so code reading one table must not use the other's numbers.
 */
package app.design.tokens;

import com.sysalin.tv.domain.model.AppTheme;

public abstract class AppThemeFullOrdinalMapping {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$AppTheme;

    static {
        // Sizing by values().length keeps every ordinal in range, and the public field is assigned
        // only after all entries are set.
        int[] mapping = new int[AppTheme.values().length];
        try {
            // CUSTOM takes 1 here, which shifts the rest: GOLD is 2 in this table but 1 in
            // AppThemeOrdinalMapping.
            mapping[AppTheme.CUSTOM.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTheme.GOLD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTheme.JADE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTheme.ROSE_GOLD.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTheme.ARCTIC_BLUE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTheme.GRAPHITE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTheme.CRIMSON.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTheme.OCEAN.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTheme.VIOLET.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTheme.EMERALD.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTheme.AMBER.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTheme.ROSE.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[AppTheme.WHITE.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sysalin$tv$domain$model$AppTheme = mapping;
    }
}
