/*
 * Builds three static int tables that map enum constants to small case numbers, so a switch over
 * TmdbSourceMode, TmdbCollectionSourceType or TmdbCollectionMediaType can branch on
 * table[constant.ordinal()]. All three tables are filled once, in the static initializer, when the
 * class is first used. A slot left at 0 matches no listed case.
 */
package app.collections;

import com.sysalin.tv.domain.model.TmdbCollectionMediaType;
import com.sysalin.tv.domain.model.TmdbCollectionSourceType;

public abstract class CollectionSwitchMaps {
    /**
     * Unlike the other two tables, this one is filled at fixed positions 1 to 6 rather than
     * through ordinal() calls, and slot 0 is never written.
     */
    public static final int[] $SwitchMap$app$collections$TmdbSourceMode;
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionSourceType;
    public static final int[] $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionMediaType;

    static {
        // Slots of the TmdbSourceMode table are written by fixed index.
        int[] sourceModes = new int[TmdbSourceMode.values().length];
        // The case numbers 1 to 6 go to indexes 3, 1, 4, 2, 5 and 6 in that order, so index 3
        // reads 1 and index 1 reads 2.
        try {
            TmdbSourceMode mode = TmdbSourceMode.PRESETS;
            sourceModes[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TmdbSourceMode mode = TmdbSourceMode.PRESETS;
            sourceModes[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TmdbSourceMode mode = TmdbSourceMode.PRESETS;
            sourceModes[4] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            TmdbSourceMode mode = TmdbSourceMode.PRESETS;
            sourceModes[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            TmdbSourceMode mode = TmdbSourceMode.PRESETS;
            sourceModes[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            TmdbSourceMode mode = TmdbSourceMode.PRESETS;
            sourceModes[6] = 6;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every slot has been written.
        $SwitchMap$app$collections$TmdbSourceMode = sourceModes;
        // The table is sized by values().length, so every ordinal has a slot, and any constant not
        // listed below reads 0.
        int[] sourceTypes = new int[TmdbCollectionSourceType.values().length];
        // If a constant is missing at run time, NoSuchFieldError is caught and its slot stays 0. A
        // switch then takes its default branch instead of the class failing to load.
        try {
            sourceTypes[TmdbCollectionSourceType.NETWORK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[TmdbCollectionSourceType.COLLECTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[TmdbCollectionSourceType.LIST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[TmdbCollectionSourceType.PERSON.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[TmdbCollectionSourceType.DIRECTOR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[TmdbCollectionSourceType.COMPANY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            sourceTypes[TmdbCollectionSourceType.DISCOVER.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Worked example: a switch reading this table gets 1 for NETWORK, 7 for DISCOVER and 0 for
        // any other constant.
        $SwitchMap$com$sysalin$tv$domain$model$TmdbCollectionSourceType = sourceTypes;
        // Only MOVIE (1) and TV (2) are mapped here.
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
