/*
 * Estimates the height of a block of text from two sample measurements of SampleText, one line and
 * two lines, both taken with the resolved paragraph style. It caches the first height and the
 * extra height the second line adds. measureSpacing then turns a line count into packed
 * constraints using those two values.
 */
package config;

import font.TextStyleHolder;

import kotlin.ranges.RangesKt;

import text.ParagraphFactory;
import text.TextStyle;

import unit.ConstraintBits;
import unit.Constraints;
import unit.Density2;
import unit.FontFamilyResolver;

public final class TextMeasurer {
    public final Density2 layoutDensity;
    public final TextStyle textStyle;
    public final FontFamilyResolver density;
    public final TextStyleHolder fontFamilyResolver;
    public final TextStyle paragraph;
    public float cachedSpaceOffset;
    public float cachedSpaceMultiplier;

    public TextMeasurer(Density2 density, TextStyle textStyle, FontFamilyResolver fontFamilyResolver, TextStyleHolder fontLoader) {
        this.layoutDensity = density;
        this.textStyle = textStyle;
        this.density = fontFamilyResolver;
        this.fontFamilyResolver = fontLoader;

        // Resolved once here and reused for every sample measurement.
        this.paragraph = ParagraphFactory.resolveDefaults(this.textStyle,
                this.layoutDensity);
        // NaN marks the cache as empty. Both values are filled together on the first call to
        // measureSpacing.
        this.cachedSpaceMultiplier = Float.NaN;
        this.cachedSpaceOffset = Float.NaN;
    }

    public static TextMeasurer instance;

    public final long measureSpacing(
            int lineCount,
            long deviceWidth
    ) {
        float height0;
        float spaceMultiplier1;
        height0 = this.cachedSpaceOffset;
        spaceMultiplier1 = this.cachedSpaceMultiplier;

        if (Float.isNaN(height0) || Float.isNaN(spaceMultiplier1)) {
            String string = SampleText.repeatedH;
            long constraints = Constraints.createDefaults(0, 0, 0, 0, 15);
            TextStyle textStyle = this.paragraph;
            FontFamilyResolver density = this.density;
            height0 = ParagraphFactory.measure(string, textStyle, constraints, density, fontFamilyResolver, null, 1, 96).getHeight();
            String string2 = SampleText.twoLineSample;
            long constraints2 = Constraints.createDefaults(0, 0, 0, 0, 15);
            float heightLine2 = ParagraphFactory.measure(string2, this.paragraph, constraints2, this.density, fontFamilyResolver, null, 2, 96).getHeight();
            // The height that one more line adds; e.g. 20 for one line and 38 for two gives 18.
            spaceMultiplier1 = heightLine2 - height0;
            this.cachedSpaceOffset = height0;
            this.cachedSpaceMultiplier = spaceMultiplier1;
        }

        // One line keeps the incoming minimum height. Any other count uses the first-line height
        // plus the per-line increment, rounded and clamped between 0 and the incoming maximum.
        // With 20 and 18, three lines give 56 and zero lines give 2.
        int totalHeight = lineCount != 1
                ? RangesKt.coerceAtMost(
                RangesKt.coerceAtLeast(
                        Math.round(height0 + (lineCount - 1) * spaceMultiplier1),
                        0
                ),
                ConstraintBits.maxHeight(deviceWidth)
        )
                : ConstraintBits.minHeight(deviceWidth);

        int maxHeight = ConstraintBits.maxHeight(deviceWidth);

        // The widths pass through unchanged from deviceWidth. The computed height and the incoming
        // maximum height form the height pair.
        return Constraints.create(
                ConstraintBits.minWidth(deviceWidth),
                ConstraintBits.maxWidth(deviceWidth),
                totalHeight,
                maxHeight
        );
    }
}
