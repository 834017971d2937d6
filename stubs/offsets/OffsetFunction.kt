// Stand-in for a lambda of Compose's slide transitions under a copied name (kind 8: slideOutVertically's
// offset, the full size's offset through [offset]). Nothing animates, so nothing reads it.
package offsets

class OffsetFunction(@JvmField val kind: Int, @JvmField val offset: (Any?) -> Any?)
