// Stand-in for Compose's MeasurePolicy and onGloballyPositioned under copied names: the one measure policy
// (v2.u0_2 extends it) and v2.d0_2.l. Nothing is measured or laid out.
package app.measure

interface MeasurePolicy

object LayoutCallbacks {
    @JvmStatic
    fun onPositioned(modifier: app.ui.modifier.Modifier, onPositioned: Function1<*, *>): x1.q_2 = v2.d0_2.l(modifier, onPositioned)
}

/** MeasureScope and Measurable under the names that app.ui2.ContentLambda (kind 0, a minimum-height layout) uses. */
typealias MeasureScope = v2.w0_2

typealias Measurable = v2.t0_2
