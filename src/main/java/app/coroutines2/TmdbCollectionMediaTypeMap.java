/*
 * An int table indexed by TmdbCollectionMediaType ordinal, with MOVIE at 1, TV at 2 and every
 * other slot at 0. If a constant is missing at run time, the NoSuchFieldError is caught and its
 * slot stays 0.
 */
package app.coroutines2;

import com.sysalin.tv.domain.model.TmdbCollectionMediaType;

public abstract class TmdbCollectionMediaTypeMap {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionMediaType;

    static {
        int[] map = new int[TmdbCollectionMediaType.values().length];
        try {
            map[TmdbCollectionMediaType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[TmdbCollectionMediaType.TV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionMediaType = map;
    }
}
