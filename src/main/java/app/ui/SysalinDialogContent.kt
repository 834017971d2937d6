/*
 * Renders the body of a dialog card. It shows a full-width button that carries focusHandle and
 * runs one of two click callbacks, chosen by selected. When an extra count is present, it adds a
 * second button with fixed content. Both buttons take their background and text colors from the
 * palette read through ThemeProvider.LocalPalette. When the change flags allow, the whole body is
 * skipped.
 */
package app.ui

import app.design.tokens.ThemeProvider
import button.Buttons
import button.ButtonStyles
import app.state.lambda.ComposableLambdas
import container.CardScope
import focus.FocusHandle
import focus.FocusModifiers
import modifier.BaseModifier
import runtime.UiComposer
import runtime.UiComposerImpl
import app.design.tokens.AppColors

class SysalinDialogContent(
    val selected: Boolean,
    val onSelectedClick: () -> Unit,
    val onUnselectedClick: () -> Unit,
    val focusHandle: FocusHandle,
    val showExtra: Boolean,
    val extraCount: Int,
    val onExtraClick: () -> Unit
) : (CardScope, UiComposer, Int) -> Unit {
    override fun invoke(value: CardScope, composer: UiComposer, changed: Int) {
        val impl = composer as UiComposerImpl
        // Example: changed 16 gives 16 and 0x11 equal to 16, so false is passed; changed 0 passes
        // true.
        if (impl.shouldRender(changed and 1, (changed and 0x11) != 16)) {
            // The click handler and the title lambda both depend on selected, so they switch
            // together.
            val owner = if (selected) onSelectedClick else onUnselectedClick
            val base = BaseModifier.INSTANCE
            val modifier = FocusModifiers.attachRequester(androidx.compose.foundation.layout.b_2.f(base, 1.0f), focusHandle)
            val shape = ButtonStyles.shape
            val colorsLocal = ThemeProvider.LocalPalette

            // The title is a remembered DialogTitleLambda built from selected.
            Buttons.button(owner, modifier, false, null, null,
                ButtonStyles.colors((impl.consume(colorsLocal) as AppColors).buttonBackground, (impl.consume(colorsLocal) as AppColors).buttonText, 0L, 0L, 0L, 0L, composer, 252), null, null,
                ComposableLambdas.rememberLambda(1618453846, DialogTitleLambda(selected, 1), composer), composer, 0, 384, 3964)

            // Example: showExtra true with extraCount 0 takes the empty branch, so no second
            // button appears.
            if (showExtra && extraCount > 0) {
                impl.startGroup(1935004171)
                val extraColors = ButtonStyles.colors((impl.consume(colorsLocal) as AppColors).buttonBackground, (impl.consume(colorsLocal) as AppColors).buttonText, 0L, 0L, 0L, 0L, composer, 252)
                val extraModifier = androidx.compose.foundation.layout.b_2.f(base, 1.0f)
                val extraContent = ComposableActions.extraContent
                // Unlike the first button, this one gets no focus requester.
                Buttons.button(onExtraClick, extraModifier, false, null, null, extraColors, null, null, extraContent, composer, 48, 384, 3964)
                impl.endGroup(false)
            } else {
                impl.startGroup(1935430204)
                impl.endGroup(false)
            }
        } else {
            impl.skipToGroupEnd()
        }
    }
}
