// Stand-in for Compose's TextStyle, SpanStyle and ParagraphStyle under the copied names that Java callers
// (the player's speed sheet) construct: a TextStyle is the one text style (i3.r0_2) made from a span
// style's font size and weight and a paragraph style's line height; the other parts are only carried.
// Nothing draws text.
package app.text

/** SpanStyle(brush, alpha, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings, letterSpacing, ...) */
@Suppress("UNUSED_PARAMETER")
class SpanStyle(
    @JvmField val brush: Any?, alpha: Float, @JvmField val fontSize: Long, @JvmField val fontWeight: app.font.TextWeight?,
    fontStyle: Any?, fontSynthesis: Any?, fontFamily: Any?, fontFeatureSettings: String?, @JvmField val letterSpacing: Long,
    baselineShift: Any?, textGeometricTransform: Any?, localeList: Any?, @JvmField val background: Long, textDecoration: Any?,
    shadow: Any?, platformStyle: Any?, drawStyle: Any?,
)

/** ParagraphStyle(textAlign, textDirection, lineHeight, textIndent, platformStyle, lineHeightStyle, lineBreak, hyphens, textMotion) */
@Suppress("UNUSED_PARAMETER")
class ParagraphStyle(
    textAlign: Int, textDirection: Int, @JvmField val lineHeight: Long, textIndent: Any?, platformStyle: Any?, lineHeightStyle: Any?,
    lineBreak: Int, hyphens: Int, textMotion: Any?,
)

/** TextStyle(spanStyle, paragraphStyle, platformStyle), or a copy of one of the typography's styles. */
class TextStyle(style: i3.r0_2) : i3.r0_2(
    style.color, style.fontSize, style.fontWeight, style.fontStyle, style.fontFamily, style.letterSpacing, style.textAlign,
    style.textDirection, style.lineHeight,
) {
    @Suppress("UNUSED_PARAMETER")
    constructor(span: SpanStyle, paragraph: ParagraphStyle, platformStyle: Any?) : this(
        i3.r0_2(fontSize = u3.p_2(span.fontSize), fontWeight = span.fontWeight?.fontWeight, letterSpacing = u3.p_2(span.letterSpacing),
            lineHeight = u3.p_2(paragraph.lineHeight))
    )

    companion object {
        /** TextStyle.Default */
        @JvmField val DEFAULT = TextStyle(i3.r0_2.Default)

        /** copy with defaults, in compiled form (i3.r0_2.a) */
        @JvmStatic
        fun copyWith(
            style: i3.r0_2, color: Long, fontSize: Long, fontWeight: m3.s_2?, fontStyle: Any?, letterSpacing: Long, lineHeight: Long,
            fontFamily: Any?, textAlign: Int, textDirection: Int, lineHeight2: Long, a: Any?, b: Any?, defaults: Int
        ) = i3.r0_2.a(style, color, fontSize, fontWeight, fontStyle, letterSpacing, lineHeight, fontFamily, textAlign, textDirection, lineHeight2, a, b, defaults)
    }
}
