// Stand-in for Compose's text style values under their real names.
package androidx.compose.ui.text.style

typealias TextAlign = t3.k_2

@JvmInline
value class TextOverflow(val value: Int) {
    companion object {
        val Clip = TextOverflow(1)
        val Ellipsis = TextOverflow(2)
        val Visible = TextOverflow(3)
    }
}

/**
 * Unlike Compose's TextDirection, this stub lacks ContentOrLtr and ContentOrRtl.
 */
@JvmInline
value class TextDirection(val value: Int) {
    companion object {
        val Ltr = TextDirection(1)
        val Rtl = TextDirection(2)
        val Content = TextDirection(3)
        val Unspecified = TextDirection(Int.MIN_VALUE)
    }
}
