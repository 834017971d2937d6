/*
 * Configures a graphics layer by mode: mode 0 sets alpha, and any other mode scales both axes by
 * the same state value.
 */
package app.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class GraphicsLayerLambda(val visible: Boolean,val alphaState: State<Number>,val mode: Int): Function1<GraphicsLayerScope, Unit> {override fun invoke(scope: GraphicsLayerScope): Unit = when (mode) {
        0 -> { scope.alpha = if (visible) alphaState.value.toFloat() else 1f }
        else -> {
            scope.scaleX = alphaState.value.toFloat()
            scope.scaleY = alphaState.value.toFloat()
            // Scaling pivots on the right edge when visible and on the left edge otherwise,
            // centred vertically.
            scope.transformOrigin = TransformOrigin(if (visible) 1f else 0f, 0.5f)
        }
    }
}
