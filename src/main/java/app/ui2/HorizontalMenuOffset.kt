/*
 * Computes a horizontal popup position by lining up a point of the menu with a point of the
 * anchor, then shifting the result by offset.
 */
package app.ui2

import u3.IntRect
import u3.LayoutDirection

class HorizontalMenuOffset(
    val menuAlignment: x1.g_2,
    val anchorAlignment: x1.g_2,
    val offset: Int,
) : ByteReader {
    override fun read(anchorBounds: IntRect, windowSize: Long, menuWidth: Int, layoutDirection: LayoutDirection): Int {
        val anchorWidth: Int = anchorBounds.d()
        val anchorPosition: Int = anchorAlignment.a(0, anchorWidth, layoutDirection)
        val menuPosition: Int = -menuAlignment.a(0, menuWidth, layoutDirection)
        // The offset is mirrored for every direction other than Ltr; with anchorBounds.a at 100,
        // anchor alignment 200, menu alignment 300 and offset 16, Ltr gives 100 + 200 - 300 + 16 =
        // 16 and Rtl gives -16.
        val directedOffset: Int = if (layoutDirection != LayoutDirection.Ltr) -offset else offset
        return anchorBounds.a + anchorPosition + menuPosition + directedOffset
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalMenuOffset) return false
        return menuAlignment == other.menuAlignment && anchorAlignment == other.anchorAlignment && offset == other.offset
    }

    override fun hashCode(): Int {
        var result = menuAlignment.a.hashCode()
        result = 31 * result + anchorAlignment.a.hashCode()
        result = 31 * result + offset.hashCode()
        return result
    }

    override fun toString(): String =
        "Horizontal(menuAlignment=$menuAlignment, anchorAlignment=$anchorAlignment, offset=$offset)"
}
