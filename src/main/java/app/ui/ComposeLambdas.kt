/*
 * Bundles six small Compose callbacks into one function object, and kind chooses the branch. Each
 * branch gives targetHeight, targetType and sourceType its own meaning. Kind 0 records where an
 * element's bottom sits relative to a View, and kind 1 forwards a value to k1_2.p. Kind 2 fills a
 * lazy list, kind 3 masks drawn content with a moving gradient, kind 4 sets layer alpha and scale,
 * and any other kind starts an animation from a disposable effect. Every branch casts its fields
 * and argument, so the kind must match the values supplied or invoke throws ClassCastException.
 */
package app.ui

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import app.player.ListItemContent
import app.player.ListItemKeyFunction
import app.player.PlayerUiStateBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ComposeLambdas(private val targetHeight: Float, private val kind: Int, private val targetType: Any?, private val sourceType: Any?) : (Any?) -> Any? {
    /**
     * Kind 3: offset becomes the gradient band width, scrollState the 0..1 progress and timestamps
     * the colour stops.
     */
    constructor(offset: Float, scrollState: State<Float>, timestamps: Array<Pair<Float, Color>>) : this(offset, 3, scrollState, timestamps)

    /**
     * Kind 1: the Float argument named kind becomes targetHeight, the fallback value in branch 1.
     */
    constructor(targetHeight: v2.l1_2, sourceType: e1.i2_2, kind: Float) : this(kind, 1, targetHeight, sourceType)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val targetType = targetType as View
                val sourceType = sourceType as MutableFloatState
                val p1 = p1 as LayoutCoordinates
                // Example: bottom 1000, view height 1080 and targetHeight 120 give 40, while
                // bottom 900 gives -60, clamped to 0.
                sourceType.floatValue = (p1.boundsInWindow().bottom - targetType.height + targetHeight).coerceAtLeast(0.0f)
                return Unit
            }
            1 -> {
                val targetType = targetType as v2.l1_2
                val sourceType = sourceType as e1.i2_2
                val p1 = p1 as v2.k1_2
                // A null A falls back to targetHeight, and the Int conversion truncates, so 48.7
                // becomes 48.
                v2.k1_2.p(p1, targetType, (sourceType.A?.value ?: targetHeight).toInt(), 0)
                return Unit
            }
            2 -> {
                val targetType = targetType as List<*>
                val sourceType = sourceType as (Any?) -> Unit
                val p1 = p1 as LazyListScope
                // The item count and keys come from PlayerUiStateBuilder.items, read on each call,
                // not from targetType.
                val p1List = PlayerUiStateBuilder.items
                p1.items(p1List.size, null, ListItemKeyFunction(p1List, 4), r1.s_2(2039820996, ListItemContent(p1List, targetType, this.targetHeight, sourceType), true))
                return Unit
            }
            3 -> {
                val targetState = p1 as ContentDrawScope
                targetType as State<Float>
                sourceType as Array<Pair<Float, Color>>
                // Content is drawn first so the DstIn rect below has pixels to mask, and content
                // survives only where the gradient colours are opaque.
                targetState.drawContent()
                // Gradient band travels from just before the left edge to past the right edge
                val scaleValue = targetType.value * (targetState.size.width + targetHeight) - targetHeight
                targetState.drawRect(
                    brush = Brush.linearGradient(
                        *sourceType,
                        start = Offset(scaleValue, 0.0f),
                        end = Offset(scaleValue + targetHeight, 0.0f)
                    ),
                    blendMode = BlendMode.DstIn
                )
                return Unit
            }
            4 -> {
                val p1 = p1 as GraphicsLayerScope
                targetType as State<Float>
                sourceType as State<Float>
                p1.alpha = targetType.value
                // Both axes use the same factor, so state 0.5 times 1.2 gives 0.6.
                p1.scaleX = sourceType.value * this.targetHeight
                p1.scaleY = sourceType.value * this.targetHeight
                return Unit
            }
            else -> {
                val targetState = targetType as Animatable<Float, *>
                val scope = sourceType as CoroutineScope
                val p1 = p1 as DisposableEffectScope
                // No coroutine is launched when the animatable already sits at targetHeight, and
                // the empty onDispose leaves any launched coroutine to the lifetime of scope.
                if (targetState.value != this.targetHeight) {
                    scope.launch(block = FlowCombiner(targetState, this.targetHeight, 3))
                }
                return p1.onDispose { }
            }
        }
    }
}
