// Stand-in for Compose's text types under their real names (see i3/r0_2.kt, m3/s_2.kt, t3/k_2.kt).
package androidx.compose.ui.text

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

typealias TextStyle = i3.r0_2

fun TextStyle(
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontFamily: Any? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign = TextAlign.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
): TextStyle = i3.r0_2(color.value.toLong(), fontSize.a, fontWeight, null, fontFamily, letterSpacing.a, textAlign.a, Int.MIN_VALUE, lineHeight.a)

/** AnnotatedString: a text with styled ranges; only its text is shown here. */
class AnnotatedString(val text: String) : CharSequence by text {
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

/** TextLayoutResult: nothing lays text out, so a result is never made. */
class TextLayoutResult
