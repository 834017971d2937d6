/*
 * Function2 that emits one layout node whose start padding animates between a sidebar offset and
 * the normal content padding. The node carries two handlers that are rebuilt only when their
 * inputs change, and the node's content gets the sidebar's open state and textStyle. The
 * constructor only stores the twelve values, and invoke either builds the node or skips it,
 * depending on the flags.
 */
package app.di;

import app.design.tokens.LayoutDefaults;
import app.design.tokens.LayoutTokenDefaults;
import app.design.tokens.MotionDefaults;
import app.design.tokens.MotionDurations;

import app.home.HomeScreenLambda;

import app.ui.KeyEventHandler;

import app.state.a2_2;
import app.state.e2_2;
import app.state.e3_2;
import app.state.k1_2;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentRowComposable implements Function2 {
    public final boolean showHeader;
    public final boolean compact;
    public final y5.g0_2 sectionState;
    public final Set items;
    public final String title;
    public final k1_2 colors;
    public final boolean enabled;
    public final c2.m_2 modifierSpec;
    public final k1_2 onClick;
    public final c2.a0_2 textStyle;
    public final m5.n0_2 navigator;
    public final String subtitle;

    public ContentRowComposable(boolean showHeader, boolean compact, y5.g0_2 sectionState, Set items,
                               String title, k1_2 colors, boolean enabled, c2.m_2 modifierSpec,
                               k1_2 onClick, c2.a0_2 textStyle, m5.n0_2 navigator, String subtitle) {
        this.showHeader = showHeader;
        this.compact = compact;
        this.sectionState = sectionState;
        this.items = items;
        this.title = title;
        this.colors = colors;
        this.enabled = enabled;
        this.modifierSpec = modifierSpec;
        this.onClick = onClick;
        this.textStyle = textStyle;
        this.navigator = navigator;
        this.subtitle = subtitle;
    }

    @Override
    public final Object invoke(Object composerObj, Object intObj) {
        h1.o_2 composer = (h1.o_2) composerObj;
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        int changed = (int) intObj;
        // The low two bits decide whether work is needed: changed 2 gives false, and 0 or 3 gives
        // true. U also gets bit 1 and picks between running the body and calling X().
        boolean shouldUpdate = (changed & 3) != 2;
        if (composerImpl.U(changed & 1, shouldUpdate)) {
            float targetPadding;
            // A shown header outside compact mode uses the sidebar offset; compact mode or a
            // hidden header falls back to the token content padding.
            if (showHeader && !compact) {
                targetPadding = LayoutDefaults.layout.sidebarContentOffset;
            } else {
                targetPadding = LayoutTokenDefaults.tokens.contentPadding;
            }
            MotionDurations durations = MotionDefaults.tokens.durations;
            // The padding is animated toward targetPadding with a spec built from 350 under the
            // label contentStartPadding, so a change to showHeader or compact eases in rather than
            // jumping.
            e3_2 animateAsStateResult = w.e_2.a(targetPadding, w.d_2.n(350, 0, null, 6), "contentStartPadding",
                    composer, 432, 8);
            x1.q_2 paddedModifier = e0.b_2.y(androidx.compose.foundation.layout.b_2.d(x1.n_2.b, 1.0F),
                    ((u3.f_2) animateAsStateResult.getValue()).c, 0.0f, 0.0f, 0.0f, 14);

            boolean showHeaderChanged = composerImpl.g(showHeader);
            boolean sectionStateChanged = composerImpl.h(sectionState);
            boolean itemsChanged = composerImpl.f(items);
            boolean titleChanged = composerImpl.f(title);
            boolean colorsChanged = composerImpl.f(colors);
            Object onClickRemembered = composerImpl.R();
            // Both handlers below capture this local copy, but it is not one of their change keys,
            // so a new onClick alone rebuilds neither handler.
            k1_2 onClick = this.onClick;
            boolean shouldUpdateRemembered = showHeaderChanged | sectionStateChanged | itemsChanged | titleChanged
                    | colorsChanged || onClickRemembered == h1.n_2.a;

            // The handler is rebuilt and stored with o0 when showHeader, sectionState, items,
            // title or colors changed, or when the slot read by R() holds h1.n_2.a; otherwise the
            // stored instance is reused.
            if (shouldUpdateRemembered) {
                LongPressKeyHandler clickHandler = new LongPressKeyHandler(
                    showHeader, sectionState, items, title, colors, onClick);
                composerImpl.o0(clickHandler);
                onClickRemembered = clickHandler;
            }

            // The remembered handler is handed to p2.d_2.e as a Function1, on top of the padded
            // modifier.
            x1.q_2 clickable = p2.d_2.e(paddedModifier, (Function1) onClickRemembered);
            boolean enabledChanged = composerImpl.g(enabled);
            boolean showHeaderChanged2 = composerImpl.g(showHeader);
            boolean sectionStateChanged2 = composerImpl.h(sectionState);
            boolean modifierSpecChanged = composerImpl.h(modifierSpec);
            Object keyEventRemembered = composerImpl.R();

            // The second remembered handler follows the same rebuild-or-reuse rule, keyed on
            // enabled, showHeader, sectionState and modifierSpec.
            if (enabledChanged | showHeaderChanged2 | sectionStateChanged2 | modifierSpecChanged
                    || keyEventRemembered == h1.n_2.a) {
                KeyEventHandler keyEventHandler = new KeyEventHandler(
                    enabled, showHeader, sectionState, modifierSpec, onClick);
                composerImpl.o0(keyEventHandler);
                keyEventRemembered = keyEventHandler;
            }

            x1.q_2 finalModifier = p2.d_2.d(clickable, (Function1) keyEventRemembered);
            v2.u0_2 measurePolicy = e0.q_2.d(x1.b_2.a, false);
            int hashCode = Long.hashCode(composerImpl.T);
            a2_2 compositionContext = composerImpl.l();
            x1.q_2 composedModifier = x1.a_2.c(composer, finalModifier);

            x2.j_2.d.getClass();
            x2.h_2 constructor = x2.i_2.b;

            // Between h0 and the closing p(true), the flag S picks between k with the x2.i_2.b
            // constructor and r0. The E and y calls then write the node's policy, context, hash
            // and modifier.
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(constructor);
            } else {
                composerImpl.r0();
            }

            h1.i_2.E(composer, measurePolicy, x2.i_2.f);
            h1.i_2.E(composer, compositionContext, x2.i_2.e);
            h1.i_2.E(composer, hashCode, x2.i_2.g);
            h1.i_2.y(composer, x2.i_2.h);
            h1.i_2.E(composer, composedModifier, x2.i_2.d);

            Boolean openState = sectionState.a() == y5.h0_2.Open;
            h1.o_2 capturedComposer = composer;
            // Holds two provided values: the open flag under LocalSidebarExpanded and textStyle
            // under LocalSidebarFocusRequester. h1.i_2.b makes them available to the content
            // lambda.
            e2_2[] errors = new e2_2[]{
                SidebarUi.LocalSidebarExpanded.a(openState),
                SidebarUi.LocalSidebarFocusRequester.a(textStyle)
            };

            // The content is a HomeScreenLambda over navigator, subtitle and 29, wrapped by
            // r1.x_2.d under key 1516212379.
            h1.i_2.b(errors, r1.x_2.d(1516212379, new HomeScreenLambda(navigator, subtitle, 29), capturedComposer), capturedComposer, 56);

            // Closes the node opened at h0, and must pair with it on every run of the body.
            composerImpl.p(true);
        } else {
            // Skip path taken when U returns false; none of the body above runs.
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
