/*
 * Computes a vertical popup position by lining up a point of the menu with a point of the anchor
 * and adding offset.
 */
package app.ui2

import u3.IntRect

class VerticalMenuOffset(
    val menuAlignment: x1.h_2,
    val anchorAlignment: x1.h_2,
    val offset: Int,
) : ByteSkipper {
    override fun read(anchorBounds: IntRect, windowSize: Long, menuHeight: Int): Int {
        val anchorHeight: Int = anchorBounds.b()
        // Unlike the horizontal version there is no layout direction here, so offset is never
        // negated; with anchorBounds.b at 300, anchor alignment 50, menu alignment 0 and offset 8,
        // the result is 358.
        return anchorBounds.b +
                anchorAlignment.a(0, anchorHeight) +
                -menuAlignment.a(0, menuHeight) +
                offset
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalMenuOffset) return false
        return menuAlignment == other.menuAlignment && anchorAlignment == other.anchorAlignment && offset == other.offset
    }

    override fun hashCode(): Int {
        var result = menuAlignment.a.hashCode()
        result = 31 * result + anchorAlignment.a.hashCode()
        result = 31 * result + offset.hashCode()
        return result
    }

    override fun toString(): String =
        "Vertical(menuAlignment=$menuAlignment, anchorAlignment=$anchorAlignment, offset=$offset)"
}
