/*
 * Bundles blur radius, noise, scale, content size and offset, tints, mask and tile mode into a
 * value compared by data-class equality. Its hashCode and toString are written by hand, and both
 * account for a progressive setting that is always null.
 */
package app.util

data class RenderEffectParams(
    val blurRadius: Float,
    val noiseFactor: Float,
    val scale: Float,
    val contentSize: Long,
    val contentOffset: Long,
    val tints: List<*>,
    val tintAlphaModulate: Float,
    val mask: e2.v_2?,
    val blurTileMode: Int,
) {
    override fun hashCode(): Int {
        var result = blurRadius.hashCode()
        result = 31 * result + noiseFactor.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + contentSize.hashCode()
        result = 31 * result + contentOffset.hashCode()
        result = 31 * result + tints.hashCode()
        result = 31 * result + tintAlphaModulate.hashCode()
        // A null mask contributes 0, so two instances that differ only in having null masks hash
        // alike.
        result = 31 * result + (mask?.hashCode() ?: 0)
        // The progressive setting is always null and adds a zero term.
        result = 31 * (31 * result)
        return result + blurTileMode.hashCode()
    }

    override fun toString(): String =
        "RenderEffectParams(blurRadius=${u3.f_2.d(blurRadius)}, noiseFactor=$noiseFactor, scale=$scale, " +
            "contentSize=${d2.e_2.g(contentSize)}, contentOffset=${d2.b_2.g(contentOffset)}, tints=$tints, " +
            "tintAlphaModulate=$tintAlphaModulate, mask=$mask, progressive=null, " +
            "blurTileMode=${e2.g0_2.G(blurTileMode)})"
}
