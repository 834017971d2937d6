/*
 * Draws a row of four PIN boxes. Each box's look depends on whether its position is already filled
 * by the pin string, is the next position to type into, or is in the error state. Border color,
 * background and border width each come from v.d1_2.a or w.e_2.a calls that share the same
 * w.d_2.n(140, ...) spec and have their own label. A filled box shows a dot, the active box shows
 * a cursor bar whose strength comes from cursorAlpha, and any other box is left empty. Sizes for
 * spacing, boxes, dots and the cursor are read from the state holders on every run.
 */
package app.profile.ui;

import app.design.tokens.LayoutTokenDefaults;
import app.design.tokens.ColorScheme;
import app.design.tokens.ThemeProvider;
import app.design.tokens.ThemeRadiiDefaults;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

public final class PinBoxComposable implements Function2 {
    public final x1.q_2 modifier;
    public final h1.e3_2 spacingState;
    /**
     * Must be non-null, because its length is read for every box, and a pin longer than four
     * characters just shows four filled boxes.
     */
    public final String pin;
    public final boolean focused;
    public final boolean enabled;
    public final boolean error;
    public final h1.e3_2 boxSizeState;
    public final float cursorAlpha;
    public final h1.e3_2 dotSizeState;
    public final h1.e3_2 cursorHeightState;

    public PinBoxComposable(
            x1.q_2 modifier,
            h1.e3_2 spacingState,
            String pin,
            boolean focused,
            boolean enabled,
            boolean error,
            h1.e3_2 boxSizeState,
            float cursorAlpha,
            h1.e3_2 dotSizeState,
            h1.e3_2 cursorHeightState) {
        this.modifier = modifier;
        this.spacingState = spacingState;
        this.pin = pin;
        this.focused = focused;
        this.enabled = enabled;
        this.error = error;
        this.boxSizeState = boxSizeState;
        this.cursorAlpha = cursorAlpha;
        this.dotSizeState = dotSizeState;
        this.cursorHeightState = cursorHeightState;
    }

