// Stand-in for TV Material's Text in compiled form under the app's copied name (see y5.g2_2).
package widgets

object TextViews {
    @JvmStatic
    fun text(
        text: String, modifier: app.ui.modifier.Modifier?, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?,
        style: i3.r0_2?, composer: androidx.compose.runtime.Composer?, changed: Int, changed1: Int, defaults: Int
    ) = y5.g2_2.b(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines,
        onTextLayout, style, composer, changed, changed1, defaults)
}
