/*
 * Holds two lookup tables built at class load for switches. TmdbCollectionMediaType ordinals map
 * MOVIE to 1 and TV to 2. TmdbCollectionSourceType ordinals map LIST, COLLECTION, COMPANY,
 * NETWORK, PERSON, DIRECTOR and DISCOVER to 1 through 7. Each table is sized by its enum's current
 * constant count.
 */
package app.collections;

import com.sysalin.tv.domain.model.TmdbCollectionMediaType;
import com.sysalin.tv.domain.model.TmdbCollectionSourceType;

public abstract class TmdbSwitchMaps {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionMediaType;
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionSourceType;

    static {
        // Same mapping as TmdbMediaTypeMap, but stored in its own array.
        int[] mediaTypes = new int[TmdbCollectionMediaType.values().length];
        try {
            mediaTypes[TmdbCollectionMediaType.MOVIE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mediaTypes[TmdbCollectionMediaType.TV.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionMediaType = mediaTypes;
        // A source type absent from this list keeps 0. If a listed constant no longer exists at
        // run time, NoSuchFieldError is caught and that entry is skipped rather than failing class
        // loading.
        int[] sourceTypes = new int[TmdbCollectionSourceType.values().length];
        try {
            sourceTypes[TmdbCollectionSourceType.LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[TmdbCollectionSourceType.COLLECTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[TmdbCollectionSourceType.COMPANY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[TmdbCollectionSourceType.NETWORK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[TmdbCollectionSourceType.PERSON.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[TmdbCollectionSourceType.DIRECTOR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[TmdbCollectionSourceType.DISCOVER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionSourceType = sourceTypes;
    }
}
