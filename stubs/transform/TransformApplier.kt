// Stand-in for Compose's DrawTransform under a copied name: it keeps the last clip a block set
// (left, top, right, bottom, clip op); nothing draws.
package transform

open class TransformApplier {
    @JvmField var clip: FloatArray? = null

    fun clipBounds(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        clip = floatArrayOf(left, top, right, bottom)
    }
}
