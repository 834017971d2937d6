/*
 * Builds the post-play overlay as one full-size box that handles keys through a KeyHandlers
 * instance made from [state] and the two key callbacks. Inside the box it draws, in order, a
 * cross-fading backdrop keyed by recommendation id, a remote image of the backdrop, a two-layer
 * scrim, and a bottom-start column holding the details, a spacer and the buttons. Handlers and
 * callbacks are kept in the composer and rebuilt only when the objects they capture change. The
 * start, middle and end focus requesters are handed to both the details and the buttons.
 */
package app.player

import androidx.compose.ui.graphics.vector.VectorPainter
import app.callbacks.StateActions
import app.images.RemoteImages
import app.theme.AppDimens
import app.ui.KeyHandlers
import coil3.compose.AsyncImagePainter
import kotlin.Pair
import kotlin.Unit

/**
 * Content of the post-play overlay: the recommendation backdrop with a gradient scrim,
 * and a bottom-start column holding the details and the action buttons.
 */
class PostPlayOverlayContent(
    val state: PostPlayState,
    val onKeyPrimary: Function0<*>,
    val onKeySecondary: Function0<*>,
    val recommendation: PostPlayRecommendation,
    val onImageState: Function0<*>,
    val scrimBrush: e2.k0_2,
    val infoText: String,
    val startFocusRequester: c2.a0_2,
    val middleFocusRequester: c2.a0_2,
    val endFocusRequester: c2.a0_2,
    val toggleState: h1.k1_2<Any?>,
    val selectionState: h1.k1_2<Any?>,
    val infoItems: List<*>,
    val infoWidth: h1.e3_2<Any?>,
    val infoAlpha: h1.e3_2<Any?>,
    val buttonsSpacing: h1.e3_2<Any?>,
    val enabled: Boolean,
    val fallbackPainter: VectorPainter,
    val primaryPainter: AsyncImagePainter,
    val onSelect: Function1<*, *>,
    val onFocus: Function1<*, *>,
    val expanded: Boolean,
    val focusState: h1.k1_2<Any?>,
    val firstButtonFocus: c2.a0_2,
    val onFirstButton: Function0<*>,
    val secondButtonFocus: c2.a0_2,
    val onSecondButton: Function0<*>,
    val secondaryPainter: AsyncImagePainter,
    val onThirdButton: Function0<*>,
    val thirdButtonFocus: c2.a0_2,
    val buttonsState: h1.r1_2,
) : Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scope as v.b0
        val composer = composerArg as h1.o_2
        changedArg as Int
        val modifier = x1.n_2.b
        val fillSize = androidx.compose.foundation.layout.b_2.d(modifier, 1.0f)
        val impl = composer as h1.l0_2
        impl.a_3
        val overlayState = this.state
        val keyPrimary = onKeyPrimary
        val keySecondary = onKeySecondary
        // This uses the non-short-circuit `or`, so all three checks run on every pass. The handler
        // is rebuilt when any of them reports a change or when nothing is stored yet.
        val invalid = impl.f(overlayState) or impl.f(keyPrimary) or impl.f(keySecondary)
        var keyHandler = impl.R()
        val empty = h1.n_2.a
        if (invalid || keyHandler === empty) {
            keyHandler = KeyHandlers(overlayState, keyPrimary, keySecondary, 3)
            impl.o0(keyHandler)
        }
        val boxModifier = p2.d_2.e(fillSize, keyHandler as Function1<Any?, Boolean>)
        val boxPolicy = e0.q_2.d(x1.b_2.a, false)
        val compositeKeyHash = impl.T.hashCode()
        val localMap = impl.l()
        val materialized = x1.a_2.c(composer, boxModifier)
        val nodeFactory = x2.i_2.b
        impl.h0()
        if (impl.S) {
            impl.k(nodeFactory)
        } else {
            impl.r0()
        }
        val setMeasurePolicy = x2.i_2.f
        h1.i_2.E(composer, boxPolicy, setMeasurePolicy)
        val setLocalMap = x2.i_2.e
        h1.i_2.E(composer, localMap, setLocalMap)
        val setCompositeKeyHash = x2.i_2.g
        h1.i_2.E(composer, compositeKeyHash, setCompositeKeyHash)
        val applyLocals = x2.i_2.h
        h1.i_2.y(composer, applyLocals)
        val setModifier = x2.i_2.d
        h1.i_2.E(composer, materialized, setModifier)

        // Backdrop of the recommendation, cross-faded when it changes
        val backdropModifier = androidx.compose.foundation.layout.b_2.d(modifier, 1.0f)
        // The transition (SwitchFunction1 case 22, a fade built from AppMotion.fadeSpec) and the
        // content key (case 23, the recommendation id) capture nothing. So each is stored once and
        // reused with no change check.
        var transitionSpec = impl.R()
        if (transitionSpec === empty) {
            transitionSpec = SwitchFunction1(22)
            impl.o0(transitionSpec)
        }
        var contentKey = impl.R()
        if (contentKey === empty) {
            contentKey = SwitchFunction1(23)
            impl.o0(contentKey)
        }
        val backdropContent = PostPlayShared.backdropContent
        val item = this.recommendation
        v.j_2.a(
            item, backdropModifier, transitionSpec as Function1<Any?, Any?>, null,
            "postPlayRecommendationBackdrop", contentKey as Function1<Any?, Any?>, backdropContent,
            composer, 1794480, 8
        )
        // The value given here is the backdrop URL, or the recommendation id when the URL is null.
        impl.b0(878678878, item.backdropUrl ?: item.id)
        val imageUrl = item.backdropUrl
        val imageFallbackUrl = item.backdropFallbackUrl
        val active = overlayState.isActive
        val imageModifier = androidx.compose.foundation.layout.b_2.d(modifier, 1.0f)
        // Both the primary and fallback URLs are passed, with isActive taken from the overlay
        // state and onImageState as the callback.
        RemoteImages.show(
            imageUrl, imageFallbackUrl, active, false, onImageState, null, false, 0, 0L, null, null, true, 0.0f,
            false, imageModifier, null, null, composer, 0, 24624, 243688
        )
        impl.p(false)

        // Gradient scrim over the backdrop
        val scrimModifier = y.n_2.f(androidx.compose.foundation.layout.b_2.d(modifier, 1.0f), scrimBrush, null, 6)
        // The gradient has three stops at positions 0.0, 0.58 and 1.0. The first and last derive
        // from the same base color with 0.08f and 0.82f, and the middle one uses a fixed color.
        // The gradient is applied on top of the modifier that already carries scrimBrush.
        val stops = arrayOfNulls<Pair<*, *>>(3)
        val black = e2.z_2.b
        stops[0] = m9.z_2.y(e2.z_2.b(black, 0.08f), 0.0f)
        stops[1] = m9.z_2.y(e2.z_2.k, 0.58f)
        stops[2] = m9.z_2.y(e2.z_2.b(black, 0.82f), 1.0f)
        e0.q_2.a(y.n_2.f(scrimModifier, io.sentry.hints.j_2.p(stops, 0.0f, 0.0f, 14), null, 6), composer, 0)

        // Details and buttons, aligned to the bottom start
        val bottomStart = x1.b_2.g
        // The column is aligned to bottom start and given the fraction 0.52f. It is then padded
        // only on its start and bottom sides, using values from AppDimens.current.postPlay.
        val columnModifier = androidx.compose.foundation.layout.b_2.f(e0.v_2.a.a(modifier, bottomStart), 0.52f)
        val postPlayDimens = AppDimens.current.postPlay
        val paddedColumn = e0.b_2.y(columnModifier, postPlayDimens.contentStart, 0.0f, 0.0f, postPlayDimens.contentBottom, 6)
        val columnPolicy = e0.y_2.a(e0.i_2.c, x1.b_2.m, composer, 48)
        val columnKeyHash = impl.T.hashCode()
        val columnLocalMap = impl.l()
        val columnMaterialized = x1.a_2.c(composer, paddedColumn)
        impl.h0()
        if (impl.S) {
            impl.k(nodeFactory)
        } else {
            impl.r0()
        }
        h1.i_2.E(composer, columnPolicy, setMeasurePolicy)
        h1.i_2.E(composer, columnLocalMap, setLocalMap)
        v1.w_2.v(columnKeyHash, composer, setCompositeKeyHash, composer, applyLocals)
        h1.i_2.E(composer, columnMaterialized, setModifier)
        val detailsActive = overlayState.isActive
        // Both animated values are read on each pass. infoAlpha must hold a Number, or the cast
        // throws ClassCastException.
        val width = (infoWidth.value as u3.f_2).c
        val alpha = (infoAlpha.value as Number).toFloat()
        val toggle = toggleState
        val toggleChanged = impl.f(toggle)
        var onToggle = impl.R()
        // Each callback captures one state holder and is recreated only when that holder changes,
        // so the details get the same function between passes.
        if (toggleChanged || onToggle === empty) {
            onToggle = StateActions(19, toggle)
            impl.o0(onToggle)
        }
        val selection = selectionState
        val selectionChanged = impl.f(selection)
        var onSelection = impl.R()
        if (selectionChanged || onSelection === empty) {
            onSelection = StateLambdas(0, selection)
            impl.o0(onSelection)
        }
        val text = infoText
        val start = startFocusRequester
        val middle = middleFocusRequester
        val end = endFocusRequester
        PostPlayDetails.content(
            item, text, detailsActive, width, alpha, start, middle, end,
            onToggle as Function0<Unit>, onSelection as Function1<Any?, Unit>, infoItems, composer, 0
        )
        // The gap between details and buttons is read from buttonsSpacing on every pass, so it
        // follows that value's current state.
        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, (buttonsSpacing.value as u3.f_2).c))
        // The buttons receive the same recommendation, overlay state, selection holder and start,
        // middle and end focus requesters as the details. They also get their own three focus
        // requesters and click callbacks.
        e0.b_2.a(
            androidx.compose.foundation.layout.b_2.f(modifier, 1.0f), null,
            r1.x_2.d(
                -482953585,
                PostPlayButtons(
                    item, overlayState, enabled, fallbackPainter, primaryPainter, onSelect, onFocus, expanded,
                    focusState, end, selection, start, middle, firstButtonFocus, onFirstButton, secondButtonFocus,
                    onSecondButton, secondaryPainter, onThirdButton, thirdButtonFocus, buttonsState
                ),
                composer
            ),
            composer, 3078, 6
        )
        // These two closing calls mirror the two h0 openings above, first for the column and then
        // for the box; keep that order if the nesting changes.
        impl.p(true)
        impl.p(true)
        return Unit
    }
}
