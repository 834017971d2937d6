package app.text

import androidx.compose.ui.text.style.TextDirection
import java.text.Bidi

/** The direction a text reads in, from its own first strong character: right to left for Arabic or Hebrew. */
fun textDirectionFor(text: String): TextDirection =
    if (Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT).baseIsLeftToRight()) TextDirection.Ltr else TextDirection.Rtl
