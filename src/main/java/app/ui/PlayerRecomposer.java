/*
 * Holds the seventeen arguments of one EpisodeStateUpdaterKt.PlayerContent call plus two int flag
 * words, and repeats that call each time it is invoked as a two-argument kotlin Function2. There
 * is one constructor and one path through invoke. It hands the h1.o_2 argument and both processed
 * words to PlayerContent after the stored values, returning Unit.INSTANCE.
 */
package app.ui;

import coil3.request.ImageRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PlayerRecomposer implements Function2 {
    public final ImageRequest primary;
    public final ImageRequest secondary;
    public final String title;
    public final String subtitle;
    public final boolean isLoading;
    public final boolean isError;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean enabled;
    public final int style;
    public final long duration;
    public final Function3 onRender;
    public final Function2 onBind;
    public final Function0 onRetry;
    public final boolean selectable;
    public final e2.h_2 leftIcon;
    public final e2.h_2 rightIcon;
    /**
     * This word goes to h1.i_2.I with bit 0 set, so 0x30 becomes 0x31 and 0x31 stays 0x31.
     */
    public final int changedFlags;
    /**
     * This word goes to h1.i_2.I as given, with no bit forced on.
     */
    public final int defaultFlags;

    public PlayerRecomposer(ImageRequest artworkPalette, ImageRequest artworkPalette2, String str, String str2, boolean z, boolean z2, boolean z3, boolean z4, boolean z5, int i, long j, Function3 function3, Function2 function2, Function0 function0, boolean z6, e2.h_2 leftIcon, e2.h_2 rightIcon, int i2, int i3) {
        this.primary = artworkPalette;
        this.secondary = artworkPalette2;
        this.title = str;
        this.subtitle = str2;
        this.isLoading = z;
        this.isError = z2;
        this.showHeader = z3;
        this.showFooter = z4;
        this.enabled = z5;
        this.style = i;
        this.duration = j;
        this.onRender = function3;
        this.onBind = function2;
        this.onRetry = function0;
        this.selectable = z6;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Number) obj2).intValue();
        int changed = h1.i_2.I(this.changedFlags | 1);
        int defaultChanged = h1.i_2.I(this.defaultFlags);
        // composer and both words follow the seventeen stored arguments, in the order changed then
        // defaultChanged.
        EpisodeStateUpdaterKt.PlayerContent(this.primary, this.secondary, this.title, this.subtitle, this.isLoading, this.isError, this.showHeader, this.showFooter, this.enabled, this.style, this.duration, this.onRender, this.onBind, this.onRetry, this.selectable, this.leftIcon, this.rightIcon, composer, changed, defaultChanged);
        return Unit.INSTANCE;
    }
}
