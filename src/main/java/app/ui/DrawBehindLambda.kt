/*
 * Casts its argument to d_2 and calls d_2.b0 twice with the given colors; the second call gets a
 * packed size whose width is strokeWidth and whose height is read from d.d().
 */
package app.ui

import g2.d_2

class DrawBehindLambda(
    val fillColorTop: Long,
    val fillColorBottom: Long,
    val strokeColor: Long,
    val strokeWidth: Float,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val d = p1 as d_2
        d_2.b0(d, fillColorTop, 0L, 0L, fillColorBottom, null, 246)
        // Second rectangle keeps the full height and takes strokeWidth as its width.
        val height = Float.fromBits((d.d() and 0xFFFFFFFFL).toInt())
        // Packs two floats into one Long: the raw bits of strokeWidth fill the upper 32 bits and
        // the raw bits of height fill the lower 32.
        val barSize = (strokeWidth.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)
        d_2.b0(d, strokeColor, 0L, barSize, fillColorBottom, null, 242)
        return Unit
    }
}