    @Override
    public final Object invoke(Object obj, Object intObject) {
        h1.o_2 composer = (h1.o_2) obj;
        int changed = (Integer) intObject;
        // Work runs unless the two low bits equal exactly 2. For example changed = 2 skips to X(),
        // while 0, 1 and 3 all go through composerImpl.U with bit 0 as the first argument.
        boolean shouldCompose = (changed & 3) != 2;
        int forceFlag = changed & 1;
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        if (composerImpl.U(forceFlag, shouldCompose)) {
            e0.a_2 arrangement = e0.i_2.a;
            // The row spacing is read from spacingState on each run, so a change to that state
            // changes the gap between boxes.
            e0.x1_2 rowPolicy = e0.v1_2.a(e0.i_2.g(((u3.f_2) this.spacingState.getValue()).c), x1.b_2.k, composer, 48);
            int compositeKeyHashCode = Long.hashCode(composerImpl.T);
            h1.a2_2 localMap = composerImpl.l();
            x1.q_2 rowModifier = x1.a_2.c(composer, this.modifier);
            x2.j_2.d.getClass();
            x2.h_2 nodeFactory = x2.i_2.b;
            composerImpl.h0();
            // The same node set-up sequence is repeated for every box inside the loop below, using
            // the box's own policy and modifier.
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composer, rowPolicy, x2.i_2.f);
            h1.i_2.E(composer, localMap, x2.i_2.e);
            h1.i_2.E(composer, compositeKeyHashCode, x2.i_2.g);
            h1.i_2.y(composer, x2.i_2.h);
            h1.i_2.E(composer, rowModifier, x2.i_2.d);
            composerImpl.d0(-265026716);
            // The count of four boxes is fixed here and does not follow the pin length.
            for (int index = 0; index < 4; index++) {
                String pin = this.pin;
                // Worked example: with pin "12" boxes 0 and 1 are filled and box 2 is active. With
                // "123" box 3 is active. With "1234" min(4, 3) is 3, but length < 4 fails, so no
                // box is active. Filled and active can never both hold, because filled needs index
                // < length and active needs index == length.
                boolean filled = index < pin.length();
                // The first empty box shows a cursor while the field is focused.
                boolean active = index == RangesKt.coerceAtMost(pin.length(), 3) && pin.length() < 4 && this.focused && this.enabled;
                boolean error = this.error;
                // The colors follow a fixed precedence. Error wins over filled, filled wins over
                // active, and an idle box gets the plain variant. Filled, active and idle use
                // different factors on the same base color e2.z_2.d.
                h1.e3_2 border = v.d1_2.a(error ? e2.g0_2.e(4293090653L)
                        : filled ? e2.z_2.b(e2.z_2.d, 0.92F) : active ? e2.z_2.d : e2.z_2.b(e2.z_2.d, 0.72F),
                        w.d_2.n(140, 0, null, 6), "pinBoxBorder", composer, 432, 8);
                h1.e3_2 backgroundColor = v.d1_2.a(error ? e2.z_2.b(e2.g0_2.e(4281407512L), 0.76F)
                        : filled ? e2.z_2.b(e2.z_2.d, 0.07F) : active ? e2.z_2.b(e2.z_2.d, 0.04F) : e2.z_2.k,
                        w.d_2.n(140, 0, null, 6), "pinBoxBackground", composer, 432, 8);
                // The wider focused width is used whenever the box is active or in error, and the
                // base width is used otherwise.
                h1.e3_2 borderWidthState = w.e_2.a(!active && !error ? LayoutTokenDefaults.tokens.borderWidth : LayoutTokenDefaults.tokens.focusedBorderWidth,
                        w.d_2.n(140, 0, null, 6), "pinBoxBorderWidth", composer, 432, 8);
                float boxSize = ((u3.f_2) this.boxSizeState.getValue()).c;
                x1.n_2 modifierCompanion = x1.n_2.b;
                x1.q_2 sizedModifier = androidx.compose.foundation.layout.b_2.n(modifierCompanion, boxSize);
                // One radius is shared by the clip shape and the border shape so the background
                // and the outline line up.
                float radius = ThemeRadiiDefaults.defaultRadii.sm;
                x1.q_2 clippedModifier = b2.j_2.b(sizedModifier, l0.g_2.b(radius));
                long background = ((e2.z_2) backgroundColor.getValue()).a;
                e2.q0_2 rectangleShape = e2.g0_2.b;
                x1.q_2 backgroundModifier = y.n_2.g(clippedModifier, background, rectangleShape);
                y.v_2 borderStroke;
                // Only an active box without an error takes its stroke from the ColorScheme
                // supplied by ThemeProvider.LocalMaterialColors. Every other box builds its stroke
                // from the animated border color and width. Each branch calls d0 with its own key
                // and then p(false).
                if (active && !error) {
                    composerImpl.d0(887290826);
                    androidx.compose.runtime.CompositionLocal<?> focusColors = ThemeProvider.LocalMaterialColors;
                    borderStroke = ((ColorScheme) composerImpl.j(focusColors)).focusBorder(((u3.f_2) borderWidthState.getValue()).c, 1.0F);
                    composerImpl.p(false);
                } else {
                    composerImpl.d0(887391948);
                    composerImpl.p(false);
                    float width = ((u3.f_2) borderWidthState.getValue()).c;
                    borderStroke = y.n_2.a(((e2.z_2) border.getValue()).a, width);
                }
                l0.f_2 borderShape = l0.g_2.b(radius);
                x1.q_2 borderedModifier = y.n_2.k(backgroundModifier, borderStroke.a, borderStroke.b, borderShape);
                v2.u0_2 boxPolicy = e0.q_2.d(x1.b_2.e, false);
                int boxKeyHashCode = Long.hashCode(composerImpl.T);
                h1.a2_2 boxLocalMap = composerImpl.l();
                x1.q_2 boxModifier = x1.a_2.c(composer, borderedModifier);
                x2.j_2.d.getClass();
                x2.h_2 boxNodeFactory = x2.i_2.b;
                composerImpl.h0();
                if (composerImpl.S) {
                    composerImpl.k(boxNodeFactory);
                } else {
                    composerImpl.r0();
                }
                h1.i_2.E(composer, boxPolicy, x2.i_2.f);
                h1.i_2.E(composer, boxLocalMap, x2.i_2.e);
                h1.i_2.E(composer, boxKeyHashCode, x2.i_2.g);
                h1.i_2.y(composer, x2.i_2.h);
                h1.i_2.E(composer, boxModifier, x2.i_2.d);
                // Inner content: a dot sized from dotSizeState, or for the active box a bar as
                // wide as the focused border width and as tall as cursorHeightState, tinted with
                // cursorAlpha. Other boxes get no child.
                if (filled) {
                    composerImpl.d0(-1754747977);
                    e0.q_2.a(y.n_2.g(b2.j_2.b(androidx.compose.foundation.layout.b_2.n(modifierCompanion, ((u3.f_2) this.dotSizeState.getValue()).c),
                            l0.g_2.a), e2.z_2.d, rectangleShape), composer, 0);
                    composerImpl.p(false);
                } else if (active) {
                    composerImpl.d0(-1754433916);
                    e0.q_2.a(y.n_2.g(androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.b_2.q(modifierCompanion,
                            LayoutTokenDefaults.tokens.focusedBorderWidth), ((u3.f_2) this.cursorHeightState.getValue()).c),
                            e2.z_2.b(e2.z_2.d, this.cursorAlpha), rectangleShape), composer, 0);
                    composerImpl.p(false);
                } else {
                    composerImpl.d0(-1754097008);
                    composerImpl.p(false);
                }
                // This p(true) is matched with the per-box set-up above and runs once per loop
                // pass.
                composerImpl.p(true);
            }
            // These calls follow the d0 and row set-up made before the loop, in reverse order.
            composerImpl.p(false);
            composerImpl.p(true);
        } else {
            // This is reached when the low-bit test or composerImpl.U rules out work, and in that
            // case no box is drawn.
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
