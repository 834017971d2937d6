/*
 * Captures the arguments of ContinueWatchingComponents.ContinueWatchingCard: the image request,
 * click and long-click callbacks, modifier, size, focus and enabled flags, card style, progress
 * settings and text style. It also keeps two changed-bit words and a flags word. invoke rebuilds
 * both flag words and reruns the card with the composer it is given.
 */
package app.ui5;

import coil3.request.ImageRequest;
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContinueWatchingLambda implements Function2 {
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final x1.q_2 modifier;
    public final boolean isFocused;
    public final boolean isEnabled;
    public final ContinueWatchingCardStyle cardStyle;
    public final boolean showProgress;
    public final i3.r0_2 textStyle;
    public final int changedBitsA;
    public final int changedBitsB;
    public final int flags;
    public final ImageRequest item;
    public final float width;
    public final float height;
    public final float progress;

    public ContinueWatchingLambda(ImageRequest item, Function0 onClick, Function0 onLongClick, x1.q_2 modifier, float width, float height, boolean isFocused, boolean isEnabled, ContinueWatchingCardStyle cardStyle, boolean showProgress, float progress, i3.r0_2 textStyle, int changedBitsA, int changedBitsB, int flags) {
        this.item = item;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.isFocused = isFocused;
        this.isEnabled = isEnabled;
        this.cardStyle = cardStyle;
        this.showProgress = showProgress;
        this.progress = progress;
        this.textStyle = textStyle;
        this.changedBitsA = changedBitsA;
        this.changedBitsB = changedBitsB;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Integer) obj2).intValue();
        // Only the first word gets bit 1 forced on before h1.i_2.I, and changedBitsB goes in as
        // stored. With both stored as 0, the inputs are 1 and 0.
        int updateChangedFlags = h1.i_2.I(this.changedBitsA | 1);
        int updateChangedFlags2 = h1.i_2.I(this.changedBitsB);
        // The two rebuilt words follow the composer in that order, and flags is passed last
        // without change.
        ContinueWatchingComponents.ContinueWatchingCard(this.item, this.onClick, this.onLongClick, this.modifier, this.width, this.height, this.isFocused, this.isEnabled, this.cardStyle, this.showProgress, this.progress, this.textStyle, composer, updateChangedFlags, updateChangedFlags2, this.flags);
        return Unit.INSTANCE;
    }
}
