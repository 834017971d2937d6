// Stand-in for the app's copies of TV Material's Text: Text in its compiled form, called or rendered
// (the same as y5.g2_2.b), and b, a button's label in source form. Both show their text to the composer.
package ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

fun Text(
    text: String, modifier: app.ui.modifier.Modifier?, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
    textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?,
    style: i3.r0_2?, composer: Composer?, changed: Int, changed1: Int, defaults: Int
) = y5.g2_2.b(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow, softWrap,
    maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults)

/** A button's label. */
@Composable
fun b(text: String) = androidx.tv.material3.Text(text)
