package app.ui

/** A draw-behind block that fills the whole area with [brush] (GradientBrushDrawer kind 0's fade; [kind] 0 is the only fill its callers ask for). */
class BrushBackground(private val brush: e2.v_2, private val kind: Int) : (g2.d_2) -> Unit {
    override fun invoke(scope: g2.d_2) {
        scope.drawRect(brush)
    }
}
