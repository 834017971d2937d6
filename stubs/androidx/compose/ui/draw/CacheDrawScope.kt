// Stand-in for Compose's CacheDrawScope (what a drawWithCache block gets) and its cache parameters.
// Nothing draws: the scope only hands back the draw block that the cache would keep.
package androidx.compose.ui.draw

class CacheDrawScope(@JvmField val c: BuildDrawCacheParams) {
    /** onDrawBehind: the draw block becomes the cache's result. */
    fun b(block: (g2.d_2) -> Unit): DrawResult = DrawResult(block)

    /** onDrawWithContent: the block (which draws the content itself) becomes the cache's result. */
    @Suppress("UNCHECKED_CAST")
    fun a(block: Function1<*, *>): DrawResult = DrawResult { (block as (Any?) -> Any?)(it) }

    /** The cache's parameters, under the copied name (draw.DrawCacheScope) that their callers use. */
    val drawParams: BuildDrawCacheParams get() = c

    /** onDrawBehind under the copied name. */
    @Suppress("UNCHECKED_CAST")
    fun drawBehind(block: Function1<*, *>): DrawResult = b(block as (g2.d_2) -> Unit)

    /** onDrawWithContent under the copied name. */
    fun drawWithContent(block: Function1<*, *>): DrawResult = a(block)
}

/** The cache's parameters: d() is the size, packed as two floats (width high, height low). */
fun interface BuildDrawCacheParams {
    fun d(): Long

    /** The size under the copied name. */
    fun size(): Long = d()

    /** The layout direction; nothing is laid out, so left to right. */
    val layoutDirection: androidx.compose.ui.unit.LayoutDirection get() = androidx.compose.ui.unit.LayoutDirection.Ltr
}

/** What a drawWithCache block gives back: the block that draws. */
class DrawResult(val block: (g2.d_2) -> Unit)
