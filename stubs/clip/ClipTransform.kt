// Stand-in for Compose's DrawTransform under a copied name: clipRect records the last clip; nothing draws.
package clip

class ClipTransform {
    var clip: d2.c_2? = null

    fun clipRect(left: Float, top: Float, right: Float, bottom: Float, op: Int) {
        clip = d2.c_2(left, top, right, bottom)
    }
}
