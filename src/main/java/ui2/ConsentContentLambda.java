/*
 * Builds a consent dialog from a message string, a focus requester and two callbacks, or passes
 * those same four values to DialogsKt.PluginSectionContent, depending on which constructor set
 * kind. The full layout nests a rounded background box holding a column. The column contains a
 * title, a scrollable message and a row of two buttons. Each nested layout is emitted by the same
 * fixed sequence of composer calls. Remembered values (a coroutine scope, a key handler, a focus
 * flag and its handler) are read from composer slots in a fixed order, so the order of these steps
 * must stay the same on every composition.
 */
package ui2;

import app.home.ContentSectionLambda;

import e0.c1;
import e0.v1_2;
import e0.x1_2;

import gd.StringEncoder;

import app.state.a2_2;
import h1.f3_2;
import app.state.l0_2;

import app.ui.settings.FocusChangedLambda;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineScope;

import app.design.tokens.AppTheme;
import app.design.tokens.ComponentTokens;
import app.design.tokens.LayoutTokenDefaults;
import app.design.tokens.RadiusTokens;
import app.design.tokens.ThemeRadiiDefaults;

import app.ui5.CatalogRowContent;
import app.ui5.CatalogRowState2;

import v2.u0_2;

import x2.l2_2;

import y.j2_2;

import ui.compose.g2_2;
import ui.compose.h2_2;
import ui.compose.i1_2;
import ui.compose.i2_2;

