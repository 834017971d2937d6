// Stand-in for Compose's BasicTextField and its keyboard options and actions in compiled form under the copied names that
// app/ui/UiContentLambda uses: the one text field stand-in (app.text.input's), its callbacks taken as the Java function types.
package textfield

typealias KeyboardOptions = androidx.compose.foundation.text.KeyboardOptions

/** KeyboardActions(onDone, onGo, defaults) */
@Suppress("UNUSED_PARAMETER")
fun KeyboardActions(onDone: Any?, onGo: Any?, defaults: Int) = androidx.compose.foundation.text.KeyboardActions(onDone as Function1<*, *>?, null, defaults)

object TextFields {
    @JvmStatic
    fun basicTextField(
        value: String, onValueChange: Any?, modifier: app.ui.modifier.Modifier, enabled: Boolean, readOnly: Boolean, textStyle: Any?,
        keyboardOptions: KeyboardOptions, keyboardActions: androidx.compose.foundation.text.KeyboardActions, singleLine: Boolean, maxLines: Int,
        minLines: Int, visualTransformation: Any?, onTextLayout: Any?, interactionSource: Any?, cursorBrush: Any?, decorationBox: Any?,
        composer: androidx.compose.runtime.Composer, changed: Int, changed1: Int, defaults: Int
    ) = app.text.input.TextFields.basicTextField(value, onValueChange as Function1<*, *>, modifier, enabled, readOnly, textStyle, keyboardOptions,
        keyboardActions, singleLine, maxLines, minLines, visualTransformation, onTextLayout, interactionSource, cursorBrush,
        // A remembered composable lambda (r1.s_2) is called with the inner field, the composer and the flags as it is.
        (decorationBox as? r1.s_2)?.let { box -> { inner: Any?, c: Any?, ch: Any? -> box.invoke(inner, c, ch) } } ?: decorationBox as Function3<*, *, *, *>,
        composer, changed, changed1, defaults)
}
