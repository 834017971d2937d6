// Stand-in for Material 3 under its real names: the same Text, buttons, cards, icons, theme and
// typography as TV Material's stand-in (androidx.tv.material3), plus a text field, a progress
// indicator and a dropdown menu (its content shows while expanded, and Back then asks it to close).
package androidx.compose.material3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

typealias MaterialTheme = androidx.tv.material3.MaterialTheme
typealias ButtonDefaults = androidx.tv.material3.ButtonDefaults
/**
 * CardDefaults is the same object as ButtonDefaults here, whereas Material 3 has a separate
 * CardDefaults object.
 */
typealias CardDefaults = androidx.tv.material3.ButtonDefaults

@Composable
fun Text(
    text: String,
    modifier: app.ui.modifier.Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: androidx.compose.ui.unit.TextUnit = androidx.compose.ui.unit.TextUnit.Unspecified,
    fontWeight: androidx.compose.ui.text.font.FontWeight? = null,
    textAlign: androidx.compose.ui.text.style.TextAlign? = null,
    overflow: androidx.compose.ui.text.style.TextOverflow = androidx.compose.ui.text.style.TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = TextStyle.Default,
) = androidx.tv.material3.Text(text, modifier, color, fontSize, fontWeight = fontWeight, textAlign = textAlign, overflow = overflow,
    maxLines = maxLines, style = style)

/**
 * shape, colors and border are ignored here, while Material 3's Button draws with them.
 */
@Composable
fun Button(onClick: () -> Unit, modifier: app.ui.modifier.Modifier = Modifier, enabled: Boolean = true, shape: Any? = null, colors: Any? = null,
           border: Any? = null, content: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit) =
    androidx.tv.material3.Button(onClick, modifier, enabled = enabled, content = content)

@Composable
fun Card(modifier: app.ui.modifier.Modifier = Modifier, shape: Any? = null, colors: Any? = null, content: @Composable ColumnScope.() -> Unit) =
    x1.Slots.clickable(currentComposer, modifier, null, true) { e0.b0.a.content() }

@Composable
fun Icon(imageVector: androidx.compose.ui.graphics.vector.ImageVector, contentDescription: String?, modifier: app.ui.modifier.Modifier = Modifier,
         tint: Color = Color.Unspecified) = androidx.tv.material3.Icon(imageVector, contentDescription, modifier, tint)

/**
 * color and strokeWidth are ignored here, while Material 3 draws the indicator in that color and
 * width.
 */
@Composable
fun CircularProgressIndicator(modifier: app.ui.modifier.Modifier = Modifier, color: Color = Color.Unspecified, strokeWidth: Float = 4f) =
    x1.a_2.c(currentComposer, modifier)

@Composable
fun OutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: app.ui.modifier.Modifier = Modifier,
    enabled: Boolean = true,
    label: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    singleLine: Boolean = false,
    textStyle: TextStyle = TextStyle.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    colors: Any? = null,
    minLines: Int = 1,
    shape: Any? = null,
) {
    // The label is composed ahead of the field here rather than inside its outline, and
    // placeholder, colors, minLines and shape are ignored, whereas Material 3 shows the
    // placeholder while the field is empty.
    label?.invoke()
    androidx.compose.foundation.text.BasicTextField(value, onValueChange, modifier, enabled, singleLine = singleLine,
        textStyle = textStyle, keyboardOptions = keyboardOptions, keyboardActions = keyboardActions, visualTransformation = visualTransformation)
}

@Composable
fun DropdownMenu(expanded: Boolean, onDismissRequest: () -> Unit, modifier: app.ui.modifier.Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    if (expanded) {
        x1.Slots.clickable(currentComposer, modifier, null, true) { e0.b0.a.content() }
        androidx.activity.compose.BackHandler(onBack = onDismissRequest)
    }
}

/**
 * shape, containerColor, tonalElevation, shadowElevation and border are dropped here, whereas
 * Material 3's menu surface uses them.
 */
@Composable
fun DropdownMenu(
    expanded: Boolean, onDismissRequest: () -> Unit, modifier: app.ui.modifier.Modifier = Modifier, shape: Any? = null,
    containerColor: Any? = null, tonalElevation: Any? = null, shadowElevation: Any? = null, border: Any? = null,
    content: @Composable ColumnScope.() -> Unit,
) = DropdownMenu(expanded, onDismissRequest, modifier, content)
