/*
 * Builds lookup tables from enum ordinals to small case numbers for HomeLayout and
 * DiscoverLocation, once, when the class loads. Each table is sized by values().length and indexed
 * by ordinal(). CLASSIC, GRID and MODERN get 1 to 3, and OFF, IN_SEARCH and IN_SIDEBAR get 1 to 3,
 * while any other constant keeps 0.
 */
package app.ui.settings;

import com.sysalin.tv.domain.model.DiscoverLocation;
import com.sysalin.tv.domain.model.HomeLayout;

public abstract class HomeLayoutSwitchMappings {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$HomeLayout;
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$DiscoverLocation;

    static {
        int[] layoutMapping = new int[HomeLayout.values().length];
        // Each write has its own try. A constant absent from the loaded enum raises
        // NoSuchFieldError, which skips only that entry and leaves the rest of the table filled.
        try {
            layoutMapping[HomeLayout.CLASSIC.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            layoutMapping[HomeLayout.GRID.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            layoutMapping[HomeLayout.MODERN.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sysalin$tv$domain$model$HomeLayout = layoutMapping;
        int[] locationMapping = new int[DiscoverLocation.values().length];
        try {
            locationMapping[DiscoverLocation.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            locationMapping[DiscoverLocation.IN_SEARCH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            locationMapping[DiscoverLocation.IN_SIDEBAR.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$sysalin$tv$domain$model$DiscoverLocation = locationMapping;
    }

}
