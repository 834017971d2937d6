// Stand-in for Compose's CacheDrawScope under a copied name (drawcache.DrawCacheScope): a
// drawWithCache block's scope, whose onDrawContent keeps the block that draws. Nothing draws here.
package drawcache

open class DrawCacheScope {
    fun onDrawContent(block: (Any?) -> Any?): DrawResult = DrawResult(block)
}

/** DrawResult: the block that draws. */
class DrawResult(@JvmField val block: (Any?) -> Any?)
