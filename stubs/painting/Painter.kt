// Stand-in for Compose's Painter under the copied name that app/ui/UiContentLambda casts to.
package painting

typealias Painter = androidx.compose.ui.graphics.painter.Painter
