// Stand-in for Compose's Shape under the copied name that app.ui.ItemsContentLambda uses.
package shape

typealias ShapeSpec = androidx.compose.ui.graphics.Shape
