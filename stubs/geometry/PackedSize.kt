// Stand-in for Compose's Size under a copied name: the two floats packed in a long (width high).
package geometry

class PackedSize(@JvmField val packed: Long)

/** Rect under a copied name: the one Rect stand-in (d2.c_2). */
typealias Bounds = d2.c_2
