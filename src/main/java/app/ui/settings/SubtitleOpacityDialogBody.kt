/*
 * Lays out the body of a subtitle opacity dialog as a column with three blocks. The first is a
 * focusable option list. The second is an opacity row with a label, a decrease button, a track
 * filled in proportion to the current value, a percentage text and an increase button. The third
 * holds cancel and confirm buttons. Each container repeats one node setup sequence and reuses the
 * factory and setter values taken for the outer column. Callback objects are stored through o0 and
 * reused on later passes unless their checked inputs change.
 */
package app.ui.settings

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.foundation.layout.b_2
import app.ui.components.StateStepAction
import app.ui.dialogs.OptionListContent
import app.design.tokens.AppTheme
import app.ui.theme.Corners
import com.manitux.nuviotv.R

/**
 * listState, scrollState and opacityState are only forwarded; opacityHolder is also read directly
 * for the fill and the percentage and is shared with the step and confirm actions.
 */
class SubtitleOpacityDialogBody(
    val listState: g0.e0_2,
    val options: List<Int>,
    val selectedIndex: Int,
    val scrollState: c2.a0_2,
    val opacityState: h1.k1_2<Int>,
    val opacityHolder: h1.r1_2,
    val onDismiss: () -> Unit,
    val onChange: (Int) -> Unit
) : (e0.b0, h1.o_2, Int) -> Unit {
    override fun invoke(scope: e0.b0, composer: h1.o_2, flags: Int) {
        // changed is false only when bits 0x11 of flags equal 16: flags 16 gives 16 and false,
        // while 17 gives 17 and 0 gives 0, both true.
        val changed = (flags and 0x11) != 16
        val composerImpl = composer as h1.l0_2
        // When U returns false, nothing below is built and X() runs instead; its inputs are the
        // lowest bit of flags and changed.
        if (composerImpl.U(flags and 1, changed)) {
            val modifier = x1.n_2.b
            val listModifier = b_2.i(b_2.f(modifier, 1.0f), 0.0f, 360f, 1)

            // Outer column
            val columnPolicy = e0.y_2.a(e0.i_2.c, x1.b_2.m, composer, 0)
            val columnKeyHash = composerImpl.T.hashCode()
            val columnLocals = composerImpl.l()
            val columnModifier = x1.a_2.c(composer, listModifier)
            val nodeFactory = x2.i_2.b
            composerImpl.h0()
            // S chooses between k(nodeFactory) and r0() before the setters run; the opacity row,
            // the track and the action row repeat the same choice.
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            // These setter values stay in locals and are reused by the three later containers, so
            // each one applies measure policy, locals, key hash and modifier in the same order.
            val setMeasurePolicy = x2.i_2.f
            h1.i_2.E(composer, columnPolicy, setMeasurePolicy)
            val setLocals = x2.i_2.e
            h1.i_2.E(composer, columnLocals, setLocals)
            val setKeyHash = x2.i_2.g
            h1.i_2.E(composer, columnKeyHash, setKeyHash)
            val applyKeyHash = x2.i_2.h
            h1.i_2.y(composer, applyKeyHash)
            val setModifier = x2.i_2.d
            h1.i_2.E(composer, columnModifier, setModifier)

            // Only when R() returns the empty marker is a requester made by h4.d_2.f; otherwise
            // R()'s value is used as is, and the list modifier and OptionListContent share that
            // one requester.
            val rememberedRequester = composerImpl.R()
            val empty = h1.n_2.a
            val listFocusRequester = (if (rememberedRequester === empty) h4.d_2.f(composerImpl) else rememberedRequester) as c2.a0_2
            // All spacing comes from these tokens: itemSpacing between list items, contentPadding
            // for list padding, row arrangements and the track modifiers, sectionGap between the
            // blocks, and borderWidth for every button stroke.
            val spacing = LayoutTokenDefaults.tokens
            val itemSpacing = spacing.itemSpacing
            val sectionGap = spacing.sectionGap
            val borderWidth = spacing.borderWidth
            val contentPadding = spacing.contentPadding
            val listArrangement = e0.i_2.g(itemSpacing)
            val listPadding = e0.b_2.c(contentPadding, 0.0f, 2)
            val focusedListModifier = SettingsModifiers.withFocusRequester(b_2.f(modifier, 1.0f), listFocusRequester)

            // Option list, rebuilt when the options or the selection change
            val currentOptions = options
            // Options are checked with f and the index with d; a change in either, or an empty
            // stored value, rebuilds OptionListContent, which also carries the focus requester and
            // both opacity holders.
            val optionsChanged = composerImpl.f(currentOptions)
            val currentIndex = selectedIndex
            val contentChanged = optionsChanged or composerImpl.d(currentIndex)
            var listContent = composerImpl.R()
            if (contentChanged || listContent === empty) {
                listContent = OptionListContent(currentOptions, currentIndex, scrollState, listFocusRequester, opacityState, opacityHolder)
                composerImpl.o0(listContent)
            }
            u6.g_2.c(focusedListModifier, listState, listPadding, listArrangement, null, null, false, null, listContent as Function1<*, *>, composer, 0, 488)
            e0.b_2.f(composer, b_2.h(modifier, sectionGap))

            // Opacity row: label, decrease, progress, percentage, increase
            val opacityRowArrangement = e0.i_2.g(contentPadding)
            val opacityRowModifier = b_2.f(modifier, 1.0f)
            val opacityRowPolicy = e0.v1_2.a(opacityRowArrangement, x1.b_2.k, composer, 48)
            val opacityRowKeyHash = composerImpl.T.hashCode()
            val opacityRowLocals = composerImpl.l()
            val opacityRowMaterialized = x1.a_2.c(composer, opacityRowModifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            h1.i_2.E(composer, opacityRowPolicy, setMeasurePolicy)
            h1.i_2.E(composer, opacityRowLocals, setLocals)
            v1.w_2.v(opacityRowKeyHash, composer, setKeyHash, composer, applyKeyHash)
            h1.i_2.E(composer, opacityRowMaterialized, setModifier)
            val label = u6.g_2.L(R.string.sub_opacity, composer)
            val typographyLocal = y5.i2_2.a
            val labelStyle = (composerImpl.j(typographyLocal) as y5.h2_2).k
            val labelColor = AppTheme.colors(composer).textSecondary
            y5.g2_2.b(label, b_2.q(modifier, 70f), labelColor, 0L, null, null, 0L, null, 0L, 0, false,
                0, 0, null, labelStyle, composer, 48, 0, 65528)

            // Every button builds its colors from surface and accent, a stroke of borderWidth, and
            // its border and shape from the medium corner radius; only the track uses the small
            // radius.
            val decreaseColors = y5.n_2.b(AppTheme.colors(composer).surface, AppTheme.colors(composer).accent, composer, 0, 58)
            val decreaseStroke = AppTheme.borders(composer).border(borderWidth, 1.0f)
            val corners = Corners.defaults
            val smallRadius = corners.small
            val mediumRadius = corners.medium
            val decreaseBorderShape = l0.g_2.b(mediumRadius)
            val decreaseBorder = y5.n_2.a(null, y5.c_2(decreaseStroke, decreaseBorderShape, 2), composer, 5)
            val decreaseShape = y5.n_2.e(l0.g_2.b(mediumRadius), 6)
            var decreaseAction = composerImpl.R()
            // The decrease action is built only when the stored value is empty, because none of
            // its inputs is checked for change; StateStepAction gets 5 here and 6 for increase,
            // the only difference between the two.
            if (decreaseAction === empty) {
                decreaseAction = StateStepAction(5, opacityHolder)
                composerImpl.o0(decreaseAction)
            }
            y5.i1_2.c(decreaseAction as Function0<*>, null, null, decreaseShape, decreaseColors, null, decreaseBorder, null, null,
                SettingsComposableSingletons.decreaseLabel, composer, 805306374, 422)

            // Progress track with the filled part sized by the opacity percentage
            val rowScope = e0.z1_2.a
            val trackModifier = b2.j_2.b(b_2.h(rowScope.a(modifier, 1.0f, true), contentPadding), l0.g_2.b(smallRadius))
            val trackColor = AppTheme.colors(composer).surface
            val rectangleShape = e2.g0_2.b
            // Track and fill both clip to the small radius and draw with the rectangle shape; the
            // fill uses the accent color over the surface-colored track.
            val trackBackground = y.n_2.g(trackModifier, trackColor, rectangleShape)
            val trackPolicy = e0.q_2.d(x1.b_2.a, false)
            val trackKeyHash = composerImpl.T.hashCode()
            val trackLocals = composerImpl.l()
            val trackMaterialized = x1.a_2.c(composer, trackBackground)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            h1.i_2.E(composer, trackPolicy, setMeasurePolicy)
            h1.i_2.E(composer, trackLocals, setLocals)
            v1.w_2.v(trackKeyHash, composer, setKeyHash, composer, applyKeyHash)
            h1.i_2.E(composer, trackMaterialized, setModifier)
            // The fraction is opacityHolder.h() / 100, e.g. 60 gives 0.6; it is read again on
            // every pass, so the fill follows the holder each time the body runs.
            e0.q_2.a(y.n_2.g(b2.j_2.b(b_2.h(b_2.f(modifier,
                opacityHolder.h() / 100.0f), contentPadding), l0.g_2.b(smallRadius)), AppTheme.colors(composer).accent, rectangleShape), composer, 0)
            // This p(true) pairs with the track's h0 setup; the later p(true) calls for the
            // opacity row, the action row and the outer column follow the same nesting order.
            composerImpl.p(true)

            // The text uses the same h() value as the fill, so the text and the bar always show
            // the same number.
            val percentText = a0.i_2.d(opacityHolder.h(), "%")
            val percentStyle = (composerImpl.j(typographyLocal) as y5.h2_2).k
            y5.g2_2.b(percentText, null, AppTheme.colors(composer).textPrimary, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, percentStyle, composer, 0, 0,
                65530)

            val increaseColors = y5.n_2.b(AppTheme.colors(composer).surface, AppTheme.colors(composer).accent, composer, 0, 58)
            val increaseStroke = AppTheme.borders(composer).border(borderWidth, 1.0f)
            val increaseBorderShape = l0.g_2.b(mediumRadius)
            val increaseBorder = y5.n_2.a(null, y5.c_2(increaseStroke, increaseBorderShape, 2), composer, 5)
            val increaseShape = y5.n_2.e(l0.g_2.b(mediumRadius), 6)
            var increaseAction = composerImpl.R()
            if (increaseAction === empty) {
                // As with decrease, this action is built once and captures the same opacityHolder.
                increaseAction = StateStepAction(6, opacityHolder)
                composerImpl.o0(increaseAction)
            }
            y5.i1_2.c(increaseAction as Function0<*>, null, null, increaseShape, increaseColors, null, increaseBorder, null, null,
                SettingsComposableSingletons.increaseLabel, composer, 805306374, 422)
            composerImpl.p(true)
            e0.b_2.f(composer, b_2.h(modifier, sectionGap))

            // Action row: cancel and confirm
            val actionRowArrangement = e0.i_2.g(contentPadding)
            val actionRowModifier = b_2.f(modifier, 1.0f)
            val actionRowPolicy = e0.v1_2.a(actionRowArrangement, x1.b_2.j, composer, 0)
            val actionRowKeyHash = composerImpl.T.hashCode()
            val actionRowLocals = composerImpl.l()
            val actionRowMaterialized = x1.a_2.c(composer, actionRowModifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            h1.i_2.E(composer, actionRowPolicy, setMeasurePolicy)
            h1.i_2.E(composer, actionRowLocals, setLocals)
            v1.w_2.v(actionRowKeyHash, composer, setKeyHash, composer, applyKeyHash)
            h1.i_2.E(composer, actionRowMaterialized, setModifier)

            val cancelColors = y5.n_2.b(AppTheme.colors(composer).surface, AppTheme.colors(composer).accent, composer, 0, 58)
            val cancelStroke = AppTheme.borders(composer).border(borderWidth, 1.0f)
            val cancelBorderShape = l0.g_2.b(mediumRadius)
            val cancelBorder = y5.n_2.a(null, y5.c_2(cancelStroke, cancelBorderShape, 2), composer, 5)
            val cancelShape = y5.n_2.e(l0.g_2.b(mediumRadius), 6)
            // Cancel and confirm get identical modifiers from rowScope.a with 1.0f and true.
            val cancelModifier = rowScope.a(modifier, 1.0f, true)
            val cancelLabel = SettingsComposableSingletons.cancelLabel
            // onDismiss is passed unchanged, so cancel neither touches opacityHolder nor calls
            // onChange.
            y5.i1_2.c(onDismiss, cancelModifier, null, cancelShape, cancelColors, null, cancelBorder, null, null, cancelLabel, composer, 805306368, 420)

            val confirmColors = y5.n_2.b(AppTheme.colors(composer).surface, AppTheme.colors(composer).accent, composer, 0, 58)
            val confirmStroke = AppTheme.borders(composer).border(borderWidth, 1.0f)
            val confirmBorderShape = l0.g_2.b(mediumRadius)
            val confirmBorder = y5.n_2.a(null, y5.c_2(confirmStroke, confirmBorderShape, 2), composer, 5)
            val confirmShape = y5.n_2.e(l0.g_2.b(mediumRadius), 6)
            val confirmModifier = rowScope.a(modifier, 1.0f, true)
            val changeCallback = onChange
            // Only onChange is checked for change; the stored SettingsActions keeps the
            // opacityState and opacityHolder it was given when it was last built.
            val callbackChanged = composerImpl.f(changeCallback)
            var confirmAction = composerImpl.R()
            if (callbackChanged || confirmAction === empty) {
                confirmAction = SettingsActions(changeCallback, opacityState, opacityHolder, 9)
                composerImpl.o0(confirmAction)
            }
            y5.i1_2.c(confirmAction as Function0<*>, confirmModifier, null, confirmShape, confirmColors, null, confirmBorder, null, null,
                SettingsComposableSingletons.confirmLabel, composer, 805306368, 420)
            // The last two p(true) calls end the action row and then the outer column, matching
            // the order of their h0 setups.
            composerImpl.p(true)
            composerImpl.p(true)
        } else {
            // X() is the only call on the path where U returned false.
            composerImpl.X()
        }
    }
}
