/*
 * Applies an animated progress value, which must be a Number and is re-read on every call, to a
 * layer or canvas. Variant 0 sets alpha to progress and variant 1 to one minus progress with
 * compositing mode 1. Variant 2 reveals content from the left by clipping, and any other variant
 * scales both axes.
 */
package app.home

import drawutil.DrawHelpers
import graphics.LayerDefaults
import graphics.LayerScope
import nodes.ContentCanvasScope
import runtime.ReadableValue
import transform.TransformApplier

class GraphicsLayerBlock(
    private val progress: ReadableValue<*>,
    private val variant: Int,
) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        when (variant) {
            0 -> {
                val layer = target as LayerScope
                layer.setAlpha((progress.value as Number).toFloat())
            }
            1 -> {
                val layer = target as LayerScope
                layer.setCompositingMode(1)
                layer.setAlpha(1.0f - (progress.value as Number).toFloat())
            }
            2 -> {
                val scope = target as ContentCanvasScope
                val canvasScope = scope.canvasScope
                // The size Long packs the width's float bits in its high 32 bits and the height's
                // in its low 32. For example, progress 0.5 on a width of 800 reveals 400.
                val width = Float.fromBits((canvasScope.size() shr 32).toInt())
                val revealedWidth = (progress.value as Number).toFloat() * width
                // At zero or negative progress nothing is drawn.
                if (revealedWidth > 0.0f) {
                    val height = Float.fromBits((canvasScope.size() and 0xffffffffL).toInt())
                    val context = canvasScope.context
                    // The value saved here is passed to restoreAfterClip in the finally block, so
                    // the clip is undone even if drawInner throws.
                    val previousSize = context.W()
                    context.L().n()
                    try {
                        // Only the revealed part of the content is drawn.
                        (context.b as TransformApplier).clipBounds(0.0f, 0.0f, revealedWidth, height, 1)
                        scope.drawInner()
                    } finally {
                        DrawHelpers.restoreAfterClip(context, previousSize)
                    }
                }
            }
            else -> {
                val layer = target as LayerScope
                layer.setScaleX((progress.value as Number).toFloat())
                layer.setScaleY((progress.value as Number).toFloat())
                // Both axes use the same progress, so the content scales uniformly around the
                // default origin.
                layer.setTransformOrigin(LayerDefaults.ORIGIN)
            }
        }
    }
}
