// Stand-in for Compose's Alignment.Horizontal under a copied name: where content of [size] stands in [space].
package align

fun interface RowAlignment {
    fun position(size: Int, space: Int, layoutDirection: androidx.compose.ui.unit.LayoutDirection): Int
}
