// Stand-in for Compose's TextStyle (androidx.compose.ui.text.TextStyle is an alias): the style that
// Text is handed. Nothing draws text here, so it only keeps what it is given. Colours and text
// units are the packed longs that Java callers pass; textAlign, textDirection and overflow are ints.
package i3

class r0_2(
    @JvmField val color: Long = 16L,
    @JvmField val fontSize: Long = 0L,
    @JvmField val fontWeight: m3.s_2? = null,
    @JvmField val fontStyle: Any? = null,
    @JvmField val fontFamily: Any? = null,
    @JvmField val letterSpacing: Long = 0L,
    @JvmField val textAlign: Int = Int.MIN_VALUE,
    @JvmField val textDirection: Int = Int.MIN_VALUE,
    @JvmField val lineHeight: Long = 0L,
) {
    /** The paragraph part of the style: its line height is c. */
    class Paragraph(@JvmField val c: Long)

    @JvmField
    val b = Paragraph(lineHeight)

    fun copy(
        color: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(this.color.toULong()),
        fontSize: u3.p_2 = u3.p_2(this.fontSize),
        fontWeight: m3.s_2? = this.fontWeight,
        fontStyle: Any? = this.fontStyle,
        fontFamily: Any? = this.fontFamily,
        letterSpacing: u3.p_2 = u3.p_2(this.letterSpacing),
        textAlign: t3.k_2 = t3.k_2(this.textAlign),
        textDirection: Int = this.textDirection,
        lineHeight: u3.p_2 = u3.p_2(this.lineHeight),
    ) = r0_2(color.value.toLong(), fontSize.a, fontWeight, fontStyle, fontFamily, letterSpacing.a, textAlign.a, textDirection, lineHeight.a)

    val fontSizeUnit: u3.p_2 get() = u3.p_2(fontSize)

    companion object {
        @JvmField
        val Default = r0_2()

        /** copy with defaults, as Java calls it: a zero long or null keeps the style's own value. */
        @JvmStatic
        fun a(
            style: r0_2, color: Long, fontSize: Long, fontWeight: m3.s_2?, fontStyle: Any?, letterSpacing: Long, lineHeight: Long,
            fontFamily: Any?, textAlign: Int, textDirection: Int, lineHeight2: Long, a: Any?, b: Any?, defaults: Int
        ) = r0_2(
            if (color != 0L) color else style.color, if (fontSize != 0L) fontSize else style.fontSize, fontWeight ?: style.fontWeight,
            fontStyle ?: style.fontStyle, fontFamily ?: style.fontFamily, if (letterSpacing != 0L) letterSpacing else style.letterSpacing,
            if (textAlign != 0) textAlign else style.textAlign, if (textDirection != 0) textDirection else style.textDirection,
            if (lineHeight2 != 0L) lineHeight2 else style.lineHeight
        )
    }
}
