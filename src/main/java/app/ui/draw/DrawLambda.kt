package app.ui.draw

import g2.drawArc

/**
 * Draw blocks picked by [kind]. Kind 10: the loading indicator's content, then a quarter arc in
 * [brush] turned by the rotation that [state] holds (degrees). The first commit's mixed
 * app.closures.LambdaDispatcher (branch 10, with app.ui5.ProgressRingDrawer) is the same block; it
 * stays out of the build until its other branches' names exist.
 */
class DrawLambda(private val state: Any?, private val brush: e2.v_2, private val kind: Int) : (g2.ContentDrawScope) -> Unit {
    override fun invoke(scope: g2.ContentDrawScope) {
        scope.drawContent()
        scope.drawArc(brush, (state as androidx.compose.runtime.State<*>).value as Float, 90f, false)
    }
}
