// Stand-in for Compose's TransformOrigin.Center under a copied name: both fractions 0.5, packed.
package graphics

object LayerDefaults {
    @JvmField
    val ORIGIN: Long = (0.5f.toRawBits().toLong() shl 32) or (0.5f.toRawBits().toLong() and 0xffffffffL)
}
