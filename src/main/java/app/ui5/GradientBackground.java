/*
 * Draws one of two backgrounds from a single seed color, chosen by which constructor created the
 * object. The one-argument constructor sets mode 0. That mode builds a three-stop gradient from
 * the palette read through ThemeProvider.LocalPalette and passes it to e0.q_2.a on a modifier from
 * b_2.d with 1.0. The two-argument constructor sets mode 1, which hands the seed color to
 * TierBackground.Backdrop.
 */
package app.ui5;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final class GradientBackground implements Function2 {
    public final int mode;
    /**
     * A color value held as a long and blended into both the surface stop and the background stop.
     */
    public final long seedColor;

    public GradientBackground(long seedColor) {
        this.mode = 0;
        this.seedColor = seedColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        h1.o_2 composer = (h1.o_2) obj;
        Integer changedValue = (Integer) obj2;
        switch (mode) {
            case 0: {
                int changed = changedValue;
                h1.l0_2 composerImpl = (h1.l0_2) composer;
                // The palette is read and the gradient built only when U returns true; otherwise
                // X() is called.
                if (composerImpl.U(changed & 1, (changed & 3) != 2)) {
                    x1.q_2 fillSize = androidx.compose.foundation.layout.b_2.d(x1.n_2.b, 1.0F);
                    // Gradient tinted towards the seed color, fading into the plain background
                    e2.z_2[] gradientColors = new e2.z_2[3];
                    androidx.compose.runtime.CompositionLocal<?> localColorScheme = app.design.tokens.ThemeProvider.LocalPalette;
                    // The palette is read through composerImpl.j three times, once per stop.
                    long surface = ((app.design.tokens.ColorScheme) composerImpl.j(localColorScheme)).surface;
                    // The blend fraction falls from 0.3 on surface to 0.14 on background, and the
                    // last stop is background unchanged.
                    long tintedSurface = e2.g0_2.v(surface, seedColor, 0.3F);
                    gradientColors[0] = new e2.z_2(tintedSurface);
                    long tintedBackground = e2.g0_2.v(((app.design.tokens.ColorScheme) composerImpl.j(localColorScheme)).background,
                            seedColor, 0.14F);
                    gradientColors[1] = new e2.z_2(tintedBackground);
                    long background = ((app.design.tokens.ColorScheme) composerImpl.j(localColorScheme)).background;
                    gradientColors[2] = new e2.z_2(background);
                    // The colors pass through io.sentry.hints.j_2.o with 0 and 14 into y.n_2.f,
                    // whose result goes to e0.q_2.a.
                    e0.q_2.a(y.n_2.f(fillSize, io.sentry.hints.j_2.o(CollectionsKt.listOf(gradientColors), 0.0F, 14),
                            null, 6), composer, 0);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Mode 1 does not read the caller's int and passes I(1) instead.
                int updatedFlags = h1.i_2.I(1);
                TierBackground.Backdrop(this.seedColor, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    public GradientBackground(long seedColor, int i) {
        this.mode = 1;
        this.seedColor = seedColor;
    }
}
