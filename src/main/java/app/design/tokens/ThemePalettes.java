/*
 * Defines five colour lists, one per theme, each built from ARGB literals through
 * ColorFactory.fromArgb and wrapped in Color2. ThemeSchemes passes each list into its matching
 * scheme and repeats some of its entries as separate scheme colours, so this class is initialized
 * before ThemeSchemes first reads one of its fields.
 */
package app.design.tokens;

import java.util.List;

import kotlin.collections.CollectionsKt;
import colors.ColorFactory;
import colors.Color2;

public abstract class ThemePalettes {
    public static final List arcticBluePalette;
    public static final List goldPalette;
    public static final List graphitePalette;
    public static final List jadePalette;
    public static final List roseGoldPalette;

    static {
        // Gold has five entries while jade, rose gold, arctic blue and graphite have three each,
        // so code indexing these lists cannot assume one length.
        goldPalette = CollectionsKt.listOf(new Color2(ColorFactory.fromArgb(4287256320L)), new Color2(ColorFactory.fromArgb(4293437724L)), new Color2(ColorFactory.fromArgb(4294963624L)), new Color2(ColorFactory.fromArgb(4294956124L)), new Color2(ColorFactory.fromArgb(4288307712L)));
        // Entries of each list reappear as the first, second and sixth arguments of the matching
        // scheme in ThemeSchemes, so a literal changed here has to be changed there too.
        jadePalette = CollectionsKt.listOf(new Color2(ColorFactory.fromArgb(4286312589L)), new Color2(ColorFactory.fromArgb(4280472444L)), new Color2(ColorFactory.fromArgb(4278960026L)));
        roseGoldPalette = CollectionsKt.listOf(new Color2(ColorFactory.fromArgb(4290206463L)), new Color2(ColorFactory.fromArgb(4293685417L)), new Color2(ColorFactory.fromArgb(4294947706L)));
        arcticBluePalette = CollectionsKt.listOf(new Color2(ColorFactory.fromArgb(4283294719L)), new Color2(ColorFactory.fromArgb(4281435637L)), new Color2(ColorFactory.fromArgb(4283258344L)));
        graphitePalette = CollectionsKt.listOf(new Color2(ColorFactory.fromArgb(4294178295L)), new Color2(ColorFactory.fromArgb(4289376958L)), new Color2(ColorFactory.fromArgb(4285035393L)));
    }
}
