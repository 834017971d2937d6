// Stand-in for Compose's VectorPainter (rememberVectorPainter's result): a painter over a vector image; nothing paints.
package androidx.compose.ui.graphics.vector

class VectorPainter(val image: ImageVector) : androidx.compose.ui.graphics.painter.Painter()
