package eb

import androidx.compose.ui.graphics.GraphicsLayerScope

/** A graphics layer block (kind 3: VerticalAutoScrollText): the text moves up by the animated offset, in pixels. */
class b0(val offset: w.c_2, val kind: Int) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.translationY = -((offset.value as? Float) ?: 0f)
    }
}
