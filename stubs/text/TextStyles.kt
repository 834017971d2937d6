// Stand-in for Compose's TextStyle.copy in compiled form under the copied name that app/ui/UiContentLambda calls (i3.r0_2.a).
package text

object TextStyle {
    @JvmStatic
    fun copyOf(
        style: i3.r0_2, color: Long, fontSize: Long, fontWeight: m3.s_2?, fontStyle: Any?, letterSpacing: Long, lineHeight: Long,
        fontFamily: Any?, textAlign: Int, textDirection: Int, lineHeight2: Long, a: Any?, b: Any?, defaults: Int
    ) = i3.r0_2.a(style, color, fontSize, fontWeight, fontStyle, letterSpacing, lineHeight, fontFamily, textAlign, textDirection, lineHeight2, a, b, defaults)
}
