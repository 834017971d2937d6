/*
 * Converts an em multiplier into a size in the font size's own unit by multiplying their values.
 * When the font size has no unit set, defaultFontSize, built from 14, is used instead.
 */
package config;

import checks.DataStoreFactory;

import unit.BackgroundSelection;

public abstract class UnitConverter {
    public static final long defaultFontSize = DataStoreFactory.createUnit(14);

    public static final long emToPx(
            long fontSize,
            long em
    ) {
        if (!BackgroundSelection.isEm(em)) {
            throw new IllegalArgumentException(
                    "The multiplier must be in em, but was " + BackgroundSelection.describe(em) + "."
            );
        }
        if (BackgroundSelection.isEm(fontSize)) {
            throw new IllegalStateException(
                    "Cannot convert Em to Px when style.fontSize is Em (" + BackgroundSelection.describe(em)
                            + "). Please declare the style.fontSize with Sp units instead."
            );
        }
        // Zero in the bits masked by 0xff00000000L counts as no unit, so defaultFontSize takes the
        // place of fontSize.
        if ((fontSize & 0xff00000000L) == 0) {
            float v = BackgroundSelection.value(em);
            DataStoreFactory.checkUnit(defaultFontSize);
            return DataStoreFactory.pack(
                    defaultFontSize & 0xff00000000L,
                    BackgroundSelection.value(defaultFontSize) * v
            );
        }
        float v = BackgroundSelection.value(em);
        DataStoreFactory.checkUnit(fontSize);
        // The result keeps the font size's unit bits. For example, a font size of 16 with a 1.5 em
        // multiplier gives 24 in that unit.
        return DataStoreFactory.pack(
                fontSize & 0xff00000000L,
                BackgroundSelection.value(fontSize) * v
        );
    }
}
