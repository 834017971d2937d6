// Stand-in for Compose's DrawScope.drawRect under a copied name (graphics.DrawOps.fillRect, in its
// compiled form with a defaults mask). Nothing draws here (no drawing in the Compose stand-in).
package graphics

object DrawOps {
    @JvmStatic
    fun fillRect(scope: Any?, brush: Any?, topLeft: Long, size: Long, alpha: Float, style: Any?, colorFilter: Any?, blendMode: Int, defaults: Int) {}
}
