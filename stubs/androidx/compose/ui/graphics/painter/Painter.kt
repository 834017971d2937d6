// Stand-in for Compose's Painter and ColorPainter; nothing paints.
package androidx.compose.ui.graphics.painter

abstract class Painter

class ColorPainter(val color: androidx.compose.ui.graphics.Color) : Painter()
