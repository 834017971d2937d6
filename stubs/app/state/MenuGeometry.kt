// Stand-ins for Compose's geometry as a dropdown menu's transform origin block
// (app.library.ui.FieldUpdateLambda kind 2) names it under copied names: IntRect (Rect2, the one
// u3.IntRect), TransformOrigin's packing of two fractions (ColorFactory.pack, as e2.g0_2.i packs
// it) and its boxed value (PackedOffset), and Material's menu vertical margin (DimensionConstants).
package app.state

typealias Rect2 = u3.IntRect

object ColorFactory {
    @JvmStatic fun pack(x: Float, y: Float): Long = e2.g0_2.i(x, y)
}

/** A packed transform origin, boxed */
data class PackedOffset(@JvmField val packed: Long)

object DimensionConstants {
    /** Material's menu vertical margin, 48 dp */
    @JvmField val threshold: Float = 48f
}
