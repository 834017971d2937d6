/*
 * Holds window bounds plus display density, and compares and hashes by both values.
 */
package app.window

import android.graphics.Rect
import androidx.window.core.Bounds

/**
 * Window bounds together with the display density.
 */
class WindowMetrics(private val _bounds: Bounds, val density: Float) {
    /**
     * Wraps a platform Rect in Bounds so both constructors store the same form.
     */
    constructor(bounds: Rect, density: Float) : this(Bounds(bounds), density)

    fun toRect(): Rect {
        return _bounds.toRect()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WindowMetrics) return false
        // Two metrics are equal only when bounds and density both match, which keeps equals
        // consistent with hashCode.
        return _bounds == other._bounds && density == other.density
    }

    override fun hashCode(): Int {
        var result = _bounds.hashCode()
        result = 31 * result + density.hashCode()
        return result
    }

    override fun toString(): String {
        return "WindowMetrics(_bounds=$_bounds, density=$density)"
    }
}
