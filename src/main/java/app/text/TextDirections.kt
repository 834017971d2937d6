package app.text

import androidx.compose.ui.text.style.TextDirection
import java.text.Bidi

/** The direction a text reads in, from its own first strong character: right to left for Arabic or Hebrew. */
fun textDirectionFor(text: String): TextDirection =
    if (Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight()) TextDirection.Ltr else TextDirection.Rtl

/** Where a line of text in [direction] sits: at the end for right-to-left text, else at the start. */
fun horizontalAlignmentFor(direction: TextDirection): androidx.compose.ui.Alignment.Horizontal =
    if (direction == TextDirection.Rtl) androidx.compose.ui.Alignment.End else androidx.compose.ui.Alignment.Start

/** The text helpers under the name compiled callers use: [encode] gives a text's direction as a packed TextDirection. */
object StringEncoder {
    @JvmStatic
    fun encode(text: String): Int = textDirectionFor(text).value

    @JvmStatic
    @JvmName("textDirectionFor")
    fun textDirectionFor(text: String): TextDirection = app.text.textDirectionFor(text)
}

/** The same helpers as ActionRowSection calls them: a text's direction (packed) and where its line sits. */
object TextAlignUtils {
    @JvmStatic
    fun textAlignFor(text: String): Int = StringEncoder.encode(text)

    @JvmStatic
    fun toHorizontalAlignment(direction: Int): x1.e_2 = horizontalAlignmentFor(TextDirection(direction)) as x1.e_2
}
