// Stand-in for Compose's TextStyle (androidx.compose.ui.text.TextStyle is an alias): the style that
// Text is handed. Nothing draws text here, so it only keeps what it is given. Compiled callers see
// its span part (a, whose b is the font size) and paragraph part (b, whose c is the line height) as
// packed longs, and copy it through a(...).
package i3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDirection
import u3.p_2

open class r0_2(
    val color: Color = Color.Unspecified,
    val fontSize: p_2 = p_2.Unspecified,
    val fontWeight: m3.s_2? = null,
    val fontStyle: Any? = null,
    val fontFamily: Any? = null,
    val letterSpacing: p_2 = p_2.Unspecified,
    val textAlign: t3.k_2? = null,
    val textDirection: TextDirection? = null,
    val lineHeight: p_2 = p_2.Unspecified,
) {
    /** The span part of the style: its font size is b. */
    class Span(@JvmField val b: Long)

    /** The paragraph part of the style: its line height is c. */
    class Paragraph(@JvmField val c: Long)

    /** TextStyle(spanStyle, paragraphStyle) */
    constructor(span: j0_2, paragraph: Paragraph) : this(
        if (span.color != e2.z_2.l) Color(span.color.toULong()) else Color.Unspecified, p_2(span.fontSize), span.fontWeight,
        span.fontStyle, lineHeight = p_2(paragraph.c),
    )

    @JvmField
    val a = Span(fontSize.a)

    @JvmField
    val b = Paragraph(lineHeight.a)

    fun copy(
        color: Color = this.color,
        fontSize: p_2 = this.fontSize,
        fontWeight: m3.s_2? = this.fontWeight,
        fontStyle: Any? = this.fontStyle,
        fontFamily: Any? = this.fontFamily,
        letterSpacing: p_2 = this.letterSpacing,
        textAlign: t3.k_2? = this.textAlign,
        textDirection: TextDirection? = this.textDirection,
        lineHeight: p_2 = this.lineHeight,
    ) = r0_2(color, fontSize, fontWeight, fontStyle, fontFamily, letterSpacing, textAlign, textDirection, lineHeight)

    /** merge: the other style's specified values over this one's */
    fun d(other: r0_2?): r0_2 = if (other == null) this else r0_2(
        if (other.color != Color.Unspecified) other.color else color,
        if (other.fontSize != p_2.Unspecified) other.fontSize else fontSize,
        other.fontWeight ?: fontWeight, other.fontStyle ?: fontStyle, other.fontFamily ?: fontFamily,
        if (other.letterSpacing != p_2.Unspecified) other.letterSpacing else letterSpacing,
        other.textAlign ?: textAlign, other.textDirection ?: textDirection,
        if (other.lineHeight != p_2.Unspecified) other.lineHeight else lineHeight,
    )

    companion object {
        @JvmField
        val Default = r0_2()

        /** copy with defaults, as compiled callers call it: a zero long, zero int or null keeps the style's own value. */
        @JvmStatic
        fun a(
            style: r0_2, color: Long, fontSize: Long, fontWeight: m3.s_2?, fontStyle: Any?, letterSpacing: Long, lineHeight: Long,
            fontFamily: Any?, textAlign: Int, textDirection: Int, lineHeight2: Long, a: Any?, b: Any?, defaults: Int
        ) = r0_2(
            if (color != 0L) Color(color.toULong()) else style.color, if (fontSize != 0L) p_2(fontSize) else style.fontSize,
            fontWeight ?: style.fontWeight, fontStyle ?: style.fontStyle, fontFamily ?: style.fontFamily,
            if (letterSpacing != 0L) p_2(letterSpacing) else style.letterSpacing, if (textAlign != 0) t3.k_2(textAlign) else style.textAlign,
            if (textDirection != 0) TextDirection(textDirection) else style.textDirection,
            if (lineHeight2 != 0L) p_2(lineHeight2) else style.lineHeight
        )
    }
}
