// Stand-in for Compose's layout names that callers use: ContentScale and the position and size
// callbacks, which never fire since nothing is laid out.
package androidx.compose.ui.layout

import androidx.compose.ui.Modifier
import x1.Plain

typealias ContentScale = v2.l

/** LayoutCoordinates: never made, since nothing is laid out. */
interface LayoutCoordinates {
    /** The bounds of sourceCoordinates in these coordinates. */
    fun localBoundingBoxOf(sourceCoordinates: LayoutCoordinates, clipBounds: Boolean = true): androidx.compose.ui.geometry.Rect

    /** The measured size: nothing is measured, so zero. */
    val size: androidx.compose.ui.unit.IntSize get() = androidx.compose.ui.unit.IntSize(0L)

    /** The coordinates of the parent layout, null at the root. */
    val parentLayoutCoordinates: LayoutCoordinates? get() = null

    /** Whether the layout is still in the tree. */
    val isAttached: Boolean get() = true
}

/** The root's coordinates: the last parent up the chain. */
fun LayoutCoordinates.findRootCoordinates(): LayoutCoordinates {
    var root = this
    while (true) root = root.parentLayoutCoordinates ?: return root
}

fun Modifier.onGloballyPositioned(onGloballyPositioned: (LayoutCoordinates) -> Unit): Modifier = d(Plain("onGloballyPositioned", onGloballyPositioned))

fun Modifier.onSizeChanged(onSizeChanged: (androidx.compose.ui.unit.IntSize) -> Unit): Modifier = d(Plain("onSizeChanged", onSizeChanged))

/** The bounds in the window: the bounds in the root's coordinates. */
fun LayoutCoordinates.boundsInWindow(): androidx.compose.ui.geometry.Rect = findRootCoordinates().localBoundingBoxOf(this)
