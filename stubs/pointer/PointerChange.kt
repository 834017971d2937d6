// Stand-in for Compose's PointerInputChange under a copied name: where the pointer is (packed offset) and whether
// a handler consumed it.
package pointer

class PointerChange(@JvmField val position: Long) {
    var consumed = false

    fun consume() {
        consumed = true
    }
}
