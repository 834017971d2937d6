/*
 * Draws the account sign-in screen and its parts with Jetpack Compose. AuthScreen gets an
 * AccountViewModel, reads its uiState, and works out whether an account is connected, whether a
 * signed-in callback was given and whether email login is active. It registers effects keyed on
 * those values, turns the state's expiry time into a countdown that never goes below zero, and
 * lays out AccountHeader beside a panel. In that panel, AuthContent picks account statistics, a
 * finishing banner, the email AuthForm or the QR code section with its ManualCodeSection. Each
 * composable tests a change-bit int before running its body and then stores a restart object
 * holding its original arguments in the current scope.
 */
package app.account.ui;

import app.party.ChangedFlagsDispatcherLarge;

import app.design.tokens.ThemeRadiiDefaults;
import app.design.tokens.ThemeProvider;
import app.catalog.CatalogItem;
import app.components.BrandImagesKt;
import app.components.FieldChangeHandler;
import app.design.tokens.ColorScheme;
import app.design.tokens.LayoutTokenDefaults;
import app.design.tokens.ComponentTokens;
import app.design.tokens.ShimmerKt;
import app.navigation.SwitchDefaultsProvider;
import app.player.AccountStatsUpdater;
import app.serial.OpenUrlAction;
import app.ui.ComposeLambda;
import app.ui.ScopeLambda;
import app.ui.SyncAction;
import app.ui.settings.TextActionComposable;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.f1_2;

import com.manitux.nuviotv.R;
import com.sysalin.tv.domain.model.AuthState;

import e0.c1;

import settings.SaveOnClickAction;
import e0.v1_2;
import e0.x1_2;

import app.state.a2_2;
import app.state.e3_2;
import app.state.f3_2;
import app.state.g2_2;
import app.state.k1_2;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import v2.u0_2;

import ui.compose.h2_2;
import ui.compose.i1_2;
import ui.compose.i2_2;

/**
 * Holds only static members: the colour constants set once in the static block, and composable
 * functions that each take a composer and an int of change bits. Several of the colours are shared
 * across many of these functions, so changing one restyles several parts of the screen at once.
 */
public abstract class AuthScreenKt {
    public static final int stable;
    /**
     * Used mainly as a foreground here: for the tagline, the manual code, the terms link, and as
     * the content colour passed with PressedOverlayColor to the primary and cancel buttons.
     * AuthForm also derives its disabled button colour from it, at factor 0.58.
     */
    public static final long BackgroundColor;
    /**
     * Colour for subtitles, user id, instruction text, QR placeholder text, status messages, the
     * expiry line and the terms prefix. It also serves as the text colour of the finishing banner
     * in AuthContent.
     */
    public static final long SecondaryTextColor;
    /**
     * Background of the 460-wide side panel in AuthScreen and nothing else in this class.
     */
    public static final long SubtleOverlayColor;
    public static final long HoverOverlayColor;
    /**
     * Serves as a fill rather than a press state: the container of the primary and cancel buttons,
     * the QR placeholder background and the finishing banner's background.
     */
    public static final long PressedOverlayColor;
    /**
     * Used as a line colour: the one-unit border of the QR placeholder and the one-unit focus
     * border passed to both AuthContent buttons.
     */
    public static final long FocusOverlayColor;

    static {
        stable = 0;
        // Both fixed colours come from literal values through e2.g0_2.e rather than from
        // ThemeProvider.LocalPalette. Unlike the palette-based dividers and banner borders, they
        // do not change with the theme.
        BackgroundColor = e2.g0_2.e(4294309880L);
        SecondaryTextColor = e2.g0_2.e(4288060579L);
        // The four overlays share one base and differ only in the factor given to e2.z_2.b: 0.022
        // for the panel, then 0.05, 0.07 and 0.09. The names do not follow that order, since Hover
        // (0.07) sits above Pressed (0.05).
        long white = e2.z_2.d;
        SubtleOverlayColor = e2.z_2.b(white, 0.022F);
        HoverOverlayColor = e2.z_2.b(white, 0.07F);
        PressedOverlayColor = e2.z_2.b(white, 0.05F);
        FocusOverlayColor = e2.z_2.b(white, 0.09F);
    }

