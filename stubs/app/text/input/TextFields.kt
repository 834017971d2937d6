// Stand-in for Compose's BasicTextField in compiled form, its keyboard options and actions under the
// copied names that the settings' text field card (app.ui.settings.TextFieldCard) uses, handed on to
// the one text field stand-in (androidx.compose.foundation.text): the value, its change, the keyboard
// actions and the decoration box, which runs with the inner field. No keyboard, cursor or drawing.
package app.text.input

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions

typealias KeyboardConfig = KeyboardOptions

typealias KeyboardActionHandlers = KeyboardActions

object TextFields {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun basicTextField(
        value: String, onValueChange: Function1<*, *>, modifier: app.ui.modifier.Modifier, enabled: Boolean, readOnly: Boolean,
        textStyle: Any?, keyboardOptions: KeyboardOptions, keyboardActions: KeyboardActions, singleLine: Boolean, maxLines: Int,
        minLines: Int, visualTransformation: Any?, onTextLayout: Any?, interactionSource: Any?, cursorBrush: Any?,
        decorationBox: Function3<*, *, *, *>, composer: androidx.compose.runtime.Composer, changed: Int, changed1: Int, defaults: Int
    ) = BasicTextField(value, onValueChange as (String) -> Unit, modifier, keyboardOptions = keyboardOptions, keyboardActions = keyboardActions,
        singleLine = singleLine, decorationBox = { inner -> (decorationBox as Function3<Any?, Any?, Any?, Any?>)(inner, composer, 6) })
}
