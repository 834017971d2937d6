// Stand-in for Compose's PaddingValues under the copied name that a tab indicator's clip reads (app.ui.LambdaDispatcher2 kind 9).
package layout

interface Insets {
    fun startPadding(layoutDirection: androidx.compose.ui.unit.LayoutDirection): Float

    fun endPadding(layoutDirection: androidx.compose.ui.unit.LayoutDirection): Float
}
