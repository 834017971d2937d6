/*
 * Static table that gives TmdbCollectionSourceType ordinals case numbers 1 to 7 in the order LIST,
 * COLLECTION, COMPANY, NETWORK, PERSON, DIRECTOR, DISCOVER. Any other constant keeps 0. The array
 * is sized from values().length, so there is one slot per constant.
 */
package app.addons.ui;

import com.sysalin.tv.domain.model.TmdbCollectionSourceType;

public abstract class CollectionSourceTypeMapping {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionSourceType;

    static {
        // Separate try blocks stop one missing constant (NoSuchFieldError) from skipping the later
        // writes; its slot keeps the default 0 of a new int array.
        int[] mapping = new int[TmdbCollectionSourceType.values().length];
        try {
            mapping[TmdbCollectionSourceType.LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TmdbCollectionSourceType.COLLECTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TmdbCollectionSourceType.COMPANY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TmdbCollectionSourceType.NETWORK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TmdbCollectionSourceType.PERSON.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TmdbCollectionSourceType.DIRECTOR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TmdbCollectionSourceType.DISCOVER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionSourceType = mapping;
    }
}
