/*
 * Packs up to six arguments of one of seven composable calls and replays the call chosen by kind
 * when invoked with a composer and an Integer, returning Unit. Four constructors fill the untyped
 * fields first to sixth in different parameter orders. Each case of invoke casts the fields back
 * to the types its callee expects, so a field can only be read correctly under the kind its
 * constructor was meant for. Kinds 0 to 5 forward straight to other composables. The kind-6 branch
 * builds its UI inline around the URL read from an AddonUiState, reusing values returned by
 * composerImpl.R when nothing they depend on has changed.
 */
package app.search;

import app.addons.ui.AddonRepositoryHolder;
import app.addons.ui.AddonUiState;
import app.design.tokens.ColorScheme;
import app.design.tokens.ThemeProvider;
import app.updates.DownloadRequest;
import app.home.ContentSectionLambda;
import app.library.ui.KeyboardDismissAction;
import app.reference.FieldReference;
import app.ui.ScreenLambda;
import app.ui.settings.AuthStatus;
import app.ui.settings.BooleanToggle;
import app.ui.settings.ProviderStatus;
import app.ui.settings.SeekBarOverlay;
import app.ui.update.UpdateComposables;
import app.update.PlaybackUiState;
import app.ui5.PosterCardStyle;
import app.util.AppUtils3;

import com.sysalin.tv.domain.model.CardDepthStyle;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function6;
import kotlin.reflect.KFunction;

