// Stand-in for TV Material's navigation drawer under the app's copied names: its state and value
// (y5's), the scope its content gets, and Text (y5.g2_2).
package app.drawer

typealias DrawerState = y5.g0_2
typealias DrawerValue = ui.compose.ChannelState
typealias DrawerScope = e0.z1_2

object Texts {
    /** Text with all its parameters */
    @JvmStatic
    fun label(
        text: String, modifier: app.ui.modifier.Modifier?, color: Long, fontSize: Long, fontWeight: Any?, fontFamily: Any?, letterSpacing: Long,
        textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Any?,
        style: i3.r0_2?, composer: androidx.compose.runtime.Composer?, changed: Int, changed1: Int, defaults: Int
    ) = y5.g2_2.b(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines,
        onTextLayout, style, composer, changed, changed1, defaults)
}
