// Stand-in for Compose's ImageVector under the copied name that app.ui.IconButtonLambda uses.
package vector

typealias IconPainter = androidx.compose.ui.graphics.vector.ImageVector
