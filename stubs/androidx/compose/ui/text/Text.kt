// Stand-in for Compose's text types under their real names (see i3/r0_2.kt, m3/s_2.kt, t3/k_2.kt).
package androidx.compose.ui.text


typealias TextStyle = i3.r0_2

/** AnnotatedString: a text with styled ranges; only its text is shown here. */
open class AnnotatedString(val text: String) : CharSequence by text {
    override fun toString() = text

    class Builder {
        private val text = StringBuilder()

        fun append(value: String) {
            text.append(value)
        }

        fun append(value: Char) {
            text.append(value)
        }

        fun pushStyle(style: Any): Int = 0

        fun pop() {}

        inline fun <R> withStyle(style: Any, block: Builder.() -> R): R = block()

        fun toAnnotatedString() = AnnotatedString(text.toString())
    }
}

inline fun buildAnnotatedString(builder: AnnotatedString.Builder.() -> Unit): AnnotatedString =
    AnnotatedString.Builder().apply(builder).toAnnotatedString()

/** TextLayoutResult: nothing lays text out, so a result is never made; a made one has no size. */
class TextLayoutResult {
    val size: androidx.compose.ui.unit.IntSize get() = androidx.compose.ui.unit.IntSize(0L)
}
