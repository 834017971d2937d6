/*
 * Stores the full argument set of ContinueWatchingComponents.ContinueWatchingPosterContent. That
 * set is an image request, title and subtitle, a shape, width and height, colors, a depth style, a
 * text style, badge, footer and status strings, a duration, enabled and selected flags, progress
 * and a click callback. invoke replays that call with whichever composer it receives, so the
 * content can be drawn again without recomputing any of these values.
 */
package app.ui5;

import coil3.request.ImageRequest;
import com.sysalin.tv.domain.model.CardDepthStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContinueWatchingCardLambda implements Function2 {
    public final ImageRequest item;

    public final String title;
    public final boolean isFocused;

    public final j2.a_2 imageShape;
    public final float width;
    public final float height;
    public final l0.f_2 colors;
    public final CardDepthStyle style;
    public final String subtitle;
    public final i3.r0_2 textStyle;
    public final boolean showBadge;
    public final String badgeText;
    public final String footerText;
    public final String statusText;
    public final long durationMillis;
    public final boolean isEnabled;
    public final boolean isSelected;
    public final float progress;
    public final boolean hasProgress;
    public final Function0 onClick;

    /**
     * The last parameter is not stored. Every other parameter is assigned to the field of the same
     * name.
     */
    public ContinueWatchingCardLambda(ImageRequest item, String title, boolean isFocused, j2.a_2 imageShape, float width, float height, l0.f_2 colors, CardDepthStyle style, String subtitle, i3.r0_2 textStyle, boolean showBadge, String badgeText, String footerText, String statusText, long durationMillis, boolean isEnabled, boolean isSelected, float progress, boolean hasProgress, Function0 onClick, int $this$ContinueWatchingPosterContent) {
        this.item = item;
        this.title = title;
        this.isFocused = isFocused;

        this.imageShape = imageShape;
        this.width = width;
        this.height = height;
        this.colors = colors;
        this.style = style;
        this.subtitle = subtitle;
        this.textStyle = textStyle;
        this.showBadge = showBadge;
        this.badgeText = badgeText;
        this.footerText = footerText;
        this.statusText = statusText;
        this.durationMillis = durationMillis;
        this.isEnabled = isEnabled;
        this.isSelected = isSelected;
        this.progress = progress;
        this.hasProgress = hasProgress;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Integer) obj2).intValue();
        // The flag word comes from the fixed constant 4097, which is bits 4096 and 1. No captured
        // value is used, so every invoke passes the same result to the poster content.
        int updateChangedFlags = h1.i_2.I(4097);
        ContinueWatchingComponents.ContinueWatchingPosterContent(this.item, this.title, this.isFocused, this.imageShape, this.width, this.height, this.colors, this.style, this.subtitle, this.textStyle, this.showBadge, this.badgeText, this.footerText, this.statusText, this.durationMillis, this.isEnabled, this.isSelected, this.progress, this.hasProgress, this.onClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
