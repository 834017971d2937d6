// Stand-in for Compose's Painter under the copied name that app.ui.IconButtonLambda uses.
package graphics

typealias IconGraphic = androidx.compose.ui.graphics.painter.Painter
