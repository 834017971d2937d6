/*
 * Builds, at class load, a lookup from TmdbCollectionMediaType ordinal to the case number a switch
 * uses. It maps MOVIE to 1 and TV to 2.
 */
package app.collections;

import com.sysalin.tv.domain.model.TmdbCollectionMediaType;

public abstract class TmdbMediaTypeMap {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionMediaType;

    static {
        // Any other constant keeps the value 0, which matches no listed case in a switch.
        int[] mediaTypes = new int[TmdbCollectionMediaType.values().length];
        try {
            mediaTypes[TmdbCollectionMediaType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mediaTypes[TmdbCollectionMediaType.TV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionMediaType = mediaTypes;
    }
}
