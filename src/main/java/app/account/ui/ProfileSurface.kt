/*
 * Renders a single-line text field whose focus handling, IME actions and cursor all depend on the
 * shared isFocused flag. Focus changes go through a KeyboardDismissAction built around isFocused.
 * Both the Done and Next IME actions run a KeyboardActionHandler, which calls onDone, sets
 * isFocused to false and hides the keyboard. The cursor brush reads isFocused on each composition,
 * and the decoration box is a ContentSlotLambda built from value and placeholder.
 */
package app.account.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDirection
import androidx.tv.material3.MaterialTheme
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.ThemeProvider
import app.library.ui.KeyboardDismissAction
import ui2.ContentSlotLambda

// Surface content: a single-line text field with a placeholder; the cursor is only drawn while focused.
@Composable
fun BoxScope.ProfileSurface(
	focusRequester: FocusRequester,
	keyboardController: SoftwareKeyboardController?,
	keyboardType: KeyboardType,
	imeAction: ImeAction,
	onDone: () -> Unit,
	isPassword: Boolean,
	value: String,
	onValueChange: (String) -> Unit,
	isFocused: MutableState<Boolean>,
	placeholder: String,
) {
	// The focusRequester is attached after padding, so the caller's requester can move focus into
	// this field from outside.
	val shape = Modifier.fillMaxWidth().padding(start = LayoutTokenDefaults.tokens.fieldPadding)
		.focusRequester(focusRequester)
	// Keyed only on keyboardController, so the focus handler is rebuilt when the controller
	// changes and reused across other recompositions.
	val focusHandler = remember(keyboardController) { KeyboardDismissAction(keyboardController, isFocused as app.state.MutableState<Boolean>, 3) }
	val modifier = shape.onFocusChanged(focusHandler as (FocusState) -> Unit)
	val keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction)

	// Both handlers are kept until onDone or keyboardController changes. Kinds 0 and 1 take the
	// same path in KeyboardActionHandler.
	val arrowRight = remember(onDone, keyboardController) { KeyboardActionHandler(onDone, keyboardController, isFocused, 0) }
	val select = remember(onDone, keyboardController) { KeyboardActionHandler(onDone, keyboardController, isFocused, 1) }
	// Done and Next both end editing the same way: onDone runs, isFocused becomes false and the
	// keyboard hides.
	val keyboardActions = KeyboardActions(onDone = arrowRight as KeyboardActionScope.() -> Unit, onNext = select as KeyboardActionScope.() -> Unit)

	val mergedStyle = MaterialTheme.typography.bodyMedium.copy(
		color = ThemeProvider.LocalPalette.current.text,
		textDirection = TextDirection.Content
	)
	// Reading isFocused.value here ties the cursor colour to focus. A focused field gets the
	// palette accent and an unfocused one gets Transparent, so no cursor is drawn.
	val selected1 = if (isFocused.value) ThemeProvider.LocalPalette.current.accent else Color.Transparent
	val text = SolidColor(selected1)
	// With isPassword true only the display is masked; onValueChange still receives the typed
	// characters.
	val trailingColor = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None
	val composableLambda = rememberComposableLambda(-941741078, true, ContentSlotLambda(value, placeholder, 2))
	BasicTextField(
		value = value,
		onValueChange = onValueChange,
		modifier = modifier,
		textStyle = mergedStyle,
		keyboardOptions = keyboardOptions,
		keyboardActions = keyboardActions,
		singleLine = true,
		visualTransformation = trailingColor,
		cursorBrush = text,
		decorationBox = composableLambda as @Composable (@Composable () -> Unit) -> Unit
	)
}
