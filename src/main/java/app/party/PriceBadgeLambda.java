/*
 * Emits a box sized from padding, with a background modifier in the palette's surface colour, and
 * shows the text "+" followed by flags inside it in the palette's textPrimary colour. Unlike the
 * holders that only replay another call, invoke builds this layout node itself. It does so only
 * when composerImpl.U returns true; otherwise it calls composerImpl.X.
 */
package app.party;

import app.design.tokens.ColorScheme;
import app.design.tokens.ThemeProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PriceBadgeLambda implements Function2 {
    public final float padding;
    public final int flags;

    public PriceBadgeLambda(float padding, int flags) {
        this.padding = padding;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        h1.o_2 composer = (h1.o_2) composerArg;
        int flagsValue = (Integer) flagsArg;
        // Only a low two-bit pattern of 2 makes this false: flags 2 give false, while 0, 1 and 3
        // give true; bit 0 is taken separately as forceFlag.
        boolean parametersChanged = (flagsValue & 3) != 2;
        int forceFlag = flagsValue & 1;
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        if (composerImpl.U(forceFlag, parametersChanged)) {
            x1.n_2 modifierCompanion = x1.n_2.b;
            // The same value sizes the box and scales the label: padding 50 gives a text size
            // argument of 18.
            float size = this.padding;
            // Clipped, filled box holding the "+count" label
            x1.q_2 sizedModifier = b2.j_2.b(androidx.compose.foundation.layout.b_2.n(modifierCompanion, size), l0.g_2.a);
            androidx.compose.runtime.CompositionLocal<?> compositionLocal = ThemeProvider.LocalPalette;
            x1.q_2 backgroundModifier = y.n_2.g(sizedModifier, ((ColorScheme) composerImpl.j(compositionLocal)).surface, e2.g0_2.b);
            v2.u0_2 measurePolicy = e0.q_2.d(x1.b_2.e, false);
            int hashCode = Long.hashCode(composerImpl.T);
            h1.a2_2 compositionLocalMap = composerImpl.l();
            x1.q_2 modifierCombineComposed = x1.a_2.c(composer, backgroundModifier);
            x2.j_2.d.getClass();
            x2.h_2 nodeFactory = x2.i_2.b;
            // The calls from h0 to p(true) form one sequence. In it, k receives the node factory
            // when composerImpl.S is true and r0 runs otherwise. The measure policy, composition
            // local map, hash and combined modifier then pass through h1.i_2 calls before the text
            // call, so the text must stay between them and p(true).
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composer, measurePolicy, x2.i_2.f);
            h1.i_2.E(composer, compositionLocalMap, x2.i_2.e);
            h1.i_2.E(composer, hashCode, x2.i_2.g);
            h1.i_2.y(composer, x2.i_2.h);
            h1.i_2.E(composer, modifierCombineComposed, x2.i_2.d);
            // The palette is read a second time here for textPrimary; with flags 3 the label reads
            // "+3".
            y5.g2_2.b("+" + flags, null, ((ColorScheme) ((h1.l0_2) composer).j(compositionLocal)).textPrimary, nd.c_2.S(4294967296L, size * 0.36F), m3.s_2.o, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131026);
            composerImpl.p(true);
        } else {
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
