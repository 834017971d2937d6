/*
 * Immutable holder for seven on/off flags of an advanced-settings screen, with value-style
 * equality, hashing and a text form. New instances come from the static copy, which takes a full
 * set of replacement values plus a bit mask. For each field, the mask decides whether the source's
 * value survives in place of the replacement. equals and hashCode both cover all seven fields, so
 * two states built from the same flags compare and hash alike.
 */
package app.ui.settings;

import app.media.HashUtils;
import app.text.ListHashHelper;

public final class AdvancedSettingsUiState {
    public final boolean fastHorizontalNavigationEnabled;
    public final boolean smoothBringIntoViewEnabled;
    public final boolean composeHighlighterEnabled;
    public final boolean playbackIssueReportsEnabled;
    public final boolean playerStatsHudEnabled;
    public final boolean rgb565Enabled;
    public final boolean sentryEnabled;

    public AdvancedSettingsUiState(boolean fastHorizontalNavigationEnabled, boolean smoothBringIntoViewEnabled, boolean composeHighlighterEnabled, boolean playbackIssueReportsEnabled, boolean playerStatsHudEnabled, boolean rgb565Enabled, boolean sentryEnabled) {
        this.fastHorizontalNavigationEnabled = fastHorizontalNavigationEnabled;
        this.smoothBringIntoViewEnabled = smoothBringIntoViewEnabled;
        this.composeHighlighterEnabled = composeHighlighterEnabled;
        this.playbackIssueReportsEnabled = playbackIssueReportsEnabled;
        this.playerStatsHudEnabled = playerStatsHudEnabled;
        this.rgb565Enabled = rgb565Enabled;
        this.sentryEnabled = sentryEnabled;
    }

    // Each set bit in mask keeps the source's value instead of the given one.
    public static AdvancedSettingsUiState copy(AdvancedSettingsUiState source, boolean fastHorizontalNavigation, boolean smoothBringIntoView, boolean composeHighlighter, boolean playbackIssueReports, boolean playerStatsHud, boolean rgb565, boolean sentry, int mask) {
        // Only the first two results get fresh locals. The later fields reuse their parameters,
        // which are overwritten in place when their mask bit is set.
        boolean fastHorizontalNavigationEnabled;
        boolean smoothBringIntoViewEnabled;
        // Bit value 1 keeps fastHorizontalNavigationEnabled from source. For example, mask 3 keeps
        // the first two fields from source and takes the other five from the arguments, and mask
        // 127 returns a field-for-field duplicate of source.
        if ((mask & 1) != 0) {
            fastHorizontalNavigationEnabled = source.fastHorizontalNavigationEnabled;
        } else {
            fastHorizontalNavigationEnabled = fastHorizontalNavigation;
        }

        if ((mask & 2) != 0) {
            smoothBringIntoViewEnabled = source.smoothBringIntoViewEnabled;
        } else {
            smoothBringIntoViewEnabled = smoothBringIntoView;
        }

        // Bits 4, 8, 16, 32 and 64 cover the remaining fields in declaration order. A clear bit
        // leaves the caller's argument in effect.
        if ((mask & 4) != 0) {
            composeHighlighter = source.composeHighlighterEnabled;
        }

        if ((mask & 8) != 0) {
            playbackIssueReports = source.playbackIssueReportsEnabled;
        }

        boolean playerStatsHudEnabled = playerStatsHud;
        if ((mask & 16) != 0) {
            playerStatsHudEnabled = source.playerStatsHudEnabled;
        }

        if ((mask & 32) != 0) {
            rgb565 = source.rgb565Enabled;
        }

        if ((mask & 64) != 0) {
            sentry = source.sentryEnabled;
        }

        // With mask 0, no field of source is read above, so this call is what makes a null source
        // throw a NullPointerException whatever the mask.
        source.getClass();
        // The arguments follow the constructor's field order exactly. Swapping any two booleans
        // here would compile and silently exchange those settings.
        return new AdvancedSettingsUiState(fastHorizontalNavigationEnabled, smoothBringIntoViewEnabled, composeHighlighter, playbackIssueReports, playerStatsHudEnabled, rgb565, sentry);
    }

    /**
     * Value equality over all seven flags, compared in declaration order and returning false at
     * the first mismatch. Any non-AdvancedSettingsUiState argument, including null, gives false.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AdvancedSettingsUiState)) return false;
        AdvancedSettingsUiState that = (AdvancedSettingsUiState) other;
        if (this.fastHorizontalNavigationEnabled != that.fastHorizontalNavigationEnabled) return false;
        if (this.smoothBringIntoViewEnabled != that.smoothBringIntoViewEnabled) return false;
        if (this.composeHighlighterEnabled != that.composeHighlighterEnabled) return false;
        if (this.playbackIssueReportsEnabled != that.playbackIssueReportsEnabled) return false;
        if (this.playerStatsHudEnabled != that.playerStatsHudEnabled) return false;
        if (this.rgb565Enabled != that.rgb565Enabled) return false;
        return this.sentryEnabled == that.sentryEnabled;
    }

    /**
     * The hash starts from fastHorizontalNavigationEnabled's Boolean hash times 31. It nests
     * HashUtils.combineHash with 31 for the next five fields in declaration order, then adds
     * sentryEnabled's Boolean hash without combining. It uses exactly the fields equals compares,
     * so equal states hash alike.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.sentryEnabled) + HashUtils.combineHash(HashUtils.combineHash(HashUtils.combineHash(HashUtils.combineHash(HashUtils.combineHash(Boolean.hashCode(this.fastHorizontalNavigationEnabled) * 31, 31, this.smoothBringIntoViewEnabled), 31, this.composeHighlighterEnabled), 31, this.playbackIssueReportsEnabled), 31, this.playerStatsHudEnabled), 31, this.rgb565Enabled);
    }

    /**
     * The label literals passed across the three helper calls name all seven fields in declaration
     * order. Each helper appends onto the same StringBuilder, and the text ends with the closing
     * parenthesis.
     */
    @Override
    public final String toString() {
        StringBuilder sb = androidx.media3.extractor.mkv.b_2.s("AdvancedSettingsUiState(fastHorizontalNavigationEnabled=", this.fastHorizontalNavigationEnabled, ", smoothBringIntoViewEnabled=", this.smoothBringIntoViewEnabled, ", composeHighlighterEnabled=");
        HashUtils.appendFields(sb, this.composeHighlighterEnabled, ", playbackIssueReportsEnabled=", this.playbackIssueReportsEnabled, ", playerStatsHudEnabled=");
        HashUtils.appendFields(sb, this.playerStatsHudEnabled, ", rgb565Enabled=", this.rgb565Enabled, ", sentryEnabled=");
        return ListHashHelper.finishWithBoolean(")", this.sentryEnabled, sb);
    }
}
