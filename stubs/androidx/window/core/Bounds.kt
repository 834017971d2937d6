// Stand-in for Jetpack WindowManager's Bounds (androidx.window.core): a window's edges, made from
// and turned back into a Rect (app.window.WindowMetrics wraps it).
package androidx.window.core

import android.graphics.Rect

data class Bounds(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)

    fun toRect() = Rect(left, top, right, bottom)
}
