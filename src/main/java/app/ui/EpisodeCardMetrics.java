/*
 * An immutable set of measures for laying out a row of episode cards: row paddings, card size,
 * badge, text, icon, progress bar and status badge values. The float fields are compared with
 * Dp.areEqual and printed with Dp.format, and the three long fields go through TextUnits.
 * descriptionMaxLines is a plain int. equals, hashCode and toString all walk the fields in
 * declaration order, so a new field must be added to the constructor and to all three of them at
 * the same position.
 */
package app.ui;

import app.media.HashUtils;
import app.units.Dp;
import app.units.TextUnitType;
import app.units.TextUnits;
import app.util.HashCombiner;

public final class EpisodeCardMetrics {
    /**
     * The row-level paddings and the gap value are stored as raw floats and handled as Dp by
     * equals and toString.
     */
    public final float rowHorizontalPadding;
    public final float rowVerticalPadding;
    public final float itemSpacing;
    /**
     * No range is checked on this or any other float, so negative or NaN values are stored as
     * given.
     */
    public final float cardWidth;
    public final float cardHeight;
    public final float cornerRadius;
    public final float contentPadding;
    public final float contentBottomPadding;
    /**
     * The three episode badge measures sit between the card fields and the text units in every
     * member's field order.
     */
    public final float episodeBadgeHorizontalPadding;
    public final float episodeBadgeVerticalPadding;
    public final float episodeBadgeCornerRadius;
    /**
     * These are packed text-unit values held in longs: equality and formatting go through
     * TextUnits, while hashCode folds in the raw long.
     */
    public final long episodeBadgeLetterSpacing;
    public final long titleLineHeight;
    public final long descriptionLineHeight;
    /**
     * The only int field, compared with == and printed without formatting.
     */
    public final int descriptionMaxLines;
    /**
     * The icon, logo, progress bar and status badge measures are all floats handled as Dp.
     */
    public final float metadataIconSize;
    public final float imdbLogoWidth;
    public final float imdbLogoHeight;
    public final float progressBarHeight;
    public final float statusBadgeSize;
    public final float statusIconSize;
    public final float statusBadgeInset;

    /**
     * Stores all 22 values as passed, with no validation. Most parameters are floats, so a
     * positional swap still compiles; callers must keep the declared order.
     */
    public EpisodeCardMetrics(float rowHorizontalPadding, float rowVerticalPadding, float itemSpacing, float cardWidth, float cardHeight, float cornerRadius, float contentPadding, float contentBottomPadding, float episodeBadgeHorizontalPadding, float episodeBadgeVerticalPadding, float episodeBadgeCornerRadius, long episodeBadgeLetterSpacing, long titleLineHeight, long descriptionLineHeight, int descriptionMaxLines, float metadataIconSize, float imdbLogoWidth, float imdbLogoHeight, float progressBarHeight, float statusBadgeSize, float statusIconSize, float statusBadgeInset) {
        this.rowHorizontalPadding = rowHorizontalPadding;
        this.rowVerticalPadding = rowVerticalPadding;
        this.itemSpacing = itemSpacing;
        this.cardWidth = cardWidth;
        this.cardHeight = cardHeight;
        this.cornerRadius = cornerRadius;
        this.contentPadding = contentPadding;
        this.contentBottomPadding = contentBottomPadding;
        this.episodeBadgeHorizontalPadding = episodeBadgeHorizontalPadding;
        this.episodeBadgeVerticalPadding = episodeBadgeVerticalPadding;
        this.episodeBadgeCornerRadius = episodeBadgeCornerRadius;
        this.episodeBadgeLetterSpacing = episodeBadgeLetterSpacing;
        this.titleLineHeight = titleLineHeight;
        this.descriptionLineHeight = descriptionLineHeight;
        this.descriptionMaxLines = descriptionMaxLines;
        this.metadataIconSize = metadataIconSize;
        this.imdbLogoWidth = imdbLogoWidth;
        this.imdbLogoHeight = imdbLogoHeight;
        this.progressBarHeight = progressBarHeight;
        this.statusBadgeSize = statusBadgeSize;
        this.statusIconSize = statusIconSize;
        this.statusBadgeInset = statusBadgeInset;
    }

