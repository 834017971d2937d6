// Stand-in for Compose's BasicTextField in compiled form (m0.j_2.a), its keyboard options (m0.w0_2) and actions
// (m0.v0_2) under their obfuscated names, as app.search.MultiLambda kind 6 calls them: handed on to the one text
// field stand-in (app.text.input.TextFields).
package m0

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions

/** KeyboardOptions(keyboardType, imeAction, defaults) */
class w0_2(keyboardType: Int, imeAction: Int, defaults: Int) : KeyboardOptions(keyboardType, imeAction, defaults)

/** KeyboardActions(onDone, onGo, defaults) */
class v0_2(onDone: Function1<*, *>?, onGo: Function1<*, *>?, defaults: Int) : KeyboardActions(onDone, onGo, defaults)

object j_2 {
    @JvmStatic
    fun a(
        value: String, onValueChange: Function1<*, *>, modifier: x1.q_2, enabled: Boolean, readOnly: Boolean,
        textStyle: Any?, keyboardOptions: KeyboardOptions, keyboardActions: KeyboardActions, singleLine: Boolean, maxLines: Int,
        minLines: Int, visualTransformation: Any?, onTextLayout: Any?, interactionSource: Any?, cursorBrush: Any?,
        decorationBox: r1.s_2, composer: h1.o_2, changed: Int, changed1: Int, defaults: Int
    ) = app.text.input.TextFields.basicTextField(
        value, onValueChange, modifier, enabled, readOnly, textStyle, keyboardOptions, keyboardActions, singleLine, maxLines, minLines,
        visualTransformation, onTextLayout, interactionSource, cursorBrush,
        { inner: Any?, c: Any?, ch: Any? -> decorationBox.invoke(inner, c, ch) }, composer as androidx.compose.runtime.Composer,
        changed, changed1, defaults
    )
}
