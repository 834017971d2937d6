// Stand-in for a Compose Painter under the name the library's restart block imports (Java needs a class; nothing paints).
package app.ui.graphics

abstract class IconPainter : androidx.compose.ui.graphics.painter.Painter()
