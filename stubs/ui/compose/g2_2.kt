// Stand-in for the app's copy of TV Material's Text in its compiled form under the shortened name
// that ui2's consent dialog calls: the same as y5.g2_2.b.
package ui.compose

object g2_2 {
    @JvmStatic
    fun b(
        text: String, modifier: app.ui.modifier.Modifier?, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?,
        style: i3.r0_2?, composer: androidx.compose.runtime.Composer?, changed: Int, changed1: Int, defaults: Int
    ) = y5.g2_2.b(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults)
}
