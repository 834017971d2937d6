/*
 * Draws a loading indicator: a box padded by the large spacing token, whose draw block is a
 * DrawLambda fed an animated value and a brush. The value comes from w.d_2 calls labelled
 * loading_indicator and loading_frame. The brush is the theme palette when no color is given, or a
 * solid e2.y0 brush otherwise. show records which arguments changed and runs the body only when U
 * allows it. It then registers a LoadingIndicatorLambda holding the same inputs on the group
 * returned by u().
 */
package app.ui5;

import app.design.tokens.LayoutTokenDefaults;
import app.design.tokens.ThemeColorPalette;
import app.design.tokens.ThemeProvider;
import app.ui.draw.DrawLambda;
import app.util.AppUtils3;
import kotlin.jvm.functions.Function1;

public abstract class LoadingIndicator {
    public static final w.r_2 cubicEasing = new w.r_2(0.333F, 0.0F, 0.667F, 1.0F);

    public static final void show(x1.q_2 modifier, long color, h1.o_2 composer, int $changed, int $default) {
        h1.l0_2 $composer = (h1.l0_2) composer;
        $composer.f0(-602103616);
        // Bit 1 of $default means the caller omitted modifier. Its slot in $dirty is then marked
        // 6, and the companion modifier is substituted inside the body.
        int modifierDefault = $default & 1;
        int $dirty;
        x1.q_2 modifier3;
        if (modifierDefault != 0) {
            $dirty = $changed | 6;
            modifier3 = modifier;
        } else if (($changed & 6) == 0) {
            modifier3 = modifier;
            // If the caller has not already set the modifier bits, they become 4 when
            // $composer.f(modifier) is true and 2 otherwise.
            $dirty = $changed | ($composer.f(modifier) ? 4 : 2);
        } else {
            modifier3 = modifier;
            $dirty = $changed;
        }
        // Bit 2 of $default treats color the same way, with mask 48 and outcomes 32 or 16.
        int colorDefault = $default & 2;
        if (colorDefault != 0) {
            $dirty |= 48;
        } else if (($changed & 48) == 0) {
            $dirty |= $composer.e(color) ? 32 : 16;
        }
        // Mask 19 keeps bits 16, 2 and 1. With both arguments defaulted, $dirty is 54 and 54 & 19
        // is 18, so U gets false. A changed modifier sets 4 instead, which makes the test true.
        if ($composer.U($dirty & 1, ($dirty & 19) != 18)) {
            x1.n_2 companion = x1.n_2.b;
            if (modifierDefault != 0) {
                // Defaults are applied only inside the body, so a call that takes the X() path
                // keeps the arguments exactly as received.
                modifier3 = companion;
            }
            if (colorDefault != 0) {
                color = e2.z_2.l;
            }
            // An unspecified color falls back to the theme's brush.
            e2.v_2 brush;
            if (color == e2.z_2.l) {
                $composer.d0(1199015277);
                brush = AppUtils3.toBrush((ThemeColorPalette) $composer.j(ThemeProvider.LocalPalette));
                $composer.p(false);
            } else {
                $composer.d0(1199015889);
                $composer.p(false);
                brush = new e2.y0(color);
            }
            // rotation$delegate is not read here. It is only handed to the draw block below and
            // compared when deciding whether to rebuild that block.
            w.c0_2 rotation$delegate = w.d_2.d(w.d_2.k(0, $composer, "loading_indicator"), 0.0F, 60.0F,
                    w.d_2.i(w.d_2.n(2000, 0, w.w_2.d, 2), null, 0L, 6), "loading_frame", $composer, 29112, 0);
            v2.u0_2 measurePolicy = e0.q_2.d(x1.b_2.e, false);
            // The hashed T value, the locals from l() and the composed modifier are written into
            // the node by the h1.i_2.E calls below.
            int compositeKeyHash = Long.hashCode($composer.T);
            h1.a2_2 localMap = $composer.l();
            x1.q_2 compose$default = x1.a_2.c($composer, modifier3);
            x2.h_2 factory$iv = x2.i_2.b;
            $composer.h0();
            // When S is set, the node is created with factory$iv; otherwise r0() runs instead.
            if ($composer.S) {
                $composer.k(factory$iv);
            } else {
                $composer.r0();
            }
            h1.i_2.E($composer, measurePolicy, x2.i_2.f);
            h1.i_2.E($composer, localMap, x2.i_2.e);
            h1.i_2.E($composer, compositeKeyHash, x2.i_2.g);
            h1.i_2.y($composer, x2.i_2.h);
            h1.i_2.E($composer, compose$default, x2.i_2.d);
            x1.q_2 padded = androidx.compose.foundation.layout.b_2.n(companion, LayoutTokenDefaults.tokens.spaceLarge);
            // Bitwise | makes both f calls run every time. A new DrawLambda is built only when one
            // reports a change or R() returns the empty marker; otherwise the remembered block is
            // reused.
            boolean changed = $composer.f(rotation$delegate) | $composer.f(brush);
            Object drawBlock = $composer.R();
            if (changed || drawBlock == h1.n_2.a) {
                drawBlock = new DrawLambda(rotation$delegate, brush, 10);
                $composer.o0(drawBlock);
            }
            e0.b_2.f($composer, b2.j_2.e(padded, (Function1) drawBlock));
            $composer.p(true);
        } else {
            $composer.X();
        }
        // The restart lambda keeps modifier3 and color, which hold the defaults if the body ran,
        // together with the original $changed and $default.
        h1.g2_2 endRestartGroup = $composer.u();
        if (endRestartGroup != null) {
            endRestartGroup.d = new LoadingIndicatorLambda(modifier3, color, $changed, $default);
        }
    }
}
