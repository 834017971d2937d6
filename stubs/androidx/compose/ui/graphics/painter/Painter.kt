// Stand-in for Compose's Painter and ColorPainter (see j2/a_2.kt); nothing paints.
package androidx.compose.ui.graphics.painter

typealias Painter = j2.a_2

class ColorPainter(val color: androidx.compose.ui.graphics.Color) : j2.a_2()

/** ColorPainter over a colour as compiled callers hand it, packed in a Long. */
fun ColorPainter(color: Long): ColorPainter = ColorPainter(androidx.compose.ui.graphics.Color(color.toULong()))
