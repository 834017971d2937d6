// Stand-in for Compose's packing of a grid item's span into the long that GridItemSpan holds.
package packing

object Packing {
    @JvmStatic
    fun pack(span: Int): Long = span.toLong()
}
