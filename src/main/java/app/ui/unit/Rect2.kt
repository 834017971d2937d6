package app.ui.unit

/** A rectangle in pixels, read by app.ui2.ByteReader and ByteSkipper. */
data class Rect2(val left: Float, val top: Float, val right: Float, val bottom: Float)
