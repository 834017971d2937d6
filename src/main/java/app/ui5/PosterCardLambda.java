/*
 * Captures the arguments of CatalogRowContent.MetaPreviewCard: a MetaPreview, click, long-click
 * and focus callbacks, a modifier, a PosterCardStyle, selected, watched and enabled flags, three
 * text styles, a depth surface and a badge flag. invoke reruns that card with the composer it is
 * given. It rebuilds the two changed-bit words first and passes the defaults word as stored.
 */
package app.ui5;

import com.sysalin.tv.domain.model.CardDepthSurface;
import com.sysalin.tv.domain.model.MetaPreview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PosterCardLambda implements Function2 {
    public final Function0 onLongClick;
    public final MetaPreview meta;
    public final Function0 onClick;
    public final x1.q_2 modifier;
    public final PosterCardStyle style;
    public final boolean isSelected;
    public final boolean isWatched;
    public final boolean isEnabled;
    public final c2.a0_2 titleStyle;
    public final c2.a0_2 subtitleStyle;
    public final c2.a0_2 ratingStyle;
    public final CardDepthSurface depthSurface;
    public final boolean showBadge;
    public final Function0 onFocus;
    public final int changedBitsA;
    public final int changedBitsB;
    public final int defaultFlags;

    /**
     * Parameter order puts onLongClick and onFocus after showBadge, which matches
     * MetaPreviewCard's call order rather than the order the fields are declared in.
     */
    public PosterCardLambda(MetaPreview meta, Function0 onClick, x1.q_2 modifier, PosterCardStyle style, boolean isSelected, boolean isWatched, boolean isEnabled, c2.a0_2 titleStyle, c2.a0_2 subtitleStyle, c2.a0_2 ratingStyle, CardDepthSurface depthSurface, boolean showBadge, Function0 onLongClick, Function0 onFocus, int changedBitsA, int changedBitsB, int defaultFlags) {
        this.meta = meta;
        this.onClick = onClick;
        this.modifier = modifier;
        this.style = style;
        this.isSelected = isSelected;
        this.isWatched = isWatched;
        this.isEnabled = isEnabled;
        this.titleStyle = titleStyle;
        this.subtitleStyle = subtitleStyle;
        this.ratingStyle = ratingStyle;
        this.depthSurface = depthSurface;
        this.showBadge = showBadge;
        this.onLongClick = onLongClick;
        this.onFocus = onFocus;
        this.changedBitsA = changedBitsA;
        this.changedBitsB = changedBitsB;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Integer) obj2).intValue();
        // Bit 1 is forced on only in the first word, so changedBitsA of 0x30 becomes 0x31, while
        // changedBitsB reaches h1.i_2.I unchanged.
        int updateChangedFlags = h1.i_2.I(this.changedBitsA | 1);
        int updateChangedFlags2 = h1.i_2.I(this.changedBitsB);
        CatalogRowContent.MetaPreviewCard(this.meta, this.onClick, this.modifier, this.style, this.isSelected, this.isWatched, this.isEnabled, this.titleStyle, this.subtitleStyle, this.ratingStyle, this.depthSurface, this.showBadge, this.onLongClick, this.onFocus, composer, updateChangedFlags, updateChangedFlags2, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
