/*
 * Draws a padded box holding one text field that shows the text of key and takes focus through the
 * shape focus requester. Both kinds build the same layout. They differ only in the key handler,
 * done action, change action and decoration lambda they wire in, and in their group keys. The
 * value flag picks the cursor color, and keyboardController is handed to the done action. Each
 * callback is cached in the composer and rebuilt only when the input it captures changes.
 */
package app.ui.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.search.ExportActionLambda
import app.state.lambda.ComposableLambdas
import app.design.tokens.AppColors
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeProvider
import app.graphics.ColorValues
import app.graphics.SolidBrush
import app.input.KeyModifiers
import app.layout.BoxMeasurePolicies
import app.layout.CardScope
import app.layout.PaddingModifiers
import app.platform.DismissCallback
import app.state.Composer
import app.state.ComposerImpl
import app.state.MutableState
import app.state.Updater
import app.text.TextStyleSpec
import app.text.input.KeyboardActionHandlers
import app.text.input.KeyboardConfig
import app.text.input.TextFields
import app.ui.Alignments
import app.ui.ModifierMaterializer
import app.state.UiNodeOps
import app.widgets.TextFieldDecoration
import ui.compose.AppTypography
import ui.compose.ImageTypographyLocal

class TextFieldCard(
	@JvmField val shape: FocusRequester,
	@JvmField val keyboardController: DismissCallback,
	@JvmField val key: MutableState<String>,
	@JvmField val value: MutableState<Boolean>,
	@JvmField val kind: Int
) : Function3<CardScope, Composer, Int, Unit> {
	override operator fun invoke(date: CardScope, composer: Composer, defaultValue: Int) {
		val composerImpl = composer as ComposerImpl
		when (kind) {
			0 -> {
				// A flags value such as 16 makes the second argument false. Whenever shouldExecute
				// returns false, the whole body is skipped to the end of the group.
				if (composerImpl.shouldExecute(defaultValue and 1, (defaultValue and 0x11) != 16)) {
					val verticalPadding = LayoutTokenDefaults.tokens.verticalPadding
					val modifier = Modifier
					// The padding is 14 plus the theme's vertical padding token. The field is
					// later built from the bare Modifier, not from paddedModifier, so the padding
					// applies only to the box.
					val paddedModifier = PaddingModifiers.padding(modifier, 14, verticalPadding)
					val measurePolicy = BoxMeasurePolicies.measurePolicy(Alignments.contentAlignment, false)
					// The key hash, local map and materialized modifier are gathered before the
					// node opens, then written into it by the Updater calls below.
					val hashCode = composerImpl.compoundKeyHash.hashCode()
					val localMap = composerImpl.currentCompositionLocalMap()
					val materialized = ModifierMaterializer.materialize(composer, paddedModifier)
					val factory = UiNodeOps.Constructor
					// Opens the box layout node that holds the text field
					composerImpl.startReusableNode()
					// On the first composition a node is created from the factory; on later passes
					// the existing node is reused. In both cases, the Updater calls after this
					// target that node.
					if (composerImpl.inserting) {
						composerImpl.createNode(factory)
					} else {
						composerImpl.useNode()
					}
					Updater.set(composer, measurePolicy, UiNodeOps.SetMeasurePolicy)
					Updater.set(composer, localMap, UiNodeOps.SetCompositionLocalMap)
					Updater.set(composer, hashCode, UiNodeOps.SetCompositeKeyHash)
					Updater.init(composer, UiNodeOps.OnInit)
					Updater.set(composer, materialized, UiNodeOps.SetModifier)
					val text = key.value
					val focusedModifier = modifier.fillMaxWidth(1.0f).focusRequester(shape)
					// The key handler is a fixed shared function, so it is stored once and never
					// rebuilt.
					var keyHandler = composerImpl.rememberedValue()
					if (keyHandler === Composer.Empty) {
						keyHandler = KotlinFileElement.primaryKeyHandler
						composerImpl.updateRememberedValue(keyHandler)
					}
					val fieldModifier = KeyModifiers.onKey(focusedModifier, keyHandler as Function1<*, *>)
					val keyboardConfig = KeyboardConfig(0, 7, 119)
					// The done action is rebuilt whenever the keyboardController instance changes,
					// so it does not hold an earlier controller.
					val controllerChanged = composerImpl.changed(keyboardController)
					var onDone = composerImpl.rememberedValue()
					if (controllerChanged || onDone === Composer.Empty) {
						onDone = MediaSyncWorker(keyboardController, 0)
						composerImpl.updateRememberedValue(onDone)
					}
					val keyboardActions = KeyboardActionHandlers(onDone as Function1<*, *>, null, 62)
					val typographyLocal = ImageTypographyLocal.local
					val baseStyle = (composerImpl.consume(typographyLocal) as AppTypography).fieldStyle
					val colorsLocal = ThemeProvider.LocalPalette
					// The field style from the typography local is copied with its color replaced
					// by the palette's text color.
					val textStyle = TextStyleSpec.copy(baseStyle, (composerImpl.consume(colorsLocal) as AppColors).textColor, 0L, null, null, 0L, 0L, null, 0, 3, 0L, null, null, 16711678)
					val cursorColor: Long
					// When value.value is true the cursor uses the palette accent; when false it
					// uses the inactive cursor color. Each branch keeps its own replace group key.
					if (value.value) {
						composerImpl.startReplaceGroup(1798500570)
						cursorColor = (composerImpl.consume(colorsLocal) as AppColors).accent
						composerImpl.end(false)
					} else {
						composerImpl.startReplaceGroup(1798502878)
						composerImpl.end(false)
						cursorColor = ColorValues.inactiveCursor
					}
					val cursorBrush = SolidBrush(cursorColor)
					val keyChanged = composerImpl.changed(key)
					var onValueChange = composerImpl.rememberedValue()
					// The change action is rebuilt when the key holder itself changes, so it is
					// always built around the current holder.
					if (keyChanged || onValueChange === Composer.Empty) {
						onValueChange = ExportActionLambda(10, key)
						composerImpl.updateRememberedValue(onValueChange)
					}
					TextFields.basicTextField(text, onValueChange as Function1<*, *>, fieldModifier, false, false, textStyle, keyboardConfig, keyboardActions, true, 0, 0, null, null, null, cursorBrush, ComposableLambdas.rememberComposableLambda(845256912, TextFieldDecoration(8, key), composer), composer, 102236160, 196608, 15896)
					// end(true) closes the node opened by startReusableNode. Without it, the node
					// group would stay open for the siblings that follow.
					composerImpl.end(true)
				} else {
					composerImpl.skipToGroupEnd()
				}
			}
			else -> {
				// This branch has the same layout as kind 0. It is wired to the secondary key
				// handler and to variants 1, 25 and 11 of the done, change and decoration lambdas.
				if (composerImpl.shouldExecute(defaultValue and 1, (defaultValue and 0x11) != 16)) {
					val verticalPadding = LayoutTokenDefaults.tokens.verticalPadding
					val modifier = Modifier
					val paddedModifier = PaddingModifiers.padding(modifier, 14, verticalPadding)
					val measurePolicy = BoxMeasurePolicies.measurePolicy(Alignments.contentAlignment, false)
					val hashCode = composerImpl.compoundKeyHash.hashCode()
					val localMap = composerImpl.currentCompositionLocalMap()
					val materialized = ModifierMaterializer.materialize(composer, paddedModifier)
					val factory = UiNodeOps.Constructor
					// Opens the box layout node that holds the text field
					composerImpl.startReusableNode()
					if (composerImpl.inserting) {
						composerImpl.createNode(factory)
					} else {
						composerImpl.useNode()
					}
					Updater.set(composer, measurePolicy, UiNodeOps.SetMeasurePolicy)
					Updater.set(composer, localMap, UiNodeOps.SetCompositionLocalMap)
					Updater.set(composer, hashCode, UiNodeOps.SetCompositeKeyHash)
					Updater.init(composer, UiNodeOps.OnInit)
					Updater.set(composer, materialized, UiNodeOps.SetModifier)
					val text = key.value
					val focusedModifier = modifier.fillMaxWidth(1.0f).focusRequester(shape)
					var keyHandler = composerImpl.rememberedValue()
					if (keyHandler === Composer.Empty) {
						keyHandler = KotlinFileElement.secondaryKeyHandler
						composerImpl.updateRememberedValue(keyHandler)
					}
					val fieldModifier = KeyModifiers.onKey(focusedModifier, keyHandler as Function1<*, *>)
					val keyboardConfig = KeyboardConfig(0, 7, 119)
					val controllerChanged = composerImpl.changed(keyboardController)
					var onDone = composerImpl.rememberedValue()
					if (controllerChanged || onDone === Composer.Empty) {
						onDone = MediaSyncWorker(keyboardController, 1)
						composerImpl.updateRememberedValue(onDone)
					}
					val keyboardActions = KeyboardActionHandlers(onDone as Function1<*, *>, null, 62)
					val typographyLocal = ImageTypographyLocal.local
					val baseStyle = (composerImpl.consume(typographyLocal) as AppTypography).fieldStyle
					val colorsLocal = ThemeProvider.LocalPalette
					val textStyle = TextStyleSpec.copy(baseStyle, (composerImpl.consume(colorsLocal) as AppColors).textColor, 0L, null, null, 0L, 0L, null, 0, 3, 0L, null, null, 16711678)
					val cursorColor: Long
					// The cursor color rule matches kind 0, under different group keys.
					if (value.value) {
						composerImpl.startReplaceGroup(-174017821)
						cursorColor = (composerImpl.consume(colorsLocal) as AppColors).accent
						composerImpl.end(false)
					} else {
						composerImpl.startReplaceGroup(-174015513)
						composerImpl.end(false)
						cursorColor = ColorValues.inactiveCursor
					}
					val cursorBrush = SolidBrush(cursorColor)
					val keyChanged = composerImpl.changed(key)
					var onValueChange = composerImpl.rememberedValue()
					if (keyChanged || onValueChange === Composer.Empty) {
						// Variant 25 is built around the same key holder as variant 10 above, but
						// it lives in its own remembered slot in this branch.
						onValueChange = ExportActionLambda(25, key)
						composerImpl.updateRememberedValue(onValueChange)
					}
					TextFields.basicTextField(text, onValueChange as Function1<*, *>, fieldModifier, false, false, textStyle, keyboardConfig, keyboardActions, true, 0, 0, null, null, null, cursorBrush, ComposableLambdas.rememberComposableLambda(1423291289, TextFieldDecoration(11, key), composer), composer, 102236160, 196608, 15896)
					// Closes this branch's box node, matching its startReusableNode.
					composerImpl.end(true)
				} else {
					composerImpl.skipToGroupEnd()
				}
			}
		}
	}
}
