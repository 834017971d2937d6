// Stand-in for AndroidX core's Insets (androidx.core.graphics.Insets) under its shortened name:
// the four edges of an inset, in pixels.
package graphics

class InsetBounds(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int)
