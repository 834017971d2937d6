// Stand-in for TV Material under the app's copied names in package material: Text in compiled form
// (TextComposables.text, Texts.Text), Button (Buttons), its defaults and Border, the same as y5's.
package material

import androidx.compose.runtime.Composer

object TextComposables {
    @JvmStatic
    fun text(
        text: String, modifier: app.ui.modifier.Modifier?, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?,
        style: i3.r0_2?, composer: Composer?, changed: Int, changed1: Int, defaults: Int
    ) = y5.g2_2.b(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults)
}

object Texts {
    @JvmStatic
    fun Text(
        text: String, modifier: app.ui.modifier.Modifier?, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?,
        style: i3.r0_2?, composer: Composer?, changed: Int, changed1: Int, defaults: Int
    ) = TextComposables.text(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow,
        softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults)
}

typealias Border = y5.c_2

object ButtonDefaults {
    @JvmStatic
    fun shape(shape: Any?, composer: Composer?, defaults: Int) = y5.g_2.d(shape, defaults)

    @JvmStatic
    fun colors(container: Long, content: Long, focusedContainer: Long, focusedContent: Long, a: Long, b: Long, composer: Composer?, defaults: Int) =
        y5.g_2.b(container, content, focusedContainer, focusedContent, a, b, composer, defaults)

    /** colors(container, content, focusedContainer, focusedContent) in compiled form */
    @JvmStatic
    fun colors(container: Long, content: Long, focusedContainer: Long, focusedContent: Long, composer: Composer?, changed: Int, defaults: Int) =
        colors(container, content, focusedContainer, focusedContent, 0L, 0L, composer, defaults)

    @JvmStatic
    fun border(border: y5.c_2?, focusedBorder: y5.c_2?, composer: Composer?, defaults: Int) = y5.g_2.a(border, focusedBorder, composer, defaults)
}

object Buttons {
    /** Button */
    @JvmStatic
    fun button(
        onClick: Function0<*>?, modifier: app.ui.modifier.Modifier?, enabled: Boolean, scale: Any?, shape: Any?, colors: Any?, border: Any?,
        contentPadding: Any?, content: Any?, composer: Composer?, changed: Int, changed1: Int, defaults: Int
    ) = y5.i1_2.a(onClick, modifier, enabled, scale, shape, colors, border, contentPadding, content, composer, changed, changed1, defaults)

    /** Button with its long-click, elevation and glow slots */
    @JvmStatic
    fun Button(
        onClick: Function0<*>?, modifier: app.ui.modifier.Modifier?, onLongClick: Any?, enabled: Boolean, tonalElevation: Float, shape: Any?,
        colors: Any?, scale: Any?, border: Any?, glow: Any?, contentPadding: Any?, content: Any?, composer: Composer?, changed: Int,
        changed1: Int, defaults: Int
    ) = x1.Slots.clickable(composer, modifier, onClick, enabled || defaults and 8 != 0, onLongClick) {
        // Only the click, long click, enabled flag and content reach the composition here; shape,
        // colours, scale, border, glow, padding and elevation are dropped. TV Material's Button
        // draws its surface with all of these.
        x1.Slots.scoped(content, e0.z1_2.a, composer)
    }
}

/** Icon(imageVector, contentDescription, tint) as the copied voice search icon calls it; the tint a packed colour or a Color. */
@androidx.compose.runtime.Composable
fun Icon(imageVector: k2.e_2, contentDescription: String?, modifier: app.ui.modifier.Modifier? = null, tint: Any) =
    y5.n0_2.b(imageVector, contentDescription, modifier, (tint as? androidx.compose.ui.graphics.Color)?.value?.toLong() ?: tint as Long,
        androidx.compose.runtime.currentComposer, 0, 0)

/** Icon under another copied name (app.material's) */
typealias IconComposables = app.material.IconComposables
