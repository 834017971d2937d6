/*
 * Builds a table from each ContentType ordinal to a switch case number: MOVIE maps to 1, SERIES to
 * 2, and every other constant stays 0.
 */
package app.player;

import com.sysalin.tv.data.local.ValueDisplayFormat;
import com.sysalin.tv.domain.model.ContentType;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$ContentType;

    static {
        int[] contentTypeMapping = new int[ContentType.values().length];
        // Each store has its own NoSuchFieldError catch, so a constant that is absent at run time
        // leaves its slot at 0 instead of failing class initialization.
        try {
            contentTypeMapping[ContentType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            contentTypeMapping[ContentType.SERIES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$ContentType = contentTypeMapping;
        int[] formatMapping = new int[ValueDisplayFormat.values().length];
        try {
            formatMapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ValueDisplayFormat percentage = ValueDisplayFormat.PERCENTAGE;
            formatMapping[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
