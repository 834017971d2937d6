/*
 * Supplies three composable pieces for a dialog, chosen by kind. Kinds 0 and 1 each compose a
 * button that calls onDismiss and pass !dismissible as its third argument. Kind 0 uses a title
 * lambda built from dismissible as content, and kind 1 uses a full-width modifier, custom colors
 * and a shared label. Any other kind takes a modifier and returns it with an indicator drawn
 * behind, using a draw block remembered across recompositions.
 */
package app.ui

import androidx.compose.foundation.layout.SizeKt
import accent.AccentColors
import accent.AccentLocals
import app.state.lambda.ComposableLambda
import app.state.lambda.ComposableLambdas
import dialog.DialogLambdas
import draw.DrawModifiers
import graphics.GraphicsDefaults
import indicator.IndicatorDrawLambda
import ui.compose.ButtonColors
import ui.compose.ButtonDefaults
import material.Buttons
import app.ui.modifier.Modifier
import app.ui.modifier.ModifierCompanion
import app.state.Composer
import runtime.ComposerDefaults
import runtime.ComposerImpl
import shape.CornerShape
import app.design.tokens.ColorScheme
import app.design.tokens.ThemeProvider

/** Dialog button content and indicator modifier; [kind] selects which one this instance builds. */
class DialogLambda(
    @JvmField val kind: Int,
    @JvmField val onDismiss: Function0<*>,
    @JvmField val dismissible: Boolean,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * This constructor always builds kind 1, the full-width button.
     */
    constructor(dismissible: Boolean, onDismiss: Function0<*>) : this(1, onDismiss, dismissible)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val dismissible = this.dismissible
        when (kind) {
            0 -> {
                val composer = p2 as Composer
                val flags = p3 as Int
                // False only for flags whose bit 0 is 0 and bit 4 is 1, e.g. 16. shouldExecute
                // combines this with bit 0 to decide between composing and skipping.
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    // The title content depends only on dismissible and is wrapped by
                    // rememberLambda under a fixed key.
                    val content: ComposableLambda =
                        ComposableLambdas.rememberLambda(-1128279899, DialogTitleLambda(dismissible, 3), composer)
                    Buttons.button(
                        onDismiss, null, !dismissible, null, null, null, null, null, content, composer,
                        0, 384, 4086
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val composer = p2 as Composer
                val flags = p3 as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(flags and 1, changed)) {
                    val modifier: Modifier = SizeKt.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0f)
                    val shape: CornerShape = ButtonDefaults.shape
                    // The button colors pair a fixed color with the palette's content color, so
                    // the second one follows the current theme.
                    val colors: ButtonColors = ButtonDefaults.colors(
                        GraphicsDefaults.color(4283048739L),
                        (composerImpl.consume(ThemeProvider.LocalPalette) as ColorScheme).contentColor,
                        0L, 0L, 0L, 0L, composer, 252
                    )
                    val label: ComposableLambda = DialogLambdas.buttonLabel
                    Buttons.button(
                        onDismiss, modifier, !dismissible, null, null, colors, null, null, label, composer,
                        48, 384, 3956
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // This branch ignores the composer flags and returns a value, so p1 must be the
                // Modifier to extend.
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                val composerImpl = composer as ComposerImpl
                composerImpl.startReplaceGroup(-196777734)
                val color = (composerImpl.consume(AccentLocals.LocalAccentColors) as AccentColors).accent
                val onDismiss = this.onDismiss
                // Boolean or does not short-circuit, so all three changed calls run on every pass.
                // A new draw block is built when the accent color, onDismiss or dismissible
                // changed, or when nothing was remembered yet.
                val changed = composerImpl.changed(color) or composerImpl.changed(onDismiss) or
                    composerImpl.changed(dismissible)
                var drawBlock = composerImpl.rememberedValue()
                if (changed || drawBlock === ComposerDefaults.Empty) {
                    drawBlock = IndicatorDrawLambda(color, onDismiss, dismissible)
                    composerImpl.updateRememberedValue(drawBlock)
                }
                // The remembered block becomes the drawBehind lambda, and the replace group opened
                // above is closed before the modifier is returned.
                val result: Modifier = DrawModifiers.drawBehind(modifier, drawBlock as Function1<*, *>)
                composerImpl.end(false)
                return result
            }
        }
    }
}