public final class MultiLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * General form used by kinds 0, 1 and 5: parameters map to fields with the same names, and
     * each of those cases reads fifth and sixth as functions.
     */
    public MultiLambda(Object first, Object second, Object third, Object fourth, Function fifth, Function sixth, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * Form for kinds 2 and 3: the five Function0 parameters fill fifth, sixth, second, third and
     * fourth in that order. Cases 2 and 3 pass them back in the same order, so the callee sees
     * them exactly as given here.
     */
    public MultiLambda(Object first, Function0 fifth, Function0 sixth, Function0 second, Function0 third, Function0 fourth, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.fifth = fifth;
        this.sixth = sixth;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixes kind 4; the four Function0 parameters follow the same fifth, sixth, third, fourth
     * order that case 4 passes back.
     */
    public MultiLambda(PlaybackUiState first, DownloadRequest second, Function0 fifth, Function0 sixth, Function0 third, Function0 fourth, int flags) {
        this.kind = 4;
        this.first = first;
        this.second = second;
        this.fifth = fifth;
        this.sixth = sixth;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixes kind 6 for the default branch. Fourth is the c2.a0_2 attached to the modifier, second
     * is the dismissCallback, third is the state holding the AddonUiState, fifth is the state read
     * as a Boolean, and sixth is the c2.a0_2 handed to ScreenLambda.
     */
    public MultiLambda(AddonRepositoryHolder first, c2.a0_2 fourth, y2.m2_2 second, h1.k1_2 third, h1.k1_2 fifth, c2.a0_2 sixth) {
        this.kind = 6;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // Both arguments are checked for every kind before any case runs: a non-Integer second
        // argument throws ClassCastException, and null throws NullPointerException.
        h1.o_2 composer = (h1.o_2) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                // Kind 0 is the only call made without the composer or a flags value.
                AppComposables.addIcon((AppComposables) this.first, (PosterCardStyle) this.second, (x1.q_2) this.third, (c2.a0_2) this.fourth, (Function0) this.fifth, (Function0) this.sixth);
                break;
            case 1:
                BooleanToggle.renderDepthToggle((CardDepthStyle) this.first, (Function1) this.second, (Function1) this.third, (Function1) this.fourth, (Function0) this.fifth, (Function0) this.sixth, composer, h1.i_2.I(1));
                break;
            case 2:
                BooleanToggle.renderAuthStatus((AuthStatus) this.first, (Function0) this.fifth, (Function0) this.sixth, (Function0) this.second, (Function0) this.third, (Function0) this.fourth, composer, h1.i_2.I(24577));
                break;
            case 3:
                SeekBarOverlay.renderSeekOverlay((ProviderStatus) this.first, (Function0) this.fifth, (Function0) this.sixth, (Function0) this.second, (Function0) this.third, (Function0) this.fourth, composer, h1.i_2.I(24577));
                break;
            case 4:
                UpdateComposables.renderUpdateBanner((PlaybackUiState) this.first, (DownloadRequest) this.second, (Function0) this.fifth, (Function0) this.sixth, (Function0) this.third, (Function0) this.fourth, composer, h1.i_2.I(24577));
                break;
            case 5:
                AppUtils3.RenderTableRow((String) this.first, (je.a_2) this.second, (i3.r0_2) this.third, (io.sentry.android.core.c0_2) this.fourth, (Function6) this.fifth, (Function6) this.sixth, composer, h1.i_2.I(1));
                break;
            default:
                AddonRepositoryHolder addonRepositoryHolder = (AddonRepositoryHolder) this.first;
                c2.a0_2 fourth = (c2.a0_2) this.fourth;
                y2.m2_2 dismissCallback = (y2.m2_2) this.second;
                h1.k1_2 mutableState = (h1.k1_2) this.third;
                h1.k1_2 mutableState2 = (h1.k1_2) this.fifth;
                c2.a0_2 focusRequester = (c2.a0_2) this.sixth;
                int intValue = (Integer) obj2;
                h1.l0_2 composerImpl = (h1.l0_2) composer;
                // The low two bits of the Integer decide the arguments to composerImpl.U; when it
                // returns false, only composerImpl.X runs and nothing below is built. For example,
                // 2 gives U(0, false) and 3 gives U(1, true).
                if (composerImpl.U(intValue & 1, (intValue & 3) != 2)) {
                    String str = ((AddonUiState) mutableState.getValue()).getAddonUrl();
                    boolean zChanged = composerImpl.h(addonRepositoryHolder);
                    Object objRememberedValue = composerImpl.R();
                    h1.e_2 emptyMarker = h1.n_2.a;
                    // The value from composerImpl.R is reused unless zChanged is true or the value
                    // is the h1.n_2.a marker. In either of those cases a new FieldReference over
                    // addonRepositoryHolder replaces it through o0. The same pattern guards the
                    // key handler and the ScreenLambda below.
                    if (zChanged || objRememberedValue == emptyMarker) {
                        objRememberedValue = new FieldReference(addonRepositoryHolder, 4);
                        composerImpl.o0(objRememberedValue);
                    }
                    KFunction function1 = (KFunction) objRememberedValue;
                    x1.q_2 modifierFocusRequester = c2.d_2.d(androidx.compose.foundation.layout.b_2.f(x1.n_2.b, 1.0f), fourth);
                    boolean zChanged2 = composerImpl.f(dismissCallback);
                    Object objRememberedValue2 = composerImpl.R();
                    if (zChanged2 || objRememberedValue2 == emptyMarker) {
                        // mutableState2 is cast to app.state.MutableState here, so the object
                        // stored in fifth must be of that type as well as h1.k1_2.
                        objRememberedValue2 = new KeyboardDismissAction(dismissCallback, (app.state.MutableState) mutableState2, 4);
                        composerImpl.o0(objRememberedValue2);
                    }
                    x1.q_2 modifierOnPreviewKeyEvent = c2.d_2.i(modifierFocusRequester, (Function1) objRememberedValue2);
                    m0.w0_2 buttonColors = new m0.w0_2(5, 7, 115);
                    // Only the holder and dismissCallback are checked, so a change in either
                    // rebuilds the ScreenLambda, while changes to focusRequester or mutableState2
                    // alone do not.
                    boolean zChanged3 = composerImpl.h(addonRepositoryHolder) | composerImpl.f(dismissCallback);
                    Object objRememberedValue3 = composerImpl.R();
                    if (zChanged3 || objRememberedValue3 == emptyMarker) {
                        ScreenLambda screenLambda = new ScreenLambda(addonRepositoryHolder, dismissCallback, focusRequester, mutableState2, 26);
                        composerImpl.o0(screenLambda);
                        objRememberedValue3 = screenLambda;
                    }
                    Function1 function12 = (Function1) objRememberedValue3;
                    m0.v0_2 buttonBehavior = new m0.v0_2(function12, null, 62);
                    i3.r0_2 bodyStyle = ((y5.h2_2) composerImpl.j(y5.i2_2.a)).k;
                    androidx.compose.runtime.CompositionLocal<?> localPalette = ThemeProvider.LocalPalette;
                    // textStyle is derived from bodyStyle and the palette's onSurface colour, read
                    // through ThemeProvider.LocalPalette.
                    i3.r0_2 textStyle = i3.r0_2.a(bodyStyle, ((ColorScheme) composerImpl.j(localPalette)).onSurface, 0L, null, null, 0L, 0L, null, 0, 3, 0L, null, null, 16711678);
                    long cursorColor;
                    // Unboxing the Boolean throws NullPointerException if the state holds null.
                    // When true, the cursor takes the palette's primary colour, otherwise
                    // e2.z_2.k; each branch passes its own constant to d0 and ends with p(false).
                    if ((Boolean) mutableState2.getValue()) {
                        composerImpl.d0(1880796483);
                        cursorColor = ((ColorScheme) composerImpl.j(localPalette)).primary;
                        composerImpl.p(false);
                    } else {
                        composerImpl.d0(1880797095);
                        composerImpl.p(false);
                        cursorColor = e2.z_2.k;
                    }
                    e2.y0 solidColor = new e2.y0(cursorColor);
                    m0.j_2.a(str, (Function1) function1, modifierOnPreviewKeyEvent, false, false, textStyle, buttonColors, buttonBehavior, true, 0, 0, null, null, null, solidColor, r1.x_2.d(45752665, new ContentSectionLambda(25, mutableState), composer), composer, 102236160, 196608, 15896);
                } else {
                    composerImpl.X();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