public final class ConsentContentLambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 delegates to DialogsKt.PluginSectionContent, and any other
     * value builds the layout inline.
     */
    public final int kind;
    /**
     * Message text shown in the scrollable box; it is also the input from which the message's text
     * direction is computed.
     */
    public final String original;
    /**
     * Focus requester attached to the confirm button's modifier.
     */
    public final c2.a0_2 original$1;
    /**
     * Passed as the first argument of the confirm button call.
     */
    public final Function0 original$2;
    /**
     * Passed as the first argument of the decline button call.
     */
    public final Function0 original$3;

    /**
     * The constructor chosen, not the value of i, sets kind: this one always gives 0, and the
     * four-argument constructor gives 1.
     */
    public ConsentContentLambda(int i, c2.a0_2 focusRequester, String str, Function0 function0, Function0 function02) {
        this.kind = 0;
        this.original = str;
        this.original$1 = focusRequester;
        this.original$2 = function0;
        this.original$3 = function02;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // In the delegating branch the Integer argument is unboxed but not used, and the
                // fixed value from h1.i_2.I(49) is passed on instead.
                h1.o_2 composer = (h1.o_2) obj;
                ((Integer) obj2).intValue();
                int changed = h1.i_2.I(49);
                DialogsKt.PluginSectionContent(this.original, this.original$1, this.original$2, this.original$3, composer, changed);
                return Unit.INSTANCE;
            default:
                h1.o_2 composer2 = (h1.o_2) obj;
                int changedFlags = (Integer) obj2;
                // Only the low two bits decide this. Flags 2 give 2 & 3 = 2, so shouldRender is
                // false, while flags 0 or 3 give a value other than 2, so it is true. forceFlag is
                // bit 0, so flags 3 give 1 and flags 2 give 0.
                boolean shouldRender = (changedFlags & 3) != 2;
                int forceFlag = changedFlags & 1;
                l0_2 composerImpl = (l0_2) composer2;
                l2_2 applier = composerImpl.a_3;
                // When this check is false, nothing is built and the else branch calls X instead.
                if (composerImpl.U(forceFlag, shouldRender)) {
                    // The medium radius shapes both buttons and their borders; the large radius
                    // shapes the clipped outer box.
                    RadiusTokens radii = ThemeRadiiDefaults.defaultRadii;
                    float buttonRadius = radii.medium;
                    l0.f_2 dialogShape = l0.g_2.b(radii.large);
                    x1.n_2 modifierCompanion = x1.n_2.b;
                    // Dialog container: clipped, rounded background box
                    x1.q_2 dialogModifier = y.n_2.g(b2.j_2.b(modifierCompanion, dialogShape), AppTheme.colors(composer2).background, e2.g0_2.b);
                    x1.i_2 alignment = x1.b_2.a;
                    // The same alignment is reused later for the message box policy.
                    u0_2 boxPolicy = e0.q_2.d(alignment, false);
                    // The hash is captured before the node is opened and is written into it
                    // through setHash and applyHash right after.
                    int hashCode = Long.hashCode(composerImpl.T);
                    a2_2 localMap = composerImpl.l();
                    x1.q_2 materialized = x1.a_2.c(composer2, dialogModifier);
                    x2.h_2 factory = x2.i_2.b;
                    // This sequence repeats for all four layouts. It opens the node, then calls
                    // k(factory) or r0 depending on S, then sets the measure policy, local map,
                    // hash and modifier in this order.
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(factory);
                    } else {
                        composerImpl.r0();
                    }
                    x2.g_2 setMeasurePolicy = x2.i_2.f;
                    h1.i_2.E(composer2, boxPolicy, setMeasurePolicy);
                    x2.g_2 setLocalMap = x2.i_2.e;
                    h1.i_2.E(composer2, localMap, setLocalMap);
                    Integer hashCodeBoxed = hashCode;
                    x2.g_2 setHash = x2.i_2.g;
                    h1.i_2.E(composer2, hashCodeBoxed, setHash);
                    x2.d_2 applyHash = x2.i_2.h;
                    h1.i_2.y(composer2, applyHash);
                    x2.g_2 setModifier = x2.i_2.d;
                    h1.i_2.E(composer2, materialized, setModifier);
                    // The column gets a fixed width argument of 520 and is padded by spacingLarge.
                    x1.q_2 widthModifier = androidx.compose.foundation.layout.b_2.q(modifierCompanion, 520);
                    ComponentTokens tokens = LayoutTokenDefaults.tokens;
                    float spacingLarge = tokens.spacingLarge;
                    float borderWidth = tokens.borderWidth;
                    float spacingMedium = tokens.spacingMedium;
                    x1.q_2 columnModifier = e0.b_2.u(widthModifier, spacingLarge);
                    e0.a0_2 columnPolicy = e0.y_2.a(e0.i_2.c, x1.b_2.n, composer2, 48);
                    int hashCode1 = Long.hashCode(composerImpl.T);
                    a2_2 localMap1 = composerImpl.l();
                    x1.q_2 materialized1 = x1.a_2.c(composer2, columnModifier);
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(factory);
                    } else {
                        composerImpl.r0();
                    }
                    h1.i_2.E(composer2, columnPolicy, setMeasurePolicy);
                    h1.i_2.E(composer2, localMap1, setLocalMap);
                    v1.w_2.v(hashCode1, composer2, setHash, composer2, applyHash);
                    h1.i_2.E(composer2, materialized1, setModifier);
                    // The title is resolved from a string resource on each composition and drawn
                    // in the typography's title style.
                    String title = u6.g_2.L(com.manitux.nuviotv.R.string.p2p_consent_title, composer2);
                    f3_2 localTypography = i2_2.a;
                    i3.r0_2 titleStyle = ((h2_2) composerImpl.j(localTypography)).f;
                    g2_2.b(title, null, AppTheme.colors(composer2).textPrimary, 0L, null, null, 0L, new t3.k_2(3), 0L, 0, false, 0, 0, null, titleStyle,
                            composer2, 0, 0, 65018);
                    // Vertical gap of spacingMedium between the title and the message.
                    e0.b_2.f(composer2, androidx.compose.foundation.layout.b_2.h(modifierCompanion, spacingMedium));
                    j2_2 scrollState = y.n_2.r(composer2);
                    // Remembers one coroutine scope: the slot is filled only while it still holds
                    // the empty sentinel, and later compositions read the stored scope back.
                    Object scopeSlot = composerImpl.R();
                    h1.e_2 empty = h1.n_2.a;
                    if (scopeSlot == empty) {
                        scopeSlot = h1.f0_2.i(EmptyCoroutineContext.INSTANCE, composer2);
                        composerImpl.o0(scopeSlot);
                    }
                    CoroutineScope scope = (CoroutineScope) scopeSlot;
                    x1.q_2 fillWidth = androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0F);
                    // The value 1.0 passes the greater-than-zero check, and coerceAtMost with
                    // Float.MAX_VALUE leaves it at 1.0.
                    if (!(1.0F > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero");
                    }
                    x1.q_2 scrollModifier = y.n_2.s(fillWidth.d(new c1(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), false)), scrollState,
                            true);
                    // Key events scroll the message through the remembered scope
                    boolean keyHandlerChanged = composerImpl.f(scrollState) | composerImpl.h(scope);
                    Object keyHandler = composerImpl.R();
                    // The handler is rebuilt when f(scrollState) or h(scope) reports true, or when
                    // the slot is still empty. The single | evaluates both calls every time.
                    if (keyHandlerChanged || keyHandler == empty) {
                        keyHandler = new CatalogRowState2(scrollState, scope, 0);
                        composerImpl.o0(keyHandler);
                    }
                    x1.q_2 messageBoxModifier = y.n_2.o(p2.d_2.e(scrollModifier, (Function1) keyHandler), false, null, 3);
                    u0_2 messageBoxPolicy = e0.q_2.d(alignment, false);
                    int hashCode2 = Long.hashCode(composerImpl.T);
                    a2_2 localMap2 = composerImpl.l();
                    x1.q_2 materialized2 = x1.a_2.c(composer2, messageBoxModifier);
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(factory);
                    } else {
                        composerImpl.r0();
                    }
                    h1.i_2.E(composer2, messageBoxPolicy, setMeasurePolicy);
                    h1.i_2.E(composer2, localMap2, setLocalMap);
                    v1.w_2.v(hashCode2, composer2, setHash, composer2, applyHash);
                    h1.i_2.E(composer2, materialized2, setModifier);
                    i3.r0_2 bodyStyle = ((h2_2) composerImpl.j(localTypography)).k;
                    // The text direction comes from the message itself and is set on a copy of the
                    // body style; every other argument keeps the body style's value.
                    String str = this.original;
                    i3.r0_2 messageStyle = i3.r0_2.a(bodyStyle, 0L, 0L, null, null, 0L, 0L, null, 0, StringEncoder.textDirection(str), 0L, null, null,
                            16711679);
                    long messageColor = AppTheme.colors(composer2).textSecondary;
                    g2_2.b(str, e0.b_2.y(modifierCompanion, 0.0F, 0.0F, tokens.spacingSmall, 0.0F, 11), messageColor, 0L, null, null, 0L, new t3.k_2(5), 0L, 0,
                            false, 0, 0, null, messageStyle, composer2, 0, 0, 65016);
                    // Finishes the message box before the spacer and the button row are added to
                    // the column.
                    composerImpl.p(true);
                    e0.b_2.f(composer2, androidx.compose.foundation.layout.b_2.h(modifierCompanion, tokens.spacingLarge));
                    // Row with the confirm and decline buttons
                    e0.f_2 rowArrangement = e0.i_2.g(spacingMedium);
                    x1.q_2 rowModifier = androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0F);
                    x1_2 rowPolicy = v1_2.a(rowArrangement, x1.b_2.j, composer2, 0);
                    int hashCode3 = Long.hashCode(composerImpl.T);
                    a2_2 localMap3 = composerImpl.l();
                    x1.q_2 materialized3 = x1.a_2.c(composer2, rowModifier);
                    composerImpl.h0();
                    if (composerImpl.S) {
                        composerImpl.k(factory);
                    } else {
                        composerImpl.r0();
                    }
                    h1.i_2.E(composer2, rowPolicy, setMeasurePolicy);
                    h1.i_2.E(composer2, localMap3, setLocalMap);
                    v1.w_2.v(hashCode3, composer2, setHash, composer2, applyHash);
                    h1.i_2.E(composer2, materialized3, setModifier);
                    if (!(1.0F > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero");
                    }
                    // The confirm button's modifier ties in the focus requester from original$1.
                    x1.q_2 confirmModifier = c2.d_2.d(new c1(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), this.original$1);
                    l0.f_2 defaultButtonShape = y5.n_2.a;
                    // Confirm passes primary for both color arguments, while decline passes
                    // primary and then secondary; the borders, shapes and 1.05 scale are built the
                    // same way for both.
                    y5.m_2 confirmColors = y5.n_2.b(AppTheme.colors(composer2).primary, AppTheme.colors(composer2).primary, composer2, 0, 58);
                    y5.l confirmBorder = y5.n_2.a(null, new y5.c_2(AppTheme.borders(composer2).stroke(borderWidth, 1.0F), l0.g_2.b(buttonRadius), 2), composer2, 5);
                    y5.r_2 confirmShape = y5.n_2.e(l0.g_2.b(buttonRadius), 6);
                    y5.q_2 confirmScale = y5.n_2.d(1.05F, 5);
                    r1.s_2 confirmLabel = CatalogRowContent.TitleStyle;
                    i1_2.c(this.original$2, confirmModifier, null, confirmShape, confirmColors, confirmScale, confirmBorder, null, null, confirmLabel, composer2, 805306368, 388);
                    // Remembered focus state of the decline button
                    Object focusedSlot = composerImpl.R();
                    // The focus flag starts as false and is created only once. The same state
                    // object is handed to both the focus handler and the decline label lambda.
                    if (focusedSlot == empty) {
                        focusedSlot = h1.i_2.s(Boolean.FALSE);
                        composerImpl.o0(focusedSlot);
                    }
                    h1.k1_2 focused = (h1.k1_2) focusedSlot;
                    if (!(1.0F > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero");
                    }
                    c1 declineWeight = new c1(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
                    Object focusHandler = composerImpl.R();
                    // The handler is created once with no change check, because the state it holds
                    // is itself remembered and the code never replaces it.
                    if (focusHandler == empty) {
                        focusHandler = new FocusChangedLambda(27, focused);
                        composerImpl.o0(focusHandler);
                    }
                    x1.q_2 declineModifier = c2.d_2.i(declineWeight, (Function1) focusHandler);
                    y5.m_2 declineColors = y5.n_2.b(AppTheme.colors(composer2).primary, AppTheme.colors(composer2).secondary, composer2, 0, 58);
                    y5.l declineBorder = y5.n_2.a(null, new y5.c_2(AppTheme.borders(composer2).stroke(borderWidth, 1.0F), l0.g_2.b(buttonRadius), 2), composer2, 5);
                    y5.r_2 declineShape = y5.n_2.e(l0.g_2.b(buttonRadius), 6);
                    y5.q_2 declineScale = y5.n_2.d(1.05F, 5);
                    // The decline label is a composable lambda keyed by a fixed integer and built
                    // around the shared focus state.
                    r1.s_2 declineLabel = r1.x_2.d(-1568122534, new ContentSectionLambda(19, focused), composer2);
                    i1_2.c(this.original$3, declineModifier, null, declineShape, declineColors, declineScale, declineBorder, null, null, declineLabel, composer2, 805306368, 388);
                    // Ends the build after the decline button; its three true arguments line up
                    // with the row, the column and the outer box, which are still open here.
                    h4.d_2.v(composerImpl, true, true, true);
                } else {
                    composerImpl.X();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets kind 1, which selects the inline layout branch.
     */
    public ConsentContentLambda(c2.a0_2 focusRequester, String str, Function0 function0, Function0 function02) {
        this.kind = 1;
        this.original = str;
        this.original$1 = focusRequester;
        this.original$2 = function0;
        this.original$3 = function02;
    }
}
