// Stand-in for Compose's TextStyle copy with defaults under the copied name that the settings' text
// field card (app.ui.settings.TextFieldCard) and the collection editor's section (copyWith) use: i3.r0_2's
// compiled copy.
package app.text

object TextStyleSpec {
    @JvmStatic
    fun copy(
        style: i3.r0_2, color: Long, fontSize: Long, fontWeight: m3.s_2?, fontStyle: Any?, letterSpacing: Long, lineHeight: Long,
        fontFamily: Any?, textAlign: Int, textDirection: Int, lineHeight2: Long, a: Any?, b: Any?, defaults: Int
    ) = i3.r0_2.a(style, color, fontSize, fontWeight, fontStyle, letterSpacing, lineHeight, fontFamily, textAlign, textDirection, lineHeight2, a, b, defaults)

    @JvmStatic
    fun copyWith(
        style: i3.r0_2, color: Long, fontSize: Long, fontWeight: m3.s_2?, fontStyle: Any?, letterSpacing: Long, lineHeight: Long,
        fontFamily: Any?, textAlign: Int, textDirection: Int, lineHeight2: Long, a: Any?, b: Any?, defaults: Int
    ) = copy(style, color, fontSize, fontWeight, fontStyle, letterSpacing, lineHeight, fontFamily, textAlign, textDirection, lineHeight2, a, b, defaults)
}
