// Stand-in for the app's copy of TV Material's Text in its compiled form (the same as ui.compose.Text).
package text

object TextLabel {
    fun show(
        text: String, modifier: app.ui.modifier.Modifier?, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?,
        style: i3.r0_2?, composer: Any?, changed: Int, changed1: Int, defaults: Int
    ) = ui.compose.Text(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow, softWrap,
        maxLines, minLines, onTextLayout, style, composer as androidx.compose.runtime.Composer?, changed, changed1, defaults)
}
