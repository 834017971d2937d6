// Stand-in for Compose's Box measure policy, symmetric padding and Card content scope under the
// copied names that the settings' text field card (app.ui.settings.TextFieldCard) uses, the same as
// e0's (and layout's).
package app.layout

typealias CardScope = androidx.compose.foundation.layout.ColumnScope

object BoxMeasurePolicies {
    @JvmStatic
    fun measurePolicy(alignment: Any?, propagateMinConstraints: Boolean) = e0.q_2.d(alignment, propagateMinConstraints)
}

object PaddingModifiers {
    /** padding(horizontal, vertical) */
    @JvmStatic
    fun padding(modifier: app.ui.modifier.Modifier, horizontal: Int, vertical: Float) = e0.b_2.w(modifier, horizontal.toFloat(), vertical, 0)
}
