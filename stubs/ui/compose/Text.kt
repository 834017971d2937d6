// Stand-in for the app's copies of TV Material's Text: Text in its compiled form, called or rendered,
// or in source form (the same as y5.g2_2.b), and b, a button's label in source form. Both show
// their text to the composer.
package ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

object Text {
    operator fun invoke(
        text: String, modifier: app.ui.modifier.Modifier?, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?,
        style: i3.r0_2?, composer: Composer?, changed: Int, changed1: Int, defaults: Int
    ) = y5.g2_2.b(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults)

    /**
     * The source form takes fewer arguments than TV Material's Text: fontFamily, lineHeight,
     * softWrap, minLines and onTextLayout cannot be set here. They are always passed as null,
     * unspecified (0L), true, 1 and null, and changed and defaults are always 0.
     */
    @Composable
    operator fun invoke(
        text: String,
        modifier: app.ui.modifier.Modifier = x1.n_2.b,
        color: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color.Unspecified,
        fontSize: u3.p_2 = u3.p_2.Unspecified,
        fontWeight: m3.s_2? = null,
        letterSpacing: u3.p_2 = u3.p_2.Unspecified,
        textAlign: t3.k_2? = null,
        overflow: androidx.compose.ui.text.style.TextOverflow = androidx.compose.ui.text.style.TextOverflow.Clip,
        maxLines: Int = Int.MAX_VALUE,
        style: i3.r0_2 = i3.r0_2.Default,
    ) = invoke(text, modifier, color.value.toLong(), fontSize.a, fontWeight, null, letterSpacing.a, textAlign, 0L, overflow.value, true,
        maxLines, 1, null, style, currentComposer, 0, 0, 0)

    fun render(
        text: String, modifier: app.ui.modifier.Modifier?, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?,
        style: i3.r0_2?, composer: Composer?, changed: Int, changed1: Int, defaults: Int
    ) = invoke(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults)

    /** Text under the name app.ui2's compiled workspace calls */
    fun text(
        text: String, modifier: app.ui.modifier.Modifier?, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?,
        style: i3.r0_2?, composer: Composer?, changed: Int, changed1: Int, defaults: Int
    ) = invoke(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults)
}

/** A button's label. */
@Composable
fun b(text: String) = androidx.tv.material3.Text(text)
