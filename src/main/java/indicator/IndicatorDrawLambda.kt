package indicator

import androidx.compose.ui.graphics.Color

/** A dialog button's indicator (DialogLambda's draw block): the accent colour behind the button while it can be pressed. */
class IndicatorDrawLambda(val color: Color, val onDismiss: Function0<*>, val dismissible: Boolean) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        if (!dismissible) (scope as g2.d_2).drawRect(color)
    }
}
