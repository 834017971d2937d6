/*
 * A composable that draws text with a marquee on one line while focused, and on up to two lines
 * otherwise. It provides the text's own layout direction to its content when that direction
 * differs from the surrounding one. Change tracking packs one bit group per parameter into changed
 * and dirty, and the body is skipped only when every group reads as unchanged. The detected
 * direction is remembered and is recomputed only when the text changes.
 */
package app.ui5

import app.state.lambda.ComposableLambdas
import layout.ContentWrapperLambda
import marquee.TextMarquee
import modifier.ModifierChain
import app.ui.modifier.ModifierCompanion
import platform.UiLocals
import runtime.ComposerApi
import app.state.ComposerImpl
import runtime.CompositionHelpers
import runtime.RememberSentinel
import text.StyleSpec
import text.TextDirections
import unit.LayoutDir

object StyledText {
    /** Passed to [TextMarquee.apply] while the text is focused. */
    @JvmField
    val textSize = 45f

    /**
     * Draws [text]; when the layout direction detected from [text] differs from the current one,
     * the detected direction is provided to the content.
     */
    @JvmStatic
    fun DrawStyledText(
        text: String,
        focusedHasFocus: Boolean,
        style: StyleSpec,
        modifier: ModifierChain?,
        color: Long,
        composer: ComposerApi,
        changed: Int,
        defaults: Int,
    ) {
        val composerImpl = composer as ComposerImpl
        composerImpl.startRestartGroup(139631795)
        // When the caller leaves the text bits at 0, text is compared with the previous
        // composition: 4 means changed and 2 means same, so changed=0 with new text gives dirty=4.
        var dirty = if ((changed and 6) == 0) {
            (if (composerImpl.changed(text)) 4 else 2) or changed
        } else {
            changed
        }
        // The focus (0x30) and style (0x180) groups follow the same rule, using 32/16 and 256/128
        // as their changed/same values.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.changedBoolean(focusedHasFocus)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.changed(style)) 256 else 128)
        }
        val modifierDefault = defaults and 8
        var currentModifier = modifier
        // When bit 8 of defaults is set, the modifier group is marked 0xc00, and the modifier is
        // replaced by ModifierCompanion.instance inside the body.
        if (modifierDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composerImpl.changed(modifier)) 2048 else 1024)
        }
        // After the color group (16384/8192), 0x30000 is always set, so the sixth group always
        // reads as unchanged and never prevents skipping.
        val dirtyAll = (if ((changed and 0x6000) == 0) {
            dirty or (if (composerImpl.changedLong(color)) 16384 else 8192)
        } else {
            dirty
        }) or 0x30000
        // Skipping requires dirtyAll masked by 0x12493 to equal 0x12492, meaning bit 0 is clear
        // and each group's "same" bit is set, which happens when all five parameters are
        // unchanged.
        if (composerImpl.shouldExecute(dirtyAll and 1, (0x12493 and dirtyAll) != 74898)) {
            if (modifierDefault != 0) {
                currentModifier = ModifierCompanion.instance
            }
            val localDirection = UiLocals.layoutDirection
            val currentDirection = composerImpl.consume(localDirection) as LayoutDir?
            val textChanged = (dirtyAll and 0xe) == 4
            var remembered = composerImpl.rememberedValue()
            if (textChanged || remembered === RememberSentinel.empty) {
                remembered = TextDirections.detect(text)
                composerImpl.updateRememberedValue(remembered)
            }
            val textDirection = remembered as LayoutDir?
            val directionDiffers = textDirection !== currentDirection
            val styledModifier = if (focusedHasFocus) {
                // Only the focused state gets the marquee, which is given textSize along with the
                // fixed arguments 3, null and 30.
                TextMarquee.apply(currentModifier, 3, null, textSize, 30)
            } else {
                currentModifier
            }
            val maxLines = if (focusedHasFocus) 1 else 2
            val textContent = ComposableLambdas.remember(
                -522130700,
                StyledTextContent(text, styledModifier, color, maxLines, style),
                composerImpl,
            )
            // Only when the directions differ is the content wrapped in a provider of the detected
            // direction; otherwise it is invoked directly with flags 6.
            if (directionDiffers) {
                composerImpl.startReplaceableGroup(-2051532104)
                CompositionHelpers.provide(
                    localDirection.provides(textDirection),
                    ComposableLambdas.remember(-1348659570, ContentWrapperLambda(textContent, 2, 0.toByte()), composerImpl),
                    composerImpl,
                    56,
                )
                composerImpl.endGroup(false)
            } else {
                composerImpl.startReplaceableGroup(-2051411018)
                textContent.invoke(composerImpl, 6)
                composerImpl.endGroup(false)
            }
        } else {
            composerImpl.skipToGroupEnd()
        }
        // The restart block reuses the original changed and defaults values and currentModifier,
        // which holds the resolved default only when the body ran.
        composerImpl.endRestartGroup()?.block =
            StyledTextRestart(text, focusedHasFocus, style, currentModifier, color, changed, defaults)
    }
}
