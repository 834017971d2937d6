package settings;

import com.sysalin.tv.domain.model.AppIconOption;

// The ordinal lookup of the switches over AppIconOption, in the order that its label names them
// (appIconLabel): original 1, arctic blue 2, emerald 3, rose gold 4, copper 5, graphite 6.
public final class AppIconWhenMappings {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$AppIconOption;

    static {
        int[] ordinals = new int[AppIconOption.values().length];
        ordinals[AppIconOption.ORIGINAL.ordinal()] = 1;
        ordinals[AppIconOption.ARCTIC_BLUE.ordinal()] = 2;
        ordinals[AppIconOption.EMERALD.ordinal()] = 3;
        ordinals[AppIconOption.ROSE_GOLD.ordinal()] = 4;
        ordinals[AppIconOption.COPPER.ordinal()] = 5;
        ordinals[AppIconOption.GRAPHITE.ordinal()] = 6;
        $SwitchMap$com$sysalin$tv$domain$model$AppIconOption = ordinals;
    }
}
