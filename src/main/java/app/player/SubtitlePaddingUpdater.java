/*
 * Positions subtitles. Bottom padding comes from the stored vertical offset, and the bottom
 * padding fraction comes from bottomOffset relative to the height left above that padding.
 */
package app.player;

import androidx.media3.ui.SubtitleView;

import com.sysalin.tv.data.local.LocalSettingsStore;

import kotlin.ranges.RangesKt;

public final class SubtitlePaddingUpdater implements Runnable {
    public final SubtitleView subtitleView;
    public final LocalSettingsStore style;
    public final float bottomOffset;
    public final float maxFraction;

    public SubtitlePaddingUpdater(SubtitleView subtitleView, LocalSettingsStore style, float bottomOffset, float maxFraction) {
        this.subtitleView = subtitleView;
        this.style = style;
        this.bottomOffset = bottomOffset;
        this.maxFraction = maxFraction;
    }

    @Override
    public final void run() {
        SubtitleView subtitleView = this.subtitleView;
        float viewHeight = (float) subtitleView.getHeight();
        LocalSettingsStore style = this.style;
        // verticalOffset is a share of the view height in units of 1/400; for example, offset 40
        // on a 1000 px view gives 100 px, and negative results become 0.
        float offsetPx = (style.getVerticalOffset() / 400.0F) * viewHeight;
        int bottomPadding = RangesKt.coerceAtLeast((int) offsetPx, 0);
        subtitleView.setPadding(subtitleView.getPaddingLeft(), subtitleView.getPaddingTop(), subtitleView.getPaddingRight(), bottomPadding);

        int height = subtitleView.getHeight();
        int availableHeight = height - bottomPadding;
        float offset = this.bottomOffset;
        // Runs only when bottomOffset is positive and some height remains, which avoids dividing
        // by zero. Example: bottomOffset 300, padding 100 and height 1000 give 200/900 ≈ 0.22.
        // Math.max raises that to maxFraction if it is lower, and the result is then kept within 0
        // to 0.5.
        if (offset > 0.0F && availableHeight > 0) {
            float fraction = (offset - (float) bottomPadding) / ((float) availableHeight);
            float atLeast = Math.max(this.maxFraction, fraction);
            float clamped = RangesKt.coerceIn(atLeast, 0.0F, 0.5F);
            subtitleView.setBottomPaddingFraction(clamped);
        }
    }
}
