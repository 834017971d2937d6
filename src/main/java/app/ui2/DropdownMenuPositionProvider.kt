/*
 * Places a dropdown popup next to its anchor. The constructor unpacks the two offset components
 * from contentOffset and builds fixed candidate calculators: horizontal ones that line up menu and
 * anchor, and vertical ones likewise. calculatePosition tries the horizontal and then the vertical
 * candidates in order and takes the first that fits inside the window. It then packs x and y into
 * one Long, reports the result through onPositionCalculated and returns it.
 */
package app.ui2

import app.library.ui.FieldUpdateLambda
import e1.DimensionConstants
import n9.PreferenceKeys
import u3.Density
import u3.DpOffset
import u3.IntRect
import u3.LayoutDirection
import y3.PopupPositionProvider

class DropdownMenuPositionProvider(
    val contentOffset: Long,
    val density: Density,
    val onPositionCalculated: FieldUpdateLambda
) : PopupPositionProvider {
    /**
     * This is declared above the init block because initializers run in declaration order and the
     * fallback candidates built there read it; it also pads the vertical fit test in
     * calculatePosition.
     */
    val verticalMargin: Int = density.I(DimensionConstants.menuVerticalMargin)
    val horizontalLeft: HorizontalMenuOffset
    val horizontalRight: HorizontalMenuOffset
    val horizontalFallbackStart: ItemTypeLambda
    val horizontalFallbackEnd: ItemTypeLambda
    val verticalPrimary: VerticalMenuOffset
    val verticalReversed: VerticalMenuOffset
    val verticalCentered: VerticalMenuOffset
    val verticalFallbackTop: CachedRatings
    val verticalFallbackBottom: CachedRatings

    init {
        // The packed offset holds x in the high 32 bits and y in the low 32 bits, both as float bits.
        val horizontalOffset: Int = density.I(Float.fromBits((contentOffset shr 32).toInt()))
        val start: x1.g_2 = x1.b_2.m
        this.horizontalLeft = HorizontalMenuOffset(start, start, horizontalOffset)
        val end: x1.g_2 = x1.b_2.o
        this.horizontalRight = HorizontalMenuOffset(end, end, horizontalOffset)
        horizontalFallbackStart = ItemTypeLambda(x1.a_2.d)
        horizontalFallbackEnd = ItemTypeLambda(x1.a_2.e)

        val verticalOffset: Int = density.I(Float.fromBits((contentOffset and 0xffffffffL).toInt()))

        val top: x1.h_2 = x1.b_2.j
        val bottom: x1.h_2 = x1.b_2.l
        this.verticalPrimary = VerticalMenuOffset(top, bottom, verticalOffset)
        this.verticalReversed = VerticalMenuOffset(bottom, top, verticalOffset)
        this.verticalCentered = VerticalMenuOffset(x1.b_2.k, top, verticalOffset)
        this.verticalFallbackTop = CachedRatings(top, verticalMargin)
        this.verticalFallbackBottom = CachedRatings(bottom, verticalMargin)
    }

    override fun calculatePosition(anchorBounds: IntRect, windowSize: Long, layoutDirection: LayoutDirection, popupContentSize: Long): Long {
        // First candidate that fits horizontally wins; the last one is taken regardless.
        val anchorCenterX = (anchorBounds.a() shr 32).toInt()
        val windowWidth = (windowSize shr 32).toInt()
        // The fallback depends on which half of the window the high half of anchorBounds.a() lies
        // in: a value below windowWidth / 2 uses horizontalFallbackStart, otherwise
        // horizontalFallbackEnd is used.
        val horizontalFallback = if (anchorCenterX < windowWidth / 2) horizontalFallbackStart else horizontalFallbackEnd
        val xCandidates = listOf<ByteReader>(horizontalLeft, horizontalRight, horizontalFallback)
        var x = 0
        for (index in xCandidates.indices) {
            val menuWidth = (popupContentSize shr 32).toInt()
            val candidate = xCandidates[index].read(anchorBounds, windowSize, menuWidth, layoutDirection)
            // A non-last candidate fits only if the whole menu lies within 0..windowWidth; with a
            // width of 1080 and a 400-wide menu, 800 fails because 1200 exceeds 1080, while 500
            // passes.
            if (index == xCandidates.lastIndex || candidate >= 0 && menuWidth + candidate <= windowWidth) {
                x = candidate
                break
            }
        }

        // Vertically a candidate must also keep the margin to the window edges.
        val anchorCenterY = (anchorBounds.a() and 0xffffffffL).toInt()
        val windowHeight = (windowSize and 0xffffffffL).toInt()
        val verticalFallback = if (anchorCenterY < windowHeight / 2) verticalFallbackTop else verticalFallbackBottom
        val yCandidates = listOf<ByteSkipper>(verticalPrimary, verticalReversed, verticalCentered, verticalFallback)
        var y = 0
        for (index in yCandidates.indices) {
            val menuHeight = (popupContentSize and 0xffffffffL).toInt()
            val candidate = yCandidates[index].read(anchorBounds, windowSize, menuHeight)
            if (index != yCandidates.lastIndex) {
                // Non-last candidates must leave verticalMargin free at both edges; with a height
                // of 1920, a margin of 48 and a 600-tall menu, y must be within 48..1272, so 1400
                // is skipped.
                if (candidate < verticalMargin || menuHeight + candidate > windowHeight - verticalMargin) continue
            }
            y = candidate
            break
        }

        // y is masked before the OR so that a negative value does not sign-extend into the x half;
        // y = -5 becomes 0x00000000FFFFFFFB in the low word.
        val popupOffset = (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
        onPositionCalculated.invoke(anchorBounds, PreferenceKeys.rectOf(popupOffset, popupContentSize))
        return popupOffset
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the constructor inputs and verticalMargin are compared; the candidate fields are
        // built from contentOffset, density and fixed values, so equal inputs yield equal
        // candidates.
        if (other !is DropdownMenuPositionProvider) return false
        if (contentOffset != other.contentOffset) return false
        if (density != other.density) return false
        if (verticalMargin != other.verticalMargin) return false
        if (onPositionCalculated != other.onPositionCalculated) return false
        return true
    }

    /**
     * Combines the same four values that equals compares, so equal providers get equal hashes.
     */
    override fun hashCode(): Int {
        var result = contentOffset.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + verticalMargin
        result = 31 * result + onPositionCalculated.hashCode()
        return result
    }

    override fun toString(): String = "DropdownMenuPositionProvider(contentOffset=${DpOffset.a(contentOffset)}, density=$density, verticalMargin=$verticalMargin, onPositionCalculated=$onPositionCalculated)"
}
