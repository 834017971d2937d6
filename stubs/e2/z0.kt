// Stand-in for Compose's TransformOrigin companion: Center, packed as g0_2.i packs an origin.
package e2

object z0 {
    /** Center */
    @JvmField
    val b: Long = g0_2.i(0.5f, 0.5f)
}
