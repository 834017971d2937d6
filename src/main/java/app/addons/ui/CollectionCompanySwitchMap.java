/*
 * Static lookup from a TmdbCollectionSourceType ordinal to a case number: COMPANY maps to 1,
 * COLLECTION maps to 2, and any other constant stays 0.
 */
package app.addons.ui;

import com.sysalin.tv.domain.model.TmdbCollectionSourceType;

public abstract class CollectionCompanySwitchMap {
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionSourceType;

    static {
        // Each write has its own try block, so a constant missing at run time raises a
        // NoSuchFieldError that is caught, leaving that slot 0.
        int[] mapping = new int[TmdbCollectionSourceType.values().length];
        try {
            mapping[TmdbCollectionSourceType.COMPANY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TmdbCollectionSourceType.COLLECTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionSourceType = mapping;
    }
}
