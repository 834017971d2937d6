// Stand-in for Compose text's SpanStyle (j0_2, built by a as compiled code calls its constructor) and
// TextLinkStyles (p0_2) under shortened names: they keep the colour, size and font style given.
package i3

class j0_2(@JvmField val color: Long, @JvmField val fontSize: Long, @JvmField val fontWeight: m3.s_2?, @JvmField val fontStyle: Any?) {
    companion object {
        /** SpanStyle(color, brush, alpha, fontSize, fontWeight, fontStyle, ... background, ...) on top of [base] */
        @JvmStatic
        fun a(
            base: r0_2.Span, color: Long, brush: Any?, alpha: Float, fontSize: Long, fontWeight: m3.s_2?, fontStyle: Any?, synthesis: Any?,
            family: Any?, features: Any?, letterSpacing: Long, baselineShift: Any?, transform: Any?, locales: Any?, background: Long,
            decoration: Any?, shadow: Any?, platformStyle: Any?, drawStyle: Any?,
        ) = j0_2(color, if (fontSize == u3.p_2.c) base.b else fontSize, fontWeight, fontStyle)
    }
}

class p0_2(@JvmField val style: Any?, @JvmField val focused: Any?, @JvmField val hovered: Any?, @JvmField val pressed: Any?)