    /**
     * Shows four statistic cells in a row between two full-width dividers. Each cell is a StatRow
     * pairing a value with a localized label, and thin vertical separators sit between
     * neighbouring cells.
     */
    public static final void AccountStats(AccountStatsData stats, boolean loading, h1.o_2 composer, int changed) {
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        composerImpl.f0(959578153);
        // Each argument adds a pair of bits to the caller's changed value: 4 when f reports stats
        // changed and 2 otherwise, then 32 when g reports loading changed and 16 otherwise.
        int dirty = changed | (composerImpl.f(stats) ? 4 : 2) | (composerImpl.g(loading) ? 32 : 16);
        // The mask 0x13 keeps bits 1, 2 and 16. The second argument to U is false only when the
        // result is exactly 18: both checks said "unchanged" (2 and 16) and bit 0 is clear. Any
        // changed argument or a set bit 0 takes the drawing branch; otherwise X is called.
        if (composerImpl.U(dirty & 1, (dirty & 0x13) != 18)) {
            List values;
            // While loading, every cell shows "..." regardless of stats, so a non-null stats
            // object is ignored until loading ends.
            if (loading) {
                values = CollectionsKt.listOf(new String[]{"...", "...", "...", "..."});
            } else {
                // A null stats prints "0" in all four cells instead of failing. The order addons,
                // plugins, library, progress must match the labels list built next, because the
                // loop reads both lists by the same index.
                values = CollectionsKt.listOf(new String[]{String.valueOf(stats != null ? stats.addonCount : 0),
                        String.valueOf(stats != null ? stats.pluginCount : 0),
                        String.valueOf(stats != null ? stats.libraryCount : 0),
                        String.valueOf(stats != null ? stats.progressCount : 0)});
            }
            // Exactly four labels, matching the four values. Adding a statistic means adding to
            // both lists in the same position, or labels.get(index) will throw or pair the wrong
            // label.
            List labels = CollectionsKt.listOf(new String[]{u6.g_2.L(R.string.account_stat_addons, composerImpl),
                    u6.g_2.L(R.string.account_stat_plugins, composerImpl),
                    u6.g_2.L(R.string.account_stat_library, composerImpl),
                    u6.g_2.L(R.string.account_stat_progress, composerImpl)});
            x1.n_2 companion = x1.n_2.b;
            x1.q_2 columnModifier = androidx.compose.foundation.layout.b_2.f(companion, 1.0F);
            e0.a_2 startArrangement = e0.i_2.a;
            ComponentTokens tokens = LayoutTokenDefaults.tokens;
            // The outer column stacks divider, row and divider, spaced by tokens.spacingMedium.
            e0.a0_2 columnPolicy = e0.y_2.a(e0.i_2.g(tokens.spacingMedium), x1.b_2.m, composerImpl, 0);
            int compoundKey = Long.hashCode(composerImpl.T);
            a2_2 localMap = composerImpl.l();
            x1.q_2 materialized = x1.a_2.c(composerImpl, columnModifier);
            x2.h_2 nodeFactory = x2.i_2.b;
            // The same emit sequence recurs for every layout in this file: h0, then k with
            // nodeFactory or r0 depending on S, then the setters in a fixed order (measure policy,
            // local map, key hash, y with applyKeyHash, modifier), closed later by p(true). New
            // layouts should copy that order exactly.
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            x2.g_2 setMeasurePolicy = x2.i_2.f;
            h1.i_2.E(composerImpl, columnPolicy, setMeasurePolicy);
            x2.g_2 setLocalMap = x2.i_2.e;
            h1.i_2.E(composerImpl, localMap, setLocalMap);
            Integer compoundKeyBoxed = compoundKey;
            x2.g_2 setCompoundKeyHash = x2.i_2.g;
            h1.i_2.E(composerImpl, compoundKeyBoxed, setCompoundKeyHash);
            x2.d_2 applyKeyHash = x2.i_2.h;
            h1.i_2.y(composerImpl, applyKeyHash);
            x2.g_2 setModifier = x2.i_2.d;
            h1.i_2.E(composerImpl, materialized, setModifier);
            // Top divider: full width and tokens.hairline high, filled with the palette border
            // colour at factor 0.8 on a rectangle.
            x1.q_2 dividerModifier = androidx.compose.foundation.layout.b_2.h(
                    androidx.compose.foundation.layout.b_2.f(companion, 1.0F), tokens.hairline);
            long dividerColor = e2.z_2.b(((ColorScheme) composerImpl.j(ThemeProvider.LocalPalette)).border, 0.8F);
            e2.q0_2 rectangle = e2.g0_2.b;
            e0.q_2.a(y.n_2.g(dividerModifier, dividerColor, rectangle), composerImpl, 0);
            x1.q_2 rowModifier = androidx.compose.foundation.layout.b_2.f(companion, 1.0F);
            x1.h_2 centerVertically = x1.b_2.k;
            x1_2 rowPolicy = v1_2.a(e0.i_2.a, centerVertically, composerImpl, 48);
            int rowKey = Long.hashCode(composerImpl.T);
            a2_2 rowLocalMap = composerImpl.l();
            x1.q_2 rowMaterialized = x1.a_2.c(composerImpl, rowModifier);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composerImpl, rowPolicy, setMeasurePolicy);
            h1.i_2.E(composerImpl, rowLocalMap, setLocalMap);
            // For the row, the key hash and apply step go through v1.w_2.w, which is passed the
            // same setCompoundKeyHash and applyKeyHash that the column used one by one.
            v1.w_2.w(rowKey, composerImpl, setCompoundKeyHash, composerImpl, applyKeyHash);
            h1.i_2.E(composerImpl, rowMaterialized, setModifier);
            // This group wraps the whole loop and is closed by the p(false) right after it, before
            // the row itself is closed with p(true).
            composerImpl.d0(504419158);
            int size = values.size();
            for (int index = 0; index < size; index++) {
                String value = (String) values.get(index);
                String label = (String) labels.get(index);
                // The weight is the constant 1.0F, so this check can never report an error. The
                // same check appears again in AuthScreen.
                if (!(1.0F > 0.0)) {
                    f0.a_2.a("invalid weight; must be greater than zero");
                }
                // Every cell gets an identical c1 built from 1.0F; coerceAtMost against
                // Float.MAX_VALUE leaves it at 1.0F.
                StatRow(value, label, new c1(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), composerImpl, 0);
                // Vertical separator between cells, none after the last one
                if (index != CollectionsKt.getLastIndex(values)) {
                    // Both sides of this if open a group with its own key and close it with
                    // p(false), even the empty side. This keeps the group structure the same
                    // whichever branch runs, and the same paired pattern is used for every
                    // conditional in the file. With four values, indices 0 to 2 get a separator
                    // and index 3 gets none.
                    composerImpl.d0(-1664091596);
                    // Separator: 44 high, tokens.hairline wide, in the palette border colour at
                    // factor 0.75, slightly weaker than the 0.8 of the horizontal dividers.
                    e0.q_2.a(y.n_2.g(androidx.compose.foundation.layout.b_2.q(
                            androidx.compose.foundation.layout.b_2.h(companion, 44), LayoutTokenDefaults.tokens.hairline),
                            e2.z_2.b(((ColorScheme) composerImpl.j(ThemeProvider.LocalPalette)).border, 0.75F), rectangle),
                            composerImpl, 0);
                    composerImpl.p(false);
                } else {
                    composerImpl.d0(-1663800413);
                    composerImpl.p(false);
                }
            }
            composerImpl.p(false);
            composerImpl.p(true);
            // Bottom divider, built the same way as the top one so both frame the row alike.
            e0.q_2.a(y.n_2.g(androidx.compose.foundation.layout.b_2.h(
                    androidx.compose.foundation.layout.b_2.f(companion, 1.0F), LayoutTokenDefaults.tokens.hairline),
                    e2.z_2.b(((ColorScheme) composerImpl.j(ThemeProvider.LocalPalette)).border, 0.8F), rectangle),
                    composerImpl, 0);
            composerImpl.p(true);
        } else {
            composerImpl.X();
        }
        g2_2 scope = composerImpl.u();
        if (scope != null) {
            // The restart object receives the original changed value, not dirty, together with
            // both arguments, so a later restart repeats the same checks from scratch.
            scope.d = new AccountStatsUpdater(stats, loading, changed);
        }
    }

    /**
     * Draws one statistic cell: a column centred horizontally with the value above the label,
     * separated by spacingSmall.
     */
    public static final void StatRow(String value, String label, x1.q_2 modifier, h1.o_2 composer, int changed) {
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        composerImpl.f0(1768196968);
        // value, label and modifier take the bit pairs 4/2, 32/16 and 256/128. The test below uses
        // mask 0x93 and skips only when all three checks said unchanged (2 + 16 + 128 = 146) and
        // bit 0 is clear.
        int dirty = changed | (composerImpl.f(value) ? 4 : 2) | (composerImpl.f(label) ? 32 : 16)
                | (composerImpl.f(modifier) ? 256 : 128);
        if (composerImpl.U(dirty & 1, (dirty & 0x93) != 146)) {
            // The caller's modifier is padded with 6 before materializing, so the padding sits
            // inside the weighted cell width.
            x1.q_2 paddedModifier = e0.b_2.w(modifier, 0.0F, 6, 1);
            x1.g_2 centerHorizontally = x1.b_2.n;
            e0.a0_2 columnPolicy = e0.y_2.a(e0.i_2.c, centerHorizontally, composerImpl, 48);
            int compoundKey = Long.hashCode(composerImpl.T);
            a2_2 localMap = composerImpl.l();
            x1.q_2 materialized = x1.a_2.c(composerImpl, paddedModifier);
            x2.h_2 nodeFactory = x2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composerImpl, columnPolicy, x2.i_2.f);
            h1.i_2.E(composerImpl, localMap, x2.i_2.e);
            h1.i_2.E(composerImpl, compoundKey, x2.i_2.g);
            h1.i_2.y(composerImpl, x2.i_2.h);
            h1.i_2.E(composerImpl, materialized, x2.i_2.d);
            f3_2 localTypography = i2_2.a;
            i3.r0_2 valueStyle = ((h2_2) composerImpl.j(localTypography)).h;
            androidx.compose.runtime.CompositionLocal<?> localPalette = ThemeProvider.LocalPalette;
            // The value text is passed dirty & 0xe, which is the value's own bit pair in the slot
            // the text call reads for its first argument. It uses typography slot h and the
            // palette's primary text colour.
            y5.g2_2.b(value, null, ((ColorScheme) composerImpl.j(localPalette)).textPrimary, 0L, null, null, 0L,
                    new t3.k_2(3), 0L, 0, false, 0, 0, null, valueStyle, composerImpl, dirty & 0xe, 0, 65018);
            float gap = LayoutTokenDefaults.tokens.spacingSmall;
            e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(x1.n_2.b, gap));
            i3.r0_2 labelStyle = ((h2_2) composerImpl.j(localTypography)).l_2;
            // The label's bits are shifted down into that first slot: dirty >> 3 & 0xe turns 32
            // into 4 and 16 into 2. The label uses typography slot l_2 and the palette's secondary
            // text colour.
            y5.g2_2.b(label, null, ((ColorScheme) composerImpl.j(localPalette)).textSecondary, 0L, null, null, 0L,
                    new t3.k_2(3), 0L, 0, false, 0, 0, null, labelStyle, composerImpl, dirty >> 3 & 0xe, 0, 65018);
            composerImpl.p(true);
        } else {
            composerImpl.X();
        }
        g2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new TextActionComposable(changed, 2, value, label, modifier);
        }
    }

    /**
     * Email and password sign-in form. It keeps both fields in remembered state, enables
     * submission only when both are filled and nothing is loading, and calls onSignIn through the
     * same action from the button and the password field. A non-blank state.error shows a banner
     * below the terms text.
     */
    public static final void AuthForm(AccountUiState state, Function2 onSignIn, c2.a0_2 focusRequester,
            h1.o_2 composer, int changed) {
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        composerImpl.f0(1569887520);
        int dirty;
        // A parameter's bits are computed here only when the caller left its slot at zero.
        // AuthContent passes state's verdict in bits 4/2, onSignIn's in 32/16 and fills the
        // focusRequester slot with 0x180. Called that way, all three ifs are skipped and dirty
        // equals changed.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.h(state) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.h(onSignIn) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.f(focusRequester) ? 256 : 128;
        }
        if (composerImpl.U(dirty & 1, (dirty & 0x93) != 146)) {
            Object[] emailInputs = new Object[0];
            // The initializer is created once, stored with o0, and read back from R on later
            // compositions. The R, compare-with-empty, o0 pattern caches every lambda, state
            // holder and effect in this file; where a flag is ORed into the test, the cached
            // object is rebuilt when that flag is true.
            Object emailInit = composerImpl.R();
            h1.e_2 empty = h1.n_2.a;
            if (emailInit == empty) {
                emailInit = new SwitchDefaultsProvider(20);
                composerImpl.o0(emailInit);
            }
            k1_2 email = (k1_2) u1.l.c(emailInputs, (Function0) emailInit, composerImpl, 48);
            Object[] passwordInputs = new Object[0];
            Object passwordInit = composerImpl.R();
            if (passwordInit == empty) {
                passwordInit = new SwitchDefaultsProvider(21);
                composerImpl.o0(passwordInit);
            }
            k1_2 password = (k1_2) u1.l.c(passwordInputs, (Function0) passwordInit, composerImpl, 48);
            boolean canSubmit;
            // Blank means empty or whitespace only, so a password of spaces leaves the form unable
            // to submit. A loading state also blocks submission even when both fields are filled.
            if (!StringsKt.isBlank((String) email.getValue()) && !StringsKt.isBlank((String) password.getValue())
                    && !state.isLoading) {
                canSubmit = true;
            } else {
                canSubmit = false;
            }
            // (dirty & 0x70) == 32 is true when onSignIn was reported changed. The action is
            // rebuilt when onSignIn, canSubmit or either state holder changes, so it never keeps a
            // stale canSubmit or callback.
            boolean submitInvalid = (dirty & 0x70) == 32 | composerImpl.g(canSubmit) | composerImpl.f(email)
                    | composerImpl.f(password);
            Object submitCached = composerImpl.R();
            if (submitInvalid || submitCached == empty) {
                // canSubmit is captured by value when the action is created, which is why the
                // cache above is invalidated whenever canSubmit flips.
                SaveOnClickAction submitAction = new SaveOnClickAction(canSubmit, onSignIn, email, password, 1);
                composerImpl.o0(submitAction);
                submitCached = submitAction;
            }
            Function0 onSubmit = (Function0) submitCached;
            x1.n_2 companion = x1.n_2.b;
            x1.q_2 columnModifier = androidx.compose.foundation.layout.b_2.f(companion, 1.0F);
            e0.a_2 startArrangement = e0.i_2.a;
            e0.a0_2 columnPolicy = e0.y_2.a(e0.i_2.g(LayoutTokenDefaults.tokens.spacingLarge), x1.b_2.m,
                    composerImpl, 0);
            int compoundKey = Long.hashCode(composerImpl.T);
            a2_2 localMap = composerImpl.l();
            x1.q_2 materialized = x1.a_2.c(composerImpl, columnModifier);
            x2.h_2 nodeFactory = x2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composerImpl, columnPolicy, x2.i_2.f);
            h1.i_2.E(composerImpl, localMap, x2.i_2.e);
            h1.i_2.E(composerImpl, compoundKey, x2.i_2.g);
            h1.i_2.y(composerImpl, x2.i_2.h);
            h1.i_2.E(composerImpl, materialized, x2.i_2.d);
            String emailValue = (String) email.getValue();
            boolean emailChanged = composerImpl.f(email);
            Object onEmailChange = composerImpl.R();
            if (emailChanged || onEmailChange == empty) {
                // The email change handler is rebuilt only when the email state holder itself
                // changes, not on every keystroke. The same holds for the password handler below.
                onEmailChange = new FieldChangeHandler(10, email);
                composerImpl.o0(onEmailChange);
            }
            // The email field receives the focusRequester modifier and no submit action. When
            // AuthContent shows this form, this field is therefore the element holding
            // focusRequester.
            AuthComponentsKt.AuthTextField(emailValue, (Function1) onEmailChange,
                    u6.g_2.L(R.string.auth_email_placeholder, composerImpl), 6, false, 6, null,
                    c2.d_2.d(companion, focusRequester), composerImpl, 199680, 80);
            String passwordValue = (String) password.getValue();
            boolean passwordChanged = composerImpl.f(password);
            Object onPasswordChange = composerImpl.R();
            if (passwordChanged || onPasswordChange == empty) {
                onPasswordChange = new FieldChangeHandler(11, password);
                composerImpl.o0(onPasswordChange);
            }
            // The password field gets the flag true, the shared onSubmit action and a null
            // modifier. Submitting from this field follows the same canSubmit rule as the button.
            AuthComponentsKt.AuthTextField(passwordValue, (Function1) onPasswordChange,
                    u6.g_2.L(R.string.auth_password_placeholder, composerImpl), 7, true, 7, onSubmit, null,
                    composerImpl, 224256, 128);
            x1.q_2 buttonModifier = androidx.compose.foundation.layout.b_2.f(companion, 1.0F);
            l0.f_2 defaultShape = y5.g_2.a;
            long white = e2.z_2.d;
            long black = e2.z_2.b;
            // Colours are built from white, black and factors applied to white (0.12) and
            // BackgroundColor (0.58). They are passed to y5.g_2.b in that order.
            y5.f_2 buttonColors = y5.g_2.b(white, black, white, black, e2.z_2.b(white, 0.12F),
                    e2.z_2.b(BackgroundColor, 0.58F), composerImpl, 48);
            // The button's enabled argument is canSubmit and its click is the same onSubmit object
            // given to the password field. Its content lambda is built from state.
            i1_2.a(onSubmit, buttonModifier, canSubmit, null, y5.g_2.d(l0.g_2.b(16), 30), buttonColors, null, null,
                    r1.x_2.d(451815546, new ComposeLambda(state, 19), composerImpl), composerImpl, 48, 384, 3892);
            TermsText(0, composerImpl);
            // A blank error is treated as no error, so whitespace-only messages never open a
            // banner.
            String error = state.error;
            if (error == null || StringsKt.isBlank(error)) {
                error = null;
            }
            if (error == null) {
                composerImpl.d0(-894197034);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-894197033);
                // Error banner colours are literal values, not palette entries. The 432 passed as
                // changed fills the bit slots of both colour arguments.
                StatusBanner(error, e2.g0_2.c(868624424), e2.g0_2.e(4294930030L), composerImpl, 432);
                composerImpl.p(false);
            }
            composerImpl.p(true);
        } else {
            composerImpl.X();
        }
        g2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new ChangedFlagsDispatcherLarge(changed, 21, state, onSignIn, focusRequester);
        }
    }

    /**
     * Left-hand header: brand logo, tagline, an optional subtitle, and the account's email and
     * user id once connected. Everything is laid out in one column using the caller's modifier.
     */
    public static final void AccountHeader(x1.q_2 modifier, boolean connected, AuthState.FullAccount account,
            boolean emailMode, h1.o_2 composer, int changed) {
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        composerImpl.f0(970079300);
        // The four arguments take the bit pairs 4/2, 32/16, 256/128 and 2048/1024. The mask 0x493
        // skips only when all say unchanged (2 + 16 + 128 + 1024 = 1170) and bit 0 is clear.
        int dirty = changed | (composerImpl.f(modifier) ? 4 : 2) | (composerImpl.g(connected) ? 32 : 16)
                | (composerImpl.f(account) ? 256 : 128) | (composerImpl.g(emailMode) ? 2048 : 1024);
        if (composerImpl.U(dirty & 1, (dirty & 0x493) != 1170)) {
            e0.a0_2 columnPolicy = e0.y_2.a(e0.i_2.e, x1.b_2.m, composerImpl, 54);
            int compoundKey = Long.hashCode(composerImpl.T);
            a2_2 localMap = composerImpl.l();
            x1.q_2 materialized = x1.a_2.c(composerImpl, modifier);
            x2.h_2 nodeFactory = x2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composerImpl, columnPolicy, x2.i_2.f);
            h1.i_2.E(composerImpl, localMap, x2.i_2.e);
            h1.i_2.E(composerImpl, compoundKey, x2.i_2.g);
            h1.i_2.y(composerImpl, x2.i_2.h);
            h1.i_2.E(composerImpl, materialized, x2.i_2.d);
            String logoDescription = u6.g_2.L(R.string.cd_sysalin, composerImpl);
            x1.n_2 companion = x1.n_2.b;
            // The logo is 60 high with a localized content description.
            BrandImagesKt.BrandLogo(androidx.compose.foundation.layout.b_2.h(companion, 60), logoDescription, v2.l.b,
                    0.0F, null, composerImpl, 390, 24);
            String tagline = m9.z_2.s(companion, 32, composerImpl, R.string.auth_qr_tagline, composerImpl);
            x1.q_2 taglineModifier = androidx.compose.foundation.layout.b_2.s(companion, 0.0F, 440, 1);
            f3_2 localTypography = i2_2.a;
            i3.r0_2 taglineBase = ((h2_2) composerImpl.j(localTypography)).a;
            long taglineSize = nd.c_2.H(40);
            long taglineLineHeight = nd.c_2.H(45);
            m3.s_2 taglineWeight = m3.s_2.o;
            // Tagline style copies typography slot a, overriding colour with BackgroundColor, size
            // 40, line height 45 and weight m3.s_2.o.
            y5.g2_2.b(tagline, taglineModifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    i3.r0_2.a(taglineBase, BackgroundColor, taglineSize, taglineWeight, null, 0L, 0L, null, 0, 0,
                            taglineLineHeight, null, null, 16646136),
                    composerImpl, 48, 0, 65532);
            // The subtitle appears when connected or in email mode; plain QR mode before
            // connection shows only logo and tagline.
            if (!connected && !emailMode) {
                composerImpl.d0(-561117656);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-561717320);
                e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(companion, 18));
                // connected is tested first, so a connected account shows the connected text even
                // in email mode.
                String subtitle = connected
                        ? m9.z_2.l(composerImpl, -561622026, R.string.auth_qr_connected, composerImpl, false)
                        : m9.z_2.l(composerImpl, -561534792, R.string.auth_email_hint, composerImpl, false);
                x1.q_2 subtitleModifier = androidx.compose.foundation.layout.b_2.s(companion, 0.0F, 400, 1);
                i3.r0_2 subtitleBase = ((h2_2) composerImpl.j(localTypography)).j;
                long subtitleSize = nd.c_2.H(17);
                long subtitleLineHeight = nd.c_2.H(26);
                m3.s_2 subtitleWeight = m3.s_2.m;
                y5.g2_2.b(subtitle, subtitleModifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        i3.r0_2.a(subtitleBase, SecondaryTextColor, subtitleSize, subtitleWeight, null, 0L, 0L, null,
                                0, 0, subtitleLineHeight, null, null, 16646136),
                        composerImpl, 48, 0, 65532);
                composerImpl.p(false);
            }
            // Email and user id need both connected and a non-null account. AuthScreen sets
            // connected exactly when account is non-null, so there the two conditions always
            // agree.
            if (connected && account != null) {
                composerImpl.d0(-561055377);
                e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(companion, 24));
                String email = account.getEmail();
                i3.r0_2 emailStyle = ((h2_2) composerImpl.j(localTypography)).h;
                y5.g2_2.b(email, null, e2.g0_2.e(4286381979L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        emailStyle, composerImpl, 384, 0, 65530);
                e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(companion, 6));
                String userId = account.getUserId();
                i3.r0_2 userIdStyle = ((h2_2) composerImpl.j(localTypography)).l_2;
                y5.g2_2.b(userId, null, SecondaryTextColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        userIdStyle, composerImpl, 384, 0, 65530);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-560600824);
                composerImpl.p(false);
            }
            composerImpl.p(true);
        } else {
            composerImpl.X();
        }
        g2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new SyncAction(modifier, connected, account, emailMode, changed);
        }
    }

    /**
     * QR login section: shows the QR bitmap or a bordered placeholder, then the manual code, the
     * terms text and a message. An error is shown in a banner; otherwise a status message is shown
     * as plain text.
     */
    public static final void QrCodeSection(AccountUiState state, long remainingMillis, h1.o_2 composer,
            int changed) {
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        composerImpl.f0(441835432);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.h(state) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // remainingMillis is checked with e, adding 32 or 16. AuthContent passes its own
            // verdict in that slot, so this check runs only for other callers.
            dirty |= composerImpl.e(remainingMillis) ? 32 : 16;
        }
        if (composerImpl.U(dirty & 1, (dirty & 0x13) != 18)) {
            Bitmap qrBitmap = state.qrBitmap;
            String error = state.error;
            x1.n_2 companion = x1.n_2.b;
            // The image and the placeholder both use size 206 and corner 8. Change them together
            // or the section will shift in size when the bitmap arrives.
            if (qrBitmap != null) {
                composerImpl.d0(-1355250697);
                e2.h_2 qrImage = new e2.h_2(qrBitmap);
                String qrDescription = u6.g_2.L(R.string.cd_qr_login, composerImpl);
                x1.q_2 qrModifier = androidx.compose.foundation.layout.b_2.n(companion, 206);
                long white = e2.z_2.d;
                float corner = 8;
                y.n_2.d(qrImage, qrDescription, e0.b_2.u(y.n_2.g(qrModifier, white, l0.g_2.b(corner)), corner),
                        v2.l.b, composerImpl, 24576, 232);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-1354885548);
                x1.q_2 placeholderModifier = androidx.compose.foundation.layout.b_2.n(companion, 206);
                float corner = 8;
                l0.f_2 placeholderShape = l0.g_2.b(corner);
                // The placeholder is filled with PressedOverlayColor and given a one-unit
                // FocusOverlayColor border of the same corner shape.
                x1.q_2 borderedModifier = y.n_2.j(y.n_2.g(placeholderModifier, PressedOverlayColor, placeholderShape),
                        1, FocusOverlayColor, l0.g_2.b(corner));
                u0_2 boxPolicy = e0.q_2.d(x1.b_2.e, false);
                int compoundKey = Long.hashCode(composerImpl.T);
                a2_2 localMap = composerImpl.l();
                x1.q_2 materialized = x1.a_2.c(composerImpl, borderedModifier);
                x2.h_2 nodeFactory = x2.i_2.b;
                composerImpl.h0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.r0();
                }
                h1.i_2.E(composerImpl, boxPolicy, x2.i_2.f);
                h1.i_2.E(composerImpl, localMap, x2.i_2.e);
                h1.i_2.E(composerImpl, compoundKey, x2.i_2.g);
                h1.i_2.y(composerImpl, x2.i_2.h);
                h1.i_2.E(composerImpl, materialized, x2.i_2.d);
                int groupKey;
                int messageRes;
                // While loading, the placeholder text says the code is generating; otherwise it
                // says the code is unavailable. Each text uses its own group key.
                if (state.isLoading) {
                    groupKey = -66466115;
                    messageRes = R.string.auth_qr_generating;
                } else {
                    groupKey = -66464546;
                    messageRes = R.string.auth_qr_unavailable;
                }
                String placeholderText = m9.z_2.l(composerImpl, groupKey, messageRes, composerImpl, false);
                t3.k_2 centerAlign = new t3.k_2(3);
                y5.g2_2.b(placeholderText, null, SecondaryTextColor, 0L, null, null, 0L, centerAlign, 0L, 0, false,
                        0, 0, null, null, composerImpl, 384, 0, 130554);
                // The first p(true) closes the placeholder box; the p(false) after it closes the
                // else group opened above.
                composerImpl.p(true);
                composerImpl.p(false);
            }
            String verificationUrl = state.verificationUrl;
            String displayCode = state.displayCode;
            // displayCode wins over code when present. dirty << 6 & 0x1c00 moves remainingMillis's
            // bits into ManualCodeSection's fourth slot, turning 32 into 2048 and 16 into 1024.
            // The other four slots stay zero, so ManualCodeSection checks those arguments itself.
            ManualCodeSection(verificationUrl, displayCode == null ? state.code : displayCode, state.expiresAt,
                    remainingMillis, state.isLoading, composerImpl, dirty << 6 & 0x1c00);
            e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(companion, 12));
            TermsText(0, composerImpl);
            String message;
            // A non-null error replaces statusMessage entirely. If the error is non-null but
            // blank, the check below finds message blank, and neither error nor status message is
            // shown.
            if (error == null) {
                message = state.statusMessage;
            } else {
                message = error;
            }
            if (message != null && !StringsKt.isBlank(message)) {
                composerImpl.d0(-1353832664);
                e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(companion, 14));
                // The branch is chosen by error being non-null, not by which string was picked, so
                // any non-null error goes to the banner.
                if (error != null) {
                    composerImpl.d0(-1353758047);
                    StatusBanner(message, e2.g0_2.c(868624424), e2.g0_2.e(4294930030L), composerImpl, 432);
                    composerImpl.p(false);
                } else {
                    composerImpl.d0(-1353552548);
                    i3.r0_2 messageStyle = ((h2_2) composerImpl.j(i2_2.a)).l_2;
                    x1.q_2 messageModifier = androidx.compose.foundation.layout.b_2.f(companion, 1.0F);
                    t3.k_2 centerAlign = new t3.k_2(3);
                    y5.g2_2.b(message, messageModifier, SecondaryTextColor, 0L, null, null, 0L, centerAlign, 0L, 0,
                            false, 0, 0, null, messageStyle, composerImpl, 432, 0, 65016);
                    composerImpl.p(false);
                }
                composerImpl.p(false);
            } else {
                composerImpl.d0(-1353292582);
                composerImpl.p(false);
            }
        } else {
            composerImpl.X();
        }
        g2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new FetchEpisodeRatingsContinuation(state, remainingMillis, changed);
        }
    }

    /**
     * Contents of the side panel: an instruction line, one of four middle sections, and a row with
     * the primary button (hidden while the email form shows) and the cancel button. Exactly one
     * element receives focusRequester.
     */
    public static final void AuthContent(x1.q_2 modifier, AccountUiState state, boolean connected,
            boolean hasContinuation, boolean emailMode, long remainingMillis, Function2 onSignIn, Function0 onPrimary,
            Function0 onCancel, c2.a0_2 focusRequester, h1.o_2 composer, int changed) {
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        composerImpl.f0(1616163740);
        // Nine arguments take bit pairs in order: modifier 4/2, state 32/16, connected 256/128,
        // hasContinuation 2048/1024, emailMode 16384/8192, remainingMillis 131072/65536, onSignIn
        // 1048576/524288, onPrimary 8388608/4194304, onCancel 67108864/33554432. focusRequester
        // gets no check and relies on the caller's slot 0x30000000.
        int dirty = changed | (composerImpl.f(modifier) ? 4 : 2) | (composerImpl.h(state) ? 32 : 16)
                | (composerImpl.g(connected) ? 256 : 128) | (composerImpl.g(hasContinuation) ? 2048 : 1024)
                | (composerImpl.g(emailMode) ? 16384 : 8192) | (composerImpl.e(remainingMillis) ? 131072 : 65536)
                | (composerImpl.h(onSignIn) ? 1048576 : 524288) | (composerImpl.h(onPrimary) ? 8388608 : 4194304)
                | (composerImpl.h(onCancel) ? 67108864 : 33554432);
        // 0x12492493 keeps bit 0 and the low bit of every slot, including 0x10000000 for
        // focusRequester. Skipping needs all nine arguments to say unchanged and the
        // focusRequester slot's low bit set. AuthScreen always sets that bit by passing 805306368.
        if (composerImpl.U(dirty & 1, (0x12492493 & dirty) != 306783378)) {
            // The email form shows only while not connected; once connected, email mode falls
            // through to the statistics or the finishing banner.
            boolean showEmailForm = emailMode && !connected;
            // The primary button takes focus unless the email form or a loading state is shown
            boolean focusPrimary = !showEmailForm && !state.isLoading;
            x1.q_2 paddedModifier = e0.b_2.w(modifier, 48, 0.0F, 2);
            x1.g_2 centerHorizontally = x1.b_2.n;
            e0.a0_2 columnPolicy = e0.y_2.a(e0.i_2.e, centerHorizontally, composerImpl, 54);
            int compoundKey = Long.hashCode(composerImpl.T);
            a2_2 localMap = composerImpl.l();
            x1.q_2 materialized = x1.a_2.c(composerImpl, paddedModifier);
            x2.h_2 nodeFactory = x2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            x2.g_2 setMeasurePolicy = x2.i_2.f;
            h1.i_2.E(composerImpl, columnPolicy, setMeasurePolicy);
            x2.g_2 setLocalMap = x2.i_2.e;
            h1.i_2.E(composerImpl, localMap, setLocalMap);
            Integer compoundKeyBoxed = compoundKey;
            x2.g_2 setCompoundKeyHash = x2.i_2.g;
            h1.i_2.E(composerImpl, compoundKeyBoxed, setCompoundKeyHash);
            x2.d_2 applyKeyHash = x2.i_2.h;
            h1.i_2.y(composerImpl, applyKeyHash);
            x2.g_2 setModifier = x2.i_2.d;
            h1.i_2.E(composerImpl, materialized, setModifier);
            String instruction;
            // Connected takes precedence; otherwise email mode picks the email instruction and QR
            // mode the scan instruction.
            if (connected) {
                instruction = m9.z_2.l(composerImpl, -1768380284, R.string.auth_qr_synced_data, composerImpl, false);
            } else {
                instruction = emailMode
                        ? m9.z_2.l(composerImpl, -1768279999, R.string.auth_email_instruction, composerImpl, false)
                        : m9.z_2.l(composerImpl, -1768195617, R.string.auth_qr_scan_instruction, composerImpl, false);
            }
            i3.r0_2 instructionBase = ((h2_2) composerImpl.j(i2_2.a)).j;
            long instructionSize = nd.c_2.H(15);
            long instructionLineHeight = nd.c_2.H(21);
            long secondaryColor = SecondaryTextColor;
            // The instruction style copies typography slot j with SecondaryTextColor, size 15 and
            // line height 21.
            i3.r0_2 instructionStyle = i3.r0_2.a(instructionBase, secondaryColor, instructionSize, null, null, 0L, 0L,
                    null, 0, 0, instructionLineHeight, null, null, 16646140);
            y5.g2_2.b(instruction, null, 0L, 0L, null, null, 0L, new t3.k_2(3), 0L, 0, false, 0, 0, null,
                    instructionStyle, composerImpl, 0, 0, 65022);
            // The same 28 spacer sits above and below the middle section.
            float sectionGap = 28;
            x1.n_2 companion = x1.n_2.b;
            e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(companion, sectionGap));
            // The order of these tests matters: connected is tested before emailMode, so a
            // connected account never shows the form or the QR code. A continuation only swaps
            // statistics for the finishing banner.
            if (connected && !hasContinuation) {
                composerImpl.d0(-1767778388);
                AccountStats(state.stats, state.isStatsLoading, composerImpl, 0);
                composerImpl.p(false);
            } else if (connected && hasContinuation) {
                composerImpl.d0(-1767572021);
                String finishingText = u6.g_2.L(R.string.auth_qr_finishing, composerImpl);
                long bannerColor = PressedOverlayColor;
                StatusBanner(finishingText, bannerColor, secondaryColor, composerImpl, 432);
                composerImpl.p(false);
            } else if (emailMode) {
                composerImpl.d0(-1767321231);
                // Flags passed to AuthForm: dirty >> 3 & 0xe moves state's 32/16 to 4/2, and dirty
                // >> 15 & 0x70 moves onSignIn's 1048576/524288 to 32/16. 0x180 fills the
                // focusRequester slot so AuthForm computes no bits of its own.
                AuthForm(state, onSignIn, focusRequester, composerImpl, dirty >> 3 & 0xe | dirty >> 15 & 0x70 | 0x180);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-1767128845);
                // remainingMillis's 131072/65536 shift by 12 to 32/16, QrCodeSection's second
                // slot; state's bits shift as for AuthForm.
                QrCodeSection(state, remainingMillis, composerImpl, dirty >> 3 & 0xe | dirty >> 12 & 0x70);
                composerImpl.p(false);
            }
            e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(companion, sectionGap));
            x1_2 rowPolicy = v1_2.a(e0.i_2.g(LayoutTokenDefaults.tokens.spacingLarge), x1.b_2.k, composerImpl, 48);
            int rowKey = Long.hashCode(composerImpl.T);
            a2_2 rowLocalMap = composerImpl.l();
            x1.q_2 rowMaterialized = x1.a_2.c(composerImpl, companion);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composerImpl, rowPolicy, setMeasurePolicy);
            h1.i_2.E(composerImpl, rowLocalMap, setLocalMap);
            v1.w_2.w(rowKey, composerImpl, setCompoundKeyHash, composerImpl, applyKeyHash);
            h1.i_2.E(composerImpl, rowMaterialized, setModifier);
            long focusBorderColor = FocusOverlayColor;
            // This condition equals showEmailForm, so the primary button is left out exactly when
            // the form with its own submit button is shown.
            if (!connected && emailMode) {
                composerImpl.d0(-996609396);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-997947542);
                boolean primaryEnabled = !state.isLoading;
                // Focus rule: with the form shown, the email field holds focusRequester. Otherwise
                // the primary button holds it when not loading, and the cancel button when
                // loading. The three cases never overlap.
                x1.q_2 primaryModifier = focusPrimary ? c2.d_2.d(companion, focusRequester) : companion;
                l0.f_2 defaultShape = y5.g_2.a;
                long white = e2.z_2.d;
                long black = e2.z_2.b;
                long containerColor = PressedOverlayColor;
                // The disabled container is PressedOverlayColor at factor 0.45. The primary button
                // is disabled while state.isLoading.
                long disabledContainerColor = e2.z_2.b(containerColor, 0.45F);
                // dirty >> 21 & 0xe moves onPrimary's 8388608/4194304 to 4/2 for the button's
                // first argument slot.
                i1_2.a(onPrimary, primaryModifier, primaryEnabled, null, null,
                        y5.g_2.b(containerColor, BackgroundColor, white, black, disabledContainerColor, 0L, composerImpl,
                                176),
                        y5.g_2.a(new y5.c_2(y.n_2.a(focusBorderColor, 1), l0.g_2.b(16), 2), null, composerImpl, 30),
                        null, r1.x_2.d(-1939745407, new CheckedLambda(connected, state), composerImpl), composerImpl,
                        dirty >> 21 & 0xe, 384, 3444);
                composerImpl.p(false);
            }
            // Equivalent to !showEmailForm && state.isLoading, given how focusPrimary is defined.
            x1.q_2 cancelModifier = !showEmailForm && !focusPrimary ? c2.d_2.d(companion, focusRequester) : companion;
            l0.f_2 cancelShape = y5.g_2.a;
            long cancelFocusedContainer = e2.z_2.d;
            long cancelFocusedContent = e2.z_2.b;
            // dirty >> 24 & 0xe moves onCancel's 67108864/33554432 to 4/2. The content lambda
            // depends on hasContinuation and connected.
            i1_2.a(onCancel, cancelModifier, false, null, null,
                    y5.g_2.b(PressedOverlayColor, BackgroundColor, cancelFocusedContainer, cancelFocusedContent, 0L,
                            0L, composerImpl, 240),
                    y5.g_2.a(new y5.c_2(y.n_2.a(focusBorderColor, 1), l0.g_2.b(16), 2), null, composerImpl, 30), null,
                    r1.x_2.d(555855206, new CancelLambda(hasContinuation, connected), composerImpl), composerImpl,
                    dirty >> 24 & 0xe, 384, 3452);
            // The first p(true) closes the button row, the second the outer column.
            composerImpl.p(true);
            composerImpl.p(true);
        } else {
            composerImpl.X();
        }
        g2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new ContinueWatchingRow(modifier, state, connected, hasContinuation, emailMode, remainingMillis,
                    onSignIn, onPrimary, onCancel, focusRequester, changed);
        }
    }

    /**
     * Shows the manual sign-in instruction with the host, the code and an optional expiry
     * countdown. When either url or code is missing it shows shimmer placeholders while loading,
     * and nothing otherwise.
     */
    public static final void ManualCodeSection(String url, String code, Long expiresAt, long remainingMillis,
            boolean loading, h1.o_2 composer, int changed) {
        // shownUrl starts as url and is cleared below when url is blank; the restart object still
        // receives the original url.
        String shownUrl = url;
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        composerImpl.f0(-2147057113);
        int dirty;
        // Five arguments take the bit pairs 4/2, 32/16, 256/128, 2048/1024 and 16384/8192. Each is
        // checked only when the caller left its slot at zero.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.f(url) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.f(code) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.f(expiresAt) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.e(remainingMillis) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.g(loading) ? 16384 : 8192;
        }
        // The mask 0x2493 skips only when all five say unchanged (2 + 16 + 128 + 1024 + 8192 =
        // 9362) and bit 0 is clear.
        if (composerImpl.U(dirty & 1, (dirty & 0x2493) != 9362)) {
            String shownCode = null;
            // Blank and null are treated alike for both url and code, so a whitespace-only code
            // counts as missing.
            if (url == null || StringsKt.isBlank(url)) {
                shownUrl = null;
            }
            if (code != null && !StringsKt.isBlank(code)) {
                shownCode = code;
            }
            x1.n_2 companion = x1.n_2.b;
            x1.q_2 columnModifier = androidx.compose.foundation.layout.b_2.f(companion, 1.0F);
            x1.g_2 centerHorizontally = x1.b_2.n;
            e0.a0_2 columnPolicy = e0.y_2.a(e0.i_2.c, centerHorizontally, composerImpl, 48);
            int compoundKey = Long.hashCode(composerImpl.T);
            a2_2 localMap = composerImpl.l();
            x1.q_2 materialized = x1.a_2.c(composerImpl, columnModifier);
            x2.h_2 nodeFactory = x2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            x2.g_2 setMeasurePolicy = x2.i_2.f;
            h1.i_2.E(composerImpl, columnPolicy, setMeasurePolicy);
            x2.g_2 setLocalMap = x2.i_2.e;
            h1.i_2.E(composerImpl, localMap, setLocalMap);
            Integer compoundKeyBoxed = compoundKey;
            x2.g_2 setCompoundKeyHash = x2.i_2.g;
            h1.i_2.E(composerImpl, compoundKeyBoxed, setCompoundKeyHash);
            x2.d_2 applyKeyHash = x2.i_2.h;
            h1.i_2.y(composerImpl, applyKeyHash);
            x2.g_2 setModifier = x2.i_2.d;
            h1.i_2.E(composerImpl, materialized, setModifier);
            // Both values are required; a code without a url, or the reverse, falls to the loading
            // or empty branch.
            if (shownUrl != null && shownCode != null) {
                composerImpl.d0(-1356038110);
                e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(companion, 18));
                String instruction = u6.g_2.M(R.string.auth_qr_manual_instruction,
                        new Object[]{StringsKt.trimEnd(StringsKt.removePrefix(StringsKt.removePrefix(shownUrl, "https://"), "http://"),
                                new char[]{'/'})},
                        composerImpl);
                f3_2 localTypography = i2_2.a;
                i3.r0_2 instructionStyle = ((h2_2) composerImpl.j(localTypography)).k;
                t3.k_2 centerAlign = new t3.k_2(3);
                long secondaryColor = SecondaryTextColor;
                y5.g2_2.b(instruction, null, secondaryColor, 0L, null, null, 0L, centerAlign, 0L, 0, false, 0, 0, null,
                        instructionStyle, composerImpl, 384, 0, 65018);
                e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(companion, 10));
                // Six-character codes are shown as two groups of three
                String formattedCode = shownCode.length() == 6
                        ? v1.w_2.o(StringsKt.take(shownCode, 3), "-", StringsKt.drop(shownCode, 3))
                        : shownCode;
                // Six-character codes use size 24 with letter spacing 3; any other length uses
                // size 14 with spacing 0. For example, "ABC123" is shown as "ABC-123" in the
                // larger style, while a five-character code stays ungrouped and small.
                i3.r0_2 codeStyle = i3.r0_2.a(((h2_2) composerImpl.j(localTypography)).f, 0L,
                        nd.c_2.H(shownCode.length() == 6 ? 24 : 14), null, null,
                        shownCode.length() == 6 ? nd.c_2.H(3) : nd.c_2.H(0), 0L, null, 0, 0, 0L, null, null,
                        16777085);
                m3.s_2 codeWeight = m3.s_2.o;
                t3.k_2 codeAlign = new t3.k_2(3);
                y5.g2_2.b(formattedCode, null, BackgroundColor, 0L, codeWeight, null, 0L, codeAlign, 0L, 0, false, 0,
                        0, null, codeStyle, composerImpl, 196992, 0, 64986);
                // The countdown appears only when expiresAt is non-null; its value comes from
                // remainingMillis, not from expiresAt itself.
                if (expiresAt != null) {
                    composerImpl.d0(-1355157183);
                    e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(companion, 6));
                    Object[] expiresArgs = new Object[1];
                    Object[] timeParts = new Object[2];
                    // Whole seconds, clamped at zero. For example, 125000 ms becomes 125 s, then
                    // minutes 2 and seconds 5, formatted with %02d:%02d. Minutes are not capped,
                    // so 6000 s gives minutes 100.
                    long totalSeconds = RangesKt.coerceAtLeast(remainingMillis / 1000, 0L);
                    long secondsPerMinute = 60;
                    long minutes = totalSeconds / secondsPerMinute;
                    long seconds = totalSeconds % secondsPerMinute;
                    timeParts[0] = minutes;
                    timeParts[1] = seconds;
                    expiresArgs[0] = h4.d_2.p(timeParts, 2, "%02d:%02d", "format(...)");
                    y5.g2_2.b(u6.g_2.M(R.string.auth_qr_expires, expiresArgs, composerImpl), null, secondaryColor, 0L,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null,
                            ((h2_2) composerImpl.j(localTypography)).l_2, composerImpl, 384, 0, 65530);
                    composerImpl.p(false);
                } else {
                    composerImpl.d0(-1354845819);
                    composerImpl.p(false);
                }
                composerImpl.p(false);
            } else if (loading) {
                composerImpl.d0(-1354778673);
                // One shimmer brush is shared by all three placeholder blocks.
                e2.k0_2 shimmerBrush = ShimmerKt.rememberShimmerBrush(true, composerImpl, 0);
                e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(companion, 18));
                x1.q_2 firstLineModifier = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.layout.b_2.f(companion, 1.0F), 20);
                x1.i_2 center = x1.b_2.e;
                u0_2 firstLinePolicy = e0.q_2.d(center, false);
                int firstLineKey = Long.hashCode(composerImpl.T);
                a2_2 firstLineLocalMap = composerImpl.l();
                x1.q_2 firstLineMaterialized = x1.a_2.c(composerImpl, firstLineModifier);
                composerImpl.h0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.r0();
                }
                h1.i_2.E(composerImpl, firstLinePolicy, setMeasurePolicy);
                h1.i_2.E(composerImpl, firstLineLocalMap, setLocalMap);
                v1.w_2.w(firstLineKey, composerImpl, setCompoundKeyHash, composerImpl, applyKeyHash);
                h1.i_2.E(composerImpl, firstLineMaterialized, setModifier);
                // smallRadius is reused as the height of the spacer before the last block, and
                // largeRadius as that block's height. Changing a radius here also changes the
                // layout.
                float smallRadius = 6;
                // The first placeholder line is 20 high with a 238 by 12 block; the code line
                // below is 32 high with a 116 by 22 block.
                ShimmerKt.ShimmerBlock(238, 12, shimmerBrush, smallRadius, composerImpl, 3126);
                composerImpl.p(true);
                e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(companion, 10));
                x1.q_2 codeLineModifier = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.layout.b_2.f(companion, 1.0F), 32);
                u0_2 codeLinePolicy = e0.q_2.d(center, false);
                int codeLineKey = Long.hashCode(composerImpl.T);
                a2_2 codeLineLocalMap = composerImpl.l();
                x1.q_2 codeLineMaterialized = x1.a_2.c(composerImpl, codeLineModifier);
                composerImpl.h0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.r0();
                }
                h1.i_2.E(composerImpl, codeLinePolicy, setMeasurePolicy);
                h1.i_2.E(composerImpl, codeLineLocalMap, setLocalMap);
                v1.w_2.w(codeLineKey, composerImpl, setCompoundKeyHash, composerImpl, applyKeyHash);
                h1.i_2.E(composerImpl, codeLineMaterialized, setModifier);
                float largeRadius = 8;
                ShimmerKt.ShimmerBlock(116, 22, shimmerBrush, largeRadius, composerImpl, 3126);
                composerImpl.p(true);
                e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(companion, smallRadius));
                x1.q_2 lastLineModifier = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.layout.b_2.f(companion, 1.0F), 16);
                u0_2 lastLinePolicy = e0.q_2.d(center, false);
                int lastLineKey = Long.hashCode(composerImpl.T);
                a2_2 lastLineLocalMap = composerImpl.l();
                x1.q_2 lastLineMaterialized = x1.a_2.c(composerImpl, lastLineModifier);
                composerImpl.h0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.r0();
                }
                h1.i_2.E(composerImpl, lastLinePolicy, setMeasurePolicy);
                h1.i_2.E(composerImpl, lastLineLocalMap, setLocalMap);
                v1.w_2.w(lastLineKey, composerImpl, setCompoundKeyHash, composerImpl, applyKeyHash);
                h1.i_2.E(composerImpl, lastLineMaterialized, setModifier);
                // Last line: 16 high, with a block 84 wide and largeRadius (8) high, rounded by 4.
                ShimmerKt.ShimmerBlock(84, largeRadius, shimmerBrush, 4, composerImpl, 3126);
                composerImpl.p(true);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-1353650459);
                composerImpl.p(false);
            }
            composerImpl.p(true);
        } else {
            composerImpl.X();
        }
        g2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new ManualCodeSectionRestarter(url, code, expiresAt, remainingMillis, loading, changed);
        }
    }

    /**
     * Entry composable for sign-in. It resolves the AccountViewModel, derives mode flags from its
     * state, registers the side effects and builds the callbacks. It then draws the header and
     * panel in a row, the server settings panel on top, and the sign-out confirmation dialog while
     * it is requested.
     */
    public static final void AuthScreen(Function0 onCancel, Function0 onSignedIn, AccountViewModel viewModel,
            h1.o_2 composer, int changed, int defaults) {
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        composerImpl.f0(-1042092815);
        int dirty = changed | (composerImpl.h(onCancel) ? 4 : 2);
        // Bit 2 of defaults marks onSignedIn as defaulted. Its change slot is then forced to 0x30,
        // and in the fresh-start branch the callback becomes null, which turns hasContinuation
        // off.
        int signedInDefaulted = defaults & 2;
        int dirtyWithCallback;
        Function0 signedInCallback;
        if (signedInDefaulted != 0) {
            dirtyWithCallback = dirty | 0x30;
            signedInCallback = onSignedIn;
        } else {
            signedInCallback = onSignedIn;
            dirtyWithCallback = dirty | (composerImpl.h(onSignedIn) ? 32 : 16);
        }
        // The viewModel slot is forced to 0x80 without checking the argument, so the viewModel
        // never makes the body run by itself. The slot is cleared again through ~0x380 once it is
        // resolved.
        int dirtyAll = dirtyWithCallback | 0x80;
        AccountViewModel restartViewModel;
        // With 0x80 always set, skipping needs onCancel's check to say unchanged (2), bit 16 set
        // (an unchanged or defaulted onSignedIn) and bit 0 clear.
        if (composerImpl.U(dirtyAll & 1, (dirtyAll & 0x93) != 146)) {
            composerImpl.Z();
            int dirtyResolved;
            AccountViewModel accountViewModel;
            // When bit 0 of changed is set and D reports false, the passed viewModel is kept.
            // Otherwise one is obtained for AccountViewModel from the current owner, and the
            // supplied viewModel argument is not used.
            if ((changed & 1) != 0 && !composerImpl.D()) {
                composerImpl.X();
                dirtyResolved = dirtyAll & ~0x380;
                accountViewModel = viewModel;
            } else {
                if (signedInDefaulted != 0) {
                    signedInCallback = null;
                }
                composerImpl.e0(1890788296);
                f1_2 storeOwner = i5.a_2.a(composerImpl);
                // Without an owner in scope the screen cannot get its view model and fails
                // immediately with this exception.
                if (storeOwner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                bc.f_2 factory = u6.g_2.t(storeOwner, composerImpl);
                composerImpl.e0(1729797275);
                // Owners of type androidx.lifecycle.j_2 supply their own creation extras; any
                // other owner gets h5.a_2.b.
                h5.c_2 extras = storeOwner instanceof androidx.lifecycle.j_2
                        ? ((androidx.lifecycle.j_2) storeOwner).getDefaultViewModelCreationExtras() : h5.a_2.b;
                androidx.lifecycle.y0 created = d7.a_2.c0(AccountViewModel.class, storeOwner, factory, extras,
                        composerImpl);
                composerImpl.p(false);
                composerImpl.p(false);
                accountViewModel = (AccountViewModel) created;
                dirtyResolved = dirtyAll & ~0x380;
            }
            composerImpl.q();
            k1_2 uiState = h1.i_2.d(accountViewModel.uiState, composerImpl);
            AuthState authState = ((AccountUiState) uiState.getValue()).authState;
            AuthState.FullAccount account;
            if (authState instanceof AuthState.FullAccount) {
                account = (AuthState.FullAccount) authState;
            } else {
                account = null;
            }
            // connected is true only for an AuthState.FullAccount; any other auth state counts as
            // not connected.
            boolean connected = account != null;
            boolean hasContinuation = signedInCallback != null;
            boolean emailMode = accountViewModel.isEmailLogin();
            boolean qrMode = !emailMode;
            boolean statusChanged = composerImpl.f(((AccountUiState) uiState.getValue()).statusMessage);
            Object approvedCached = composerImpl.R();
            h1.e_2 empty = h1.n_2.a;
            // The flag is recomputed only when statusMessage changes. It is true when the message
            // contains "approved" in any letter case, and false for a null message.
            if (statusChanged || approvedCached == empty) {
                String status = ((AccountUiState) uiState.getValue()).statusMessage;
                approvedCached = status != null && StringsKt.contains(status, "approved", true);
                composerImpl.o0(approvedCached);
            }
            Boolean approved = (Boolean) approvedCached;
            boolean isApproved = approved;
            boolean continuationChanged = composerImpl.g(hasContinuation);
            Object completionCached = composerImpl.R();
            // The completion flag is reset to false whenever hasContinuation changes.
            // exitRequested and showConfirmDialog are created once and kept.
            if (continuationChanged || completionCached == empty) {
                completionCached = h1.i_2.s(Boolean.FALSE);
                composerImpl.o0(completionCached);
            }
            k1_2 completionHandled = (k1_2) completionCached;
            Object exitCached = composerImpl.R();
            if (exitCached == empty) {
                exitCached = h1.i_2.s(Boolean.FALSE);
                composerImpl.o0(exitCached);
            }
            k1_2 exitRequested = (k1_2) exitCached;
            Object dialogCached = composerImpl.R();
            if (dialogCached == empty) {
                dialogCached = h1.i_2.s(Boolean.FALSE);
                composerImpl.o0(dialogCached);
            }
            k1_2 showConfirmDialog = (k1_2) dialogCached;
            Object focusCached = composerImpl.R();
            c2.a0_2 focusRequester = (c2.a0_2) (focusCached == empty ? h4.d_2.f(composerImpl) : focusCached);
            boolean viewModelChanged = composerImpl.h(accountViewModel);
            int cancelFlags = dirtyResolved & 0xe;
            // cancelFlags == 4 means onCancel was reported changed, so the back action is rebuilt
            // when either the view model or onCancel changes.
            boolean backInvalid = viewModelChanged | cancelFlags == 4;
            Object onBackCached = composerImpl.R();
            if (backInvalid || onBackCached == empty) {
                onBackCached = new a0.l(accountViewModel, onCancel, exitRequested, 10);
                composerImpl.o0(onBackCached);
            }
            d7.a_2.a(false, (Function0) onBackCached, composerImpl, 0, 1);
            Unit unit = Unit.INSTANCE;
            boolean disposeInvalid = composerImpl.h(accountViewModel);
            Object disposeCached = composerImpl.R();
            if (disposeInvalid || disposeCached == empty) {
                disposeCached = new CatalogItem(accountViewModel, 14);
                composerImpl.o0(disposeCached);
            }
            h1.f0_2.b(unit, (Function1) disposeCached, composerImpl);
            // Six keys: any change in authState, connected, code, isLoading, error or
            // exitRequested restarts the AuthStateEffect.
            Object[] effectKeys = new Object[6];
            effectKeys[0] = ((AccountUiState) uiState.getValue()).authState;
            effectKeys[1] = connected;
            effectKeys[2] = ((AccountUiState) uiState.getValue()).code;
            effectKeys[3] = ((AccountUiState) uiState.getValue()).isLoading;
            effectKeys[4] = ((AccountUiState) uiState.getValue()).error;
            effectKeys[5] = (Boolean) exitRequested.getValue();
            // The effect object is rebuilt when qrMode, the uiState holder, connected or the view
            // model changes; the keys above decide when it restarts.
            boolean stateEffectInvalid = composerImpl.g(qrMode) | composerImpl.f(uiState) | composerImpl.g(connected)
                    | composerImpl.h(accountViewModel);
            Object stateEffect = composerImpl.R();
            if (stateEffectInvalid || stateEffect == empty) {
                stateEffect = new AuthStateEffect(qrMode, connected, accountViewModel, exitRequested, uiState, null);
                composerImpl.o0(stateEffect);
            }
            h1.f0_2.g(effectKeys, (Function2) stateEffect, composerImpl);
            Boolean connectedKey = connected;
            boolean connectedEffectInvalid = composerImpl.g(qrMode) | composerImpl.g(connected)
                    | composerImpl.f(uiState) | composerImpl.h(accountViewModel);
            Object connectedEffect = composerImpl.R();
            if (connectedEffectInvalid || connectedEffect == empty) {
                // The same effect class is used twice with a last argument of 0 or 1. Variant 0 is
                // keyed on connected; variant 1 is keyed on the approved flag and isLoading.
                connectedEffect = new AuthStatusEffect(qrMode, connected, accountViewModel, uiState, null, 0);
                composerImpl.o0(connectedEffect);
            }
            h1.f0_2.d(composerImpl, connectedKey, (Function2) connectedEffect);
            Boolean loadingKey = ((AccountUiState) uiState.getValue()).isLoading;
            boolean approvedEffectInvalid = composerImpl.g(qrMode) | composerImpl.g(isApproved)
                    | composerImpl.f(uiState) | composerImpl.h(accountViewModel);
            Object approvedEffect = composerImpl.R();
            if (approvedEffectInvalid || approvedEffect == empty) {
                approvedEffect = new AuthStatusEffect(qrMode, isApproved, accountViewModel, uiState, null, 1);
                composerImpl.o0(approvedEffect);
            }
            h1.f0_2.f(approved, loadingKey, (Function2) approvedEffect, composerImpl);
            Boolean continuationKey = hasContinuation;
            Boolean connectedKeyForCompletion = connected;
            boolean completionInvalid = composerImpl.g(hasContinuation) | composerImpl.f(completionHandled)
                    | composerImpl.g(connected) | composerImpl.h(accountViewModel);
            int signedInFlags = dirtyResolved & 0x70;
            // signedInFlags == 32 means onSignedIn was reported changed. A defaulted callback
            // leaves 0x30 (48) and does not match.
            boolean completionEffectInvalid = completionInvalid | signedInFlags == 32;
            Object completionEffect = composerImpl.R();
            if (completionEffectInvalid || completionEffect == empty) {
                completionEffect = new AuthCompletionEffect(hasContinuation, connected, accountViewModel,
                        signedInCallback, completionHandled, exitRequested, null);
                composerImpl.o0(completionEffect);
            }
            h1.f0_2.f(continuationKey, connectedKeyForCompletion, (Function2) completionEffect, composerImpl);
            // Current time, re-produced whenever the login code changes; used for the expiry countdown
            Long initialTime = System.currentTimeMillis();
            String codeKey = ((AccountUiState) uiState.getValue()).code;
            Object clockProducer = composerImpl.R();
            if (clockProducer == empty) {
                clockProducer = new a0.a2_2(2, 2, null);
                composerImpl.o0(clockProducer);
            }
            // The producer object is created once; the value is keyed on code, and initialTime is
            // used only as its starting value.
            e3_2 currentTime = h1.i_2.w(initialTime, codeKey, (Function2) clockProducer, composerImpl, 0);
            Long expiresAt = ((AccountUiState) uiState.getValue()).expiresAt;
            // Clamped at zero, and 0 when there is no expiry. For example, expiresAt 90500 ms
            // after the current value gives 90500, which ManualCodeSection shows as minutes 1 and
            // seconds 30.
            long remainingMillis = expiresAt != null
                    ? RangesKt.coerceAtLeast(expiresAt.longValue() - ((Number) currentTime.getValue()).longValue(), 0L)
                    : 0L;
            x1.n_2 companion = x1.n_2.b;
            x1.q_2 fillModifier = androidx.compose.foundation.layout.b_2.d(companion, 1.0F);
            long black = e2.z_2.b;
            e2.q0_2 rectangle = e2.g0_2.b;
            // The root box fills the screen on black, with a u1.k_2(8) modifier applied through
            // b2.j_2.e.
            x1.q_2 rootModifier = b2.j_2.e(y.n_2.g(fillModifier, black, rectangle), new u1.k_2(8));
            x1.i_2 topStart = x1.b_2.a;
            u0_2 rootPolicy = e0.q_2.d(topStart, false);
            int compoundKey = Long.hashCode(composerImpl.T);
            a2_2 localMap = composerImpl.l();
            x1.q_2 materialized = x1.a_2.c(composerImpl, rootModifier);
            x2.h_2 nodeFactory = x2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            x2.g_2 setMeasurePolicy = x2.i_2.f;
            h1.i_2.E(composerImpl, rootPolicy, setMeasurePolicy);
            x2.g_2 setLocalMap = x2.i_2.e;
            h1.i_2.E(composerImpl, localMap, setLocalMap);
            Integer compoundKeyBoxed = compoundKey;
            x2.g_2 setCompoundKeyHash = x2.i_2.g;
            h1.i_2.E(composerImpl, compoundKeyBoxed, setCompoundKeyHash);
            x2.d_2 applyKeyHash = x2.i_2.h;
            h1.i_2.y(composerImpl, applyKeyHash);
            x2.g_2 setModifier = x2.i_2.d;
            h1.i_2.E(composerImpl, materialized, setModifier);
            x1.q_2 rowModifier = androidx.compose.foundation.layout.b_2.d(companion, 1.0F);
            x1_2 rowPolicy = v1_2.a(e0.i_2.a, x1.b_2.j, composerImpl, 0);
            int rowKey = Long.hashCode(composerImpl.T);
            a2_2 rowLocalMap = composerImpl.l();
            x1.q_2 rowMaterialized = x1.a_2.c(composerImpl, rowModifier);
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composerImpl, rowPolicy, setMeasurePolicy);
            h1.i_2.E(composerImpl, rowLocalMap, setLocalMap);
            v1.w_2.w(rowKey, composerImpl, setCompoundKeyHash, composerImpl, applyKeyHash);
            h1.i_2.E(composerImpl, rowMaterialized, setModifier);
            if (!(1.0F > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero");
            }
            float horizontalPadding = 56;
            // The header takes the remaining width through a weight of 1.0F and fills the height,
            // with 56 of horizontal padding on each side.
            AccountHeader(e0.b_2.y(androidx.compose.foundation.layout.b_2.c(
                    new c1(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), 1.0F), horizontalPadding, 0.0F,
                    horizontalPadding, 0.0F, 10), connected, account, emailMode, composerImpl, 0);
            // The side panel is 460 wide, fills the height and is drawn on SubtleOverlayColor.
            x1.q_2 panelBackground = y.n_2.g(androidx.compose.foundation.layout.b_2.c(
                    androidx.compose.foundation.layout.b_2.q(companion, 460), 1.0F), SubtleOverlayColor, rectangle);
            Object panelGroup = composerImpl.R();
            if (panelGroup == empty) {
                panelGroup = new u1.k_2(9);
                composerImpl.o0(panelGroup);
            }
            x1.q_2 panelModifier = b2.j_2.d(panelBackground, (Function1) panelGroup);
            AccountUiState currentState = (AccountUiState) uiState.getValue();
            boolean signInInvalid = composerImpl.h(accountViewModel);
            Object signInCached = composerImpl.R();
            if (signInInvalid || signInCached == empty) {
                // A reference to AccountViewModel.signIn taking two strings, passed to AuthForm as
                // onSignIn; it is rebuilt only when the view model changes.
                signInCached = new SignInHandler(2, accountViewModel, AccountViewModel.class, "signIn",
                        "signIn(Ljava/lang/String;Ljava/lang/String;)V", 0, 0);
                composerImpl.o0(signInCached);
            }
            Function2 signIn = (Function2) signInCached;
            boolean primaryInvalid = composerImpl.g(connected) | composerImpl.h(accountViewModel);
            Object primaryCached = composerImpl.R();
            if (primaryInvalid || primaryCached == empty) {
                // The primary action captures connected and the dialog flag, so it is rebuilt when
                // connected changes.
                primaryCached = new okhttp3.internal.http2.c_2(connected, accountViewModel, showConfirmDialog);
                composerImpl.o0(primaryCached);
            }
            Function0 onPrimary = (Function0) primaryCached;
            // Rebuilt when onSignedIn or onCancel was reported changed (flags 32 and 4), or when
            // hasContinuation, connected or the view model changes.
            boolean cancelInvalid = signedInFlags == 32 | composerImpl.g(hasContinuation) | composerImpl.g(connected)
                    | composerImpl.h(accountViewModel) | cancelFlags == 4;
            Object cancelCached = composerImpl.R();
            if (cancelInvalid || cancelCached == empty) {
                cancelCached = new CancelAction(hasContinuation, signedInCallback, connected, accountViewModel,
                        onCancel, exitRequested);
                composerImpl.o0(cancelCached);
            }
            // 805306368 is 0x30000000, which fills only the focusRequester slot. AuthContent then
            // checks all other arguments itself.
            AuthContent(panelModifier, currentState, connected, hasContinuation, emailMode, remainingMillis, signIn,
                    onPrimary, (Function0) cancelCached, focusRequester, composerImpl, 805306368);
            composerImpl.p(true);
            // The settings panel gets its own ServerSettingsViewModel through the same owner
            // lookup, and throws the same exception when there is no owner.
            composerImpl.d0(1298197643);
            composerImpl.e0(1890788296);
            f1_2 settingsOwner = i5.a_2.a(composerImpl);
            if (settingsOwner == null) {
                throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
            }
            bc.f_2 settingsFactory = u6.g_2.t(settingsOwner, composerImpl);
            composerImpl.e0(1729797275);
            h5.c_2 settingsExtras = settingsOwner instanceof androidx.lifecycle.j_2
                    ? ((androidx.lifecycle.j_2) settingsOwner).getDefaultViewModelCreationExtras() : h5.a_2.b;
            androidx.lifecycle.y0 settingsViewModel = d7.a_2.c0(ServerSettingsViewModel.class, settingsOwner,
                    settingsFactory, settingsExtras, composerImpl);
            composerImpl.p(false);
            composerImpl.p(false);
            // Placed inside the root box after the row, aligned to the top start with 28 of
            // padding, so it is drawn over the header area.
            AuthComponentsKt.ServerSettingsPanel((ServerSettingsViewModel) settingsViewModel,
                    e0.b_2.u(e0.v_2.a.a(companion, topStart), 28), composerImpl, 0);
            composerImpl.p(false);
            composerImpl.p(true);
            Object focusEffect = composerImpl.R();
            if (focusEffect == empty) {
                focusEffect = new ScopeLambda(20, focusRequester, null);
                composerImpl.o0(focusEffect);
            }
            // Keyed on Unit, a value that never changes, so this focus effect is never restarted
            // by a key change.
            h1.f0_2.d(composerImpl, unit, (Function2) focusEffect);
            // The dialog is composed only while showConfirmDialog is true; its dismiss action is
            // created once and captures the same flag.
            if ((Boolean) showConfirmDialog.getValue()) {
                composerImpl.d0(-958148195);
                boolean confirmInvalid = composerImpl.h(accountViewModel);
                Object confirmCached = composerImpl.R();
                if (confirmInvalid || confirmCached == empty) {
                    // The confirmed sign-out, which closes the dialog.
                    confirmCached = new app.ui.LambdaDispatcher3(accountViewModel, showConfirmDialog, 21);
                    composerImpl.o0(confirmCached);
                }
                Function0 onConfirm = (Function0) confirmCached;
                Object dismissCached = composerImpl.R();
                if (dismissCached == empty) {
                    dismissCached = new g0.m_2(6, showConfirmDialog);
                    composerImpl.o0(dismissCached);
                }
                AuthComponentsKt.ConfirmDialog(onConfirm, (Function0) dismissCached, composerImpl, 48);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-957913711);
                composerImpl.p(false);
            }
            // The restart object gets the view model actually used, so a restart reuses it instead
            // of passing the original argument.
            restartViewModel = accountViewModel;
        } else {
            composerImpl.X();
            restartViewModel = viewModel;
        }
        g2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new i0.b0(onCancel, signedInCallback, restartViewModel, changed, defaults);
        }
    }

    /**
     * Draws a row with the terms prefix and a clickable link text in BackgroundColor, separated by
     * a 4-wide spacer.
     */
    public static final void TermsText(int changed, h1.o_2 composer) {
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        composerImpl.f0(1710171182);
        // changed is the only argument, so the test uses it directly with no per-argument checks.
        if (composerImpl.U(changed & 1, changed != 0)) {
            Context context = (Context) composerImpl.j(AndroidCompositionLocals_androidKt.b);
            x1.n_2 companion = x1.n_2.b;
            x1.q_2 rowModifier = androidx.compose.foundation.layout.b_2.f(companion, 1.0F);
            x1_2 rowPolicy = v1_2.a(e0.i_2.e, x1.b_2.k, composerImpl, 54);
            int compoundKey = Long.hashCode(composerImpl.T);
            a2_2 localMap = composerImpl.l();
            x1.q_2 materialized = x1.a_2.c(composerImpl, rowModifier);
            x2.h_2 nodeFactory = x2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composerImpl, rowPolicy, x2.i_2.f);
            h1.i_2.E(composerImpl, localMap, x2.i_2.e);
            h1.i_2.E(composerImpl, compoundKey, x2.i_2.g);
            h1.i_2.y(composerImpl, x2.i_2.h);
            h1.i_2.E(composerImpl, materialized, x2.i_2.d);
            String prefix = u6.g_2.L(R.string.auth_qr_terms_prefix, composerImpl);
            f3_2 localTypography = i2_2.a;
            i3.r0_2 prefixBase = ((h2_2) composerImpl.j(localTypography)).k;
            long prefixSize = nd.c_2.H(13);
            long prefixLineHeight = nd.c_2.H(18);
            y5.g2_2.b(prefix, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    i3.r0_2.a(prefixBase, SecondaryTextColor, prefixSize, null, null, 0L, 0L, null, 0, 0,
                            prefixLineHeight, null, null, 16646140),
                    composerImpl, 0, 0, 65534);
            e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.q(companion, 4));
            String link = u6.g_2.L(R.string.auth_qr_terms_link, composerImpl);
            // The link action is rebuilt when the Android context changes, so it never opens
            // through a stale context.
            boolean contextChanged = composerImpl.h(context);
            Object onLinkClick = composerImpl.R();
            if (contextChanged || onLinkClick == h1.n_2.a) {
                onLinkClick = new OpenUrlAction(context, 25);
                composerImpl.o0(onLinkClick);
            }
            x1.q_2 linkModifier = y.y_2.b(companion, false, null, (Function0) onLinkClick, 15);
            i3.r0_2 linkBase = ((h2_2) composerImpl.j(localTypography)).k;
            long linkSize = nd.c_2.H(13);
            long linkLineHeight = nd.c_2.H(18);
            m3.s_2 linkWeight = m3.s_2.o;
            y5.g2_2.b(link, linkModifier, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    i3.r0_2.a(linkBase, BackgroundColor, linkSize, linkWeight, null, 0L, 0L, null, 0, 0,
                            linkLineHeight, null, null, 16646136),
                    composerImpl, 0, 0, 65532);
            composerImpl.p(true);
        } else {
            composerImpl.X();
        }
        g2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new i3.b0(changed, 21);
        }
    }

    /**
     * Draws a full-width, rounded, bordered box with centred text in the given colours. It is used
     * for errors and for the finishing message.
     */
    public static final void StatusBanner(String text, long backgroundColor, long textColor, h1.o_2 composer,
            int changed) {
        h1.l0_2 composerImpl = (h1.l0_2) composer;
        composerImpl.f0(859930109);
        // Only text is checked here. The colour arguments rely on the caller's bits; every caller
        // in this file passes 432, which fills both colour slots, so skipping depends only on the
        // text and bit 0.
        int dirty = changed | (composerImpl.f(text) ? 4 : 2);
        if (composerImpl.U(dirty & 1, (dirty & 0x93) != 146)) {
            x1.n_2 companion = x1.n_2.b;
            x1.q_2 fillModifier = androidx.compose.foundation.layout.b_2.f(companion, 1.0F);
            ComponentTokens tokens = LayoutTokenDefaults.tokens;
            float borderWidth = tokens.hairline;
            long borderColor = e2.z_2.b(((ColorScheme) composerImpl.j(ThemeProvider.LocalPalette)).border, 0.35F);
            float cornerRadius = ThemeRadiiDefaults.defaultRadii.md;
            // Border: tokens.hairline wide in the palette border colour at factor 0.35, with the
            // medium default radius. The fill uses the same shape, and padding uses spacingLarge
            // and 10.
            x1.q_2 bannerModifier = e0.b_2.v(y.n_2.g(y.n_2.j(fillModifier, borderWidth, borderColor,
                    l0.g_2.b(cornerRadius)), backgroundColor, l0.g_2.b(cornerRadius)), tokens.spacingLarge, 10);
            u0_2 boxPolicy = e0.q_2.d(x1.b_2.e, false);
            int compoundKey = Long.hashCode(composerImpl.T);
            a2_2 localMap = composerImpl.l();
            x1.q_2 materialized = x1.a_2.c(composerImpl, bannerModifier);
            x2.h_2 nodeFactory = x2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            h1.i_2.E(composerImpl, boxPolicy, x2.i_2.f);
            h1.i_2.E(composerImpl, localMap, x2.i_2.e);
            h1.i_2.E(composerImpl, compoundKey, x2.i_2.g);
            h1.i_2.y(composerImpl, x2.i_2.h);
            h1.i_2.E(composerImpl, materialized, x2.i_2.d);
            i3.r0_2 textStyle = ((h2_2) composerImpl.j(i2_2.a)).l_2;
            // dirty & 0xe keeps text's bit pair, and 0x1b0 (432) fills the next two slots for the
            // text call's modifier and colour.
            y5.g2_2.b(text, androidx.compose.foundation.layout.b_2.u(companion), textColor, 0L, null, null, 0L,
                    new t3.k_2(3), 0L, 0, false, 0, 0, null, textStyle, composerImpl, dirty & 0xe | 0x1b0, 0, 65016);
            composerImpl.p(true);
        } else {
            composerImpl.X();
        }
        g2_2 scope = composerImpl.u();
        if (scope != null) {
            scope.d = new ContinueWatchingCardStyle(text, backgroundColor, textColor, changed, 0);
        }
    }
}
