/*
 * Captures the arguments of PreferenceKeys.renderTitle (title, subtitle, modifier, size, image URL
 * and visibility) and replays that call from invoke with the composer it receives.
 */
package app.ui5;

import app.prefs.PreferenceKeys;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleLambda implements Function2 {
    public final x1.q_2 modifier;
    public final float size;
    public final String imageUrl;
    public final boolean isVisible;
    public final int changedBits;
    public final int flags;
    public final String title;
    public final String subtitle;

    public TitleLambda(String title, String subtitle, x1.q_2 modifier, float size, String imageUrl, boolean isVisible, int changedBits, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.size = size;
        this.imageUrl = imageUrl;
        this.isVisible = isVisible;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.o_2 composer = (h1.o_2) obj;
        ((Integer) obj2).intValue();
        // Only changedBits gains bit 1 before h1.i_2.I, and flags is handed over as stored. The
        // Integer argument only has to unbox.
        int updateChangedFlags = h1.i_2.I(this.changedBits | 1);
        PreferenceKeys.renderTitle(this.title, this.subtitle, this.modifier, this.size, this.imageUrl, this.isVisible, composer, updateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
