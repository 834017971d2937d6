// Stand-in for Compose's text fields and keyboard options. A field shows its value as text and,
// unless it is read-only or disabled, hands onValueChange to the composer (label "text field"), so a driver can type into it; the
// keyboard actions are kept for it too. No keyboard, cursor or drawing.
package androidx.compose.foundation.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

/** KeyboardActionScope */
interface KeyboardActionScope {
    /**
     * The body is empty, unlike Compose, where it performs the default behaviour of the given IME
     * action, such as moving focus.
     */
    fun defaultKeyboardAction(imeAction: ImeAction) {}
}

open class KeyboardActions(
    val onDone: (KeyboardActionScope.() -> Unit)? = null,
    val onGo: (KeyboardActionScope.() -> Unit)? = null,
    val onNext: (KeyboardActionScope.() -> Unit)? = null,
    val onPrevious: (KeyboardActionScope.() -> Unit)? = null,
    val onSearch: (KeyboardActionScope.() -> Unit)? = null,
    val onSend: (KeyboardActionScope.() -> Unit)? = null,
) {
    /** Compiled form: (onDone, onGo ..., defaults). */
    constructor(onDone: Function1<*, *>?, onGo: Function1<*, *>?, defaults: Int) : this(cast(onDone), cast(onGo))

    companion object {
        @Suppress("UNCHECKED_CAST")
        private fun cast(f: Function1<*, *>?) = f as (KeyboardActionScope.() -> Unit)?

        val Default = KeyboardActions()
    }
}

open class KeyboardOptions(
    val capitalization: Int = 0,
    val autoCorrect: Boolean = true,
    val keyboardType: KeyboardType = KeyboardType.Text,
    val imeAction: ImeAction = ImeAction.Default,
    val autoCorrectEnabled: Boolean? = null,
) {
    /** Compiled form: (keyboardType, imeAction, defaults). */
    constructor(keyboardType: Int, imeAction: Int, defaults: Int) : this(0, true, KeyboardType(keyboardType), ImeAction(imeAction))

    companion object {
        val Default = KeyboardOptions()
    }
}

internal fun field(composer: Composer, value: String, onValueChange: (String) -> Unit, modifier: app.ui.modifier.Modifier, keyboardActions: KeyboardActions,
                   decorationBox: (@Composable (innerTextField: @Composable () -> Unit) -> Unit)?, readOnly: Boolean = false) {
    x1.a_2.c(composer, modifier)
    val inner = { composer.show(value) }
    if (decorationBox != null) decorationBox(inner) else inner()
    if (!readOnly) composer.handle("text field", onValueChange)
    keyboardActions.onDone?.let { composer.handle("done", it) }
}

/**
 * Only onDone reaches the composer; textStyle, keyboardOptions, singleLine, line limits and
 * onTextLayout are ignored, unlike Compose's BasicTextField, which applies them.
 */
@Composable
fun BasicTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: app.ui.modifier.Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (Any) -> Unit = {},
    interactionSource: Any? = null,
    cursorBrush: Any? = null,
    decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { it() }
) = field(currentComposer, visualTransformation.filter(value), onValueChange, modifier, if (enabled) keyboardActions else KeyboardActions.Default,
    decorationBox, readOnly || !enabled)
