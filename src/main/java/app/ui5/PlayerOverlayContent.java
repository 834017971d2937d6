/*
 * Holds all arguments of one PlayerOverlay.Content call, plus two changed words and one default
 * word. The arguments run from title and texts through callbacks, slot lambdas, styling, modifier,
 * swipe settings and typography. invoke supplies only the Composer and ORs bit 0 into the first
 * changed word. It then passes both changed words through ComposeRuntime.updateChangedFlags and
 * forwards every stored value in constructor order.
 */
package app.ui5;

import app.state.Composer;
import app.state.ComposeRuntime;
import app.style.SwipeSettings;
import app.style.ThemeTypography;
import app.ui.modifier.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PlayerOverlayContent implements Function2 {
    public final String title;
    public final String subtitle;
    public final boolean isVisible;
    public final boolean isFocused;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final boolean enabled;
    public final int maxLines;
    /**
     * Stored and forwarded as given; nothing here checks that it is positive.
     */
    public final long durationMs;
    /**
     * Slot content: leadingContent takes two arguments and trailingContent three; this class
     * passes both on and never calls them itself.
     */
    public final Function2 leadingContent;
    public final Function3 trailingContent;
    public final boolean showBadge;
    public final float alpha;
    public final boolean compact;
    public final Modifier modifier;
    public final SwipeSettings swipeSettings;
    public final ThemeTypography typography;
    /**
     * Only changedFlags gets bit 0 ORed in; changedFlags1 goes to updateChangedFlags as stored,
     * and defaultFlags bypasses it.
     */
    public final int changedFlags;
    public final int changedFlags1;
    public final int defaultFlags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int flags = ComposeRuntime.updateChangedFlags(this.changedFlags | 1);
        int flags1 = ComposeRuntime.updateChangedFlags(this.changedFlags1);
        // Order must match Content's parameters; several neighbours share a type (two Strings,
        // then two booleans, then two Function0 callbacks), so a swap would still compile.
        PlayerOverlay.Content(this.title, this.subtitle, this.isVisible, this.isFocused, this.onClick, this.onDismiss, this.enabled, this.maxLines, this.durationMs, this.leadingContent, this.trailingContent, this.showBadge, this.alpha, this.compact, this.modifier, this.swipeSettings, this.typography, composer, flags, flags1, this.defaultFlags);
        return Unit.INSTANCE;
    }

    public PlayerOverlayContent(String title, String subtitle, boolean isVisible, boolean isFocused, Function0 onClick, Function0 onDismiss, boolean enabled, int maxLines, long durationMs, Function2 leadingContent, Function3 trailingContent, boolean showBadge, float alpha, boolean compact, Modifier modifier, SwipeSettings swipeSettings, ThemeTypography typography, int changedFlags, int changedFlags1, int defaultFlags) {
        this.title = title;
        this.subtitle = subtitle;
        this.isVisible = isVisible;
        this.isFocused = isFocused;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.enabled = enabled;
        this.maxLines = maxLines;
        this.durationMs = durationMs;
        this.leadingContent = leadingContent;
        this.trailingContent = trailingContent;
        this.showBadge = showBadge;
        this.alpha = alpha;
        this.compact = compact;
        this.modifier = modifier;
        this.swipeSettings = swipeSettings;
        this.typography = typography;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.defaultFlags = defaultFlags;
    }
}
