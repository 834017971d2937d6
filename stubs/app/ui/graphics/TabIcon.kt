// Stand-in for a tab's icon (Compose's ImageVector) as the compiled settings tab row names it (RowItemComposable).
package app.ui.graphics

class TabIcon(val vector: androidx.compose.ui.graphics.vector.ImageVector)