    @Override
    public final boolean equals(Object other) {
        // The identity check skips all 22 comparisons.
        if (this == other) {
            return true;
        }
        // The class is final, so instanceof accepts only EpisodeCardMetrics itself, and null or
        // any other type falls through to false.
        if (other instanceof EpisodeCardMetrics) {
            EpisodeCardMetrics episodeCardMetrics = (EpisodeCardMetrics) other;
            // Compares field by field in declaration order and stops at the first mismatch:
            // Dp.areEqual for floats, TextUnits.areEqual for the packed longs, and == for
            // descriptionMaxLines.
            return Dp.areEqual(this.rowHorizontalPadding, episodeCardMetrics.rowHorizontalPadding) && Dp.areEqual(this.rowVerticalPadding, episodeCardMetrics.rowVerticalPadding) && Dp.areEqual(this.itemSpacing, episodeCardMetrics.itemSpacing) && Dp.areEqual(this.cardWidth, episodeCardMetrics.cardWidth) && Dp.areEqual(this.cardHeight, episodeCardMetrics.cardHeight) && Dp.areEqual(this.cornerRadius, episodeCardMetrics.cornerRadius) && Dp.areEqual(this.contentPadding, episodeCardMetrics.contentPadding) && Dp.areEqual(this.contentBottomPadding, episodeCardMetrics.contentBottomPadding) && Dp.areEqual(this.episodeBadgeHorizontalPadding, episodeCardMetrics.episodeBadgeHorizontalPadding) && Dp.areEqual(this.episodeBadgeVerticalPadding, episodeCardMetrics.episodeBadgeVerticalPadding) && Dp.areEqual(this.episodeBadgeCornerRadius, episodeCardMetrics.episodeBadgeCornerRadius) && TextUnits.areEqual(this.episodeBadgeLetterSpacing, episodeCardMetrics.episodeBadgeLetterSpacing) && TextUnits.areEqual(this.titleLineHeight, episodeCardMetrics.titleLineHeight) && TextUnits.areEqual(this.descriptionLineHeight, episodeCardMetrics.descriptionLineHeight) && this.descriptionMaxLines == episodeCardMetrics.descriptionMaxLines && Dp.areEqual(this.metadataIconSize, episodeCardMetrics.metadataIconSize) && Dp.areEqual(this.imdbLogoWidth, episodeCardMetrics.imdbLogoWidth) && Dp.areEqual(this.imdbLogoHeight, episodeCardMetrics.imdbLogoHeight) && Dp.areEqual(this.progressBarHeight, episodeCardMetrics.progressBarHeight) && Dp.areEqual(this.statusBadgeSize, episodeCardMetrics.statusBadgeSize) && Dp.areEqual(this.statusIconSize, episodeCardMetrics.statusIconSize) && Dp.areEqual(this.statusBadgeInset, episodeCardMetrics.statusBadgeInset);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with the first field's Float.hashCode times 31; each following combine
        // step folds in one more field with multiplier 31, in declaration order.
        int result = Float.hashCode(this.rowHorizontalPadding) * 31;
        result = HashCombiner.combineFloat(this.rowVerticalPadding, result, 31);
        result = HashCombiner.combineFloat(this.itemSpacing, result, 31);
        result = HashCombiner.combineFloat(this.cardWidth, result, 31);
        result = HashCombiner.combineFloat(this.cardHeight, result, 31);
        result = HashCombiner.combineFloat(this.cornerRadius, result, 31);
        result = HashCombiner.combineFloat(this.contentPadding, result, 31);
        result = HashCombiner.combineFloat(this.contentBottomPadding, result, 31);
        result = HashCombiner.combineFloat(this.episodeBadgeHorizontalPadding, result, 31);
        result = HashCombiner.combineFloat(this.episodeBadgeVerticalPadding, result, 31);
        result = HashCombiner.combineFloat(this.episodeBadgeCornerRadius, result, 31);
        TextUnitType[] unitTypes = TextUnits.types;
        // The three text-unit longs are folded innermost first: letter spacing, then title line
        // height, then description line height.
        result = HashCombiner.combineLong(HashCombiner.combineLong(HashCombiner.combineLong(result, 31, this.episodeBadgeLetterSpacing), 31, this.titleLineHeight), 31, this.descriptionLineHeight);
        // descriptionMaxLines goes in through HashUtils.combineInt, keeping its place between the
        // text units and the icon sizes.
        result = HashUtils.combineInt(this.descriptionMaxLines, result, 31);
        result = HashCombiner.combineFloat(this.metadataIconSize, result, 31);
        result = HashCombiner.combineFloat(this.imdbLogoWidth, result, 31);
        result = HashCombiner.combineFloat(this.imdbLogoHeight, result, 31);
        result = HashCombiner.combineFloat(this.progressBarHeight, result, 31);
        result = HashCombiner.combineFloat(this.statusBadgeSize, result, 31);
        result = HashCombiner.combineFloat(this.statusIconSize, result, 31);
        // The last field is added without a further multiply, so it contributes its plain
        // Float.hashCode.
        return Float.hashCode(this.statusBadgeInset) + result;
    }

    @Override
    public final String toString() {
        // Each float is rendered by Dp.format and each long by TextUnits.format before the string
        // is assembled.
        String rowHorizontalPadding = Dp.format(this.rowHorizontalPadding);
        String rowVerticalPadding = Dp.format(this.rowVerticalPadding);
        String itemSpacing = Dp.format(this.itemSpacing);
        String cardWidth = Dp.format(this.cardWidth);
        String cardHeight = Dp.format(this.cardHeight);
        String cornerRadius = Dp.format(this.cornerRadius);
        String contentPadding = Dp.format(this.contentPadding);
        String contentBottomPadding = Dp.format(this.contentBottomPadding);
        String episodeBadgeHorizontalPadding = Dp.format(this.episodeBadgeHorizontalPadding);
        String episodeBadgeVerticalPadding = Dp.format(this.episodeBadgeVerticalPadding);
        String episodeBadgeCornerRadius = Dp.format(this.episodeBadgeCornerRadius);
        String episodeBadgeLetterSpacing = TextUnits.format(this.episodeBadgeLetterSpacing);
        String titleLineHeight = TextUnits.format(this.titleLineHeight);
        String descriptionLineHeight = TextUnits.format(this.descriptionLineHeight);
        // The local it holds the formatted metadataIconSize.
        String it = Dp.format(this.metadataIconSize);
        String imdbLogoWidth = Dp.format(this.imdbLogoWidth);
        String imdbLogoHeight = Dp.format(this.imdbLogoHeight);
        String progressBarHeight = Dp.format(this.progressBarHeight);
        String statusBadgeSize = Dp.format(this.statusBadgeSize);
        String statusIconSize = Dp.format(this.statusIconSize);
        // Fields appear in declaration order; descriptionMaxLines is concatenated as a raw int and
        // statusBadgeInset is formatted inline.
        return "EpisodeCardMetrics(rowHorizontalPadding=" + rowHorizontalPadding + ", rowVerticalPadding=" + rowVerticalPadding + ", itemSpacing=" + itemSpacing + ", cardWidth=" + cardWidth + ", cardHeight=" + cardHeight + ", cornerRadius=" + cornerRadius + ", contentPadding=" + contentPadding + ", contentBottomPadding=" + contentBottomPadding + ", episodeBadgeHorizontalPadding=" + episodeBadgeHorizontalPadding + ", episodeBadgeVerticalPadding=" + episodeBadgeVerticalPadding + ", episodeBadgeCornerRadius=" + episodeBadgeCornerRadius + ", episodeBadgeLetterSpacing=" + episodeBadgeLetterSpacing + ", titleLineHeight=" + titleLineHeight + ", descriptionLineHeight=" + descriptionLineHeight + ", descriptionMaxLines=" + this.descriptionMaxLines + ", metadataIconSize=" + it + ", imdbLogoWidth=" + imdbLogoWidth + ", imdbLogoHeight=" + imdbLogoHeight + ", progressBarHeight=" + progressBarHeight + ", statusBadgeSize=" + statusBadgeSize + ", statusIconSize=" + statusIconSize + ", statusBadgeInset=" + Dp.format(this.statusBadgeInset) + ")";
    }
}
