// Stand-in for Compose's draw invalidation of a node (invalidateDraw): nothing is drawn here.
package drawing

object DrawInvalidation {
    fun invalidate(@Suppress("UNUSED_PARAMETER") node: Any?) {}
}
