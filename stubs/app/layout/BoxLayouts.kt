// Stand-in for Compose's Box measure policy, symmetric padding and Card content scope under the
// copied names that the settings' text field card (app.ui.settings.TextFieldCard) uses, the same as
// e0's (and layout's); the Row and Box scopes, Row's measure policy, Arrangement.Start, Spacer and the
// other paddings under the names that the account screen's parts (app.account.ui.ScreenLambda) use.
package app.layout

typealias CardScope = androidx.compose.foundation.layout.ColumnScope
typealias RowScope = androidx.compose.foundation.layout.RowScope
typealias BoxScope = androidx.compose.foundation.layout.BoxScope

object Arrangement {
    @JvmField val start = e0.i_2.a
}

object RowMeasurePolicies {
    @JvmStatic
    fun rowMeasurePolicy(arrangement: Any?, alignment: Any?, composer: androidx.compose.runtime.Composer?, changed: Int) =
        e0.v1_2.a(arrangement, alignment, composer, changed)
}

object BoxComposables {
    @JvmStatic
    fun boxMeasurePolicy(alignment: Any?, propagateMinConstraints: Boolean) = e0.q_2.d(alignment, propagateMinConstraints)

    /** A Box with no content */
    @JvmStatic
    fun box(modifier: app.ui.modifier.Modifier, composer: androidx.compose.runtime.Composer?, changed: Int) = e0.q_2.a(modifier, composer, changed)
}

object BoxMeasurePolicies {
    @JvmStatic
    fun measurePolicy(alignment: Any?, propagateMinConstraints: Boolean) = e0.q_2.d(alignment, propagateMinConstraints)
}

object PaddingModifiers {
    /** padding(horizontal, vertical) */
    @JvmStatic
    fun padding(modifier: app.ui.modifier.Modifier, horizontal: Int, vertical: Float) = e0.b_2.w(modifier, horizontal.toFloat(), vertical, 0)

    @JvmStatic
    fun paddingSymmetric(modifier: app.ui.modifier.Modifier, horizontal: Float, vertical: Float) = e0.b_2.w(modifier, horizontal, vertical, 0)

    /** padding(horizontal, vertical) with defaults */
    @JvmStatic
    fun paddingSymmetricDefault(modifier: app.ui.modifier.Modifier, horizontal: Float, vertical: Float, defaults: Int) =
        e0.b_2.w(modifier, horizontal, vertical, defaults)

    /** padding(top = ...) */
    @JvmStatic
    fun padding(modifier: app.ui.modifier.Modifier, top: Float) = e0.b_2.x(modifier, 0f, top, 0f, 0f)

    /** padding(all) */
    @JvmStatic
    fun paddingAll(modifier: app.ui.modifier.Modifier, all: Float) = e0.b_2.u(modifier, all)

    /** Spacer */
    @JvmStatic
    fun spacer(composer: androidx.compose.runtime.Composer?, modifier: app.ui.modifier.Modifier) = e0.b_2.f(composer, modifier)
}
