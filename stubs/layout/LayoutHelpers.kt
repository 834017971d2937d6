// Stand-in for Compose layout helpers under the copied names that app/ui/UiContentLambda calls: padding and
// PaddingValues (e0.b_2's), Spacer, and the Box measure policy (e0.q_2's). Nothing is measured here.
package layout

import androidx.compose.runtime.Composer

object LayoutHelpers {
    @JvmStatic
    fun padding(modifier: app.ui.modifier.Modifier, all: Float) = e0.b_2.u(modifier, all)

    /** padding(start, top, end, bottom) with defaults */
    @JvmStatic
    fun paddingSides(modifier: app.ui.modifier.Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int) =
        e0.b_2.y(modifier, start, top, end, bottom, defaults)

    @JvmStatic
    fun paddingSymmetric(modifier: app.ui.modifier.Modifier, horizontal: Float, vertical: Float) = e0.b_2.v(modifier, horizontal, vertical)

    @JvmStatic
    fun paddingValuesSides(start: Float, top: Float, end: Float, bottom: Float, defaults: Int) = e0.b_2.e(start, top, end, bottom, defaults)

    @JvmStatic
    fun paddingValuesSymmetric(horizontal: Float, vertical: Float, defaults: Int) = e0.b_2.c(horizontal, vertical, defaults)

    @JvmStatic
    fun spacer(composer: Composer?, modifier: app.ui.modifier.Modifier) = e0.b_2.f(composer, modifier)
}

object BoxPolicies {
    @JvmStatic
    fun boxPolicy(alignment: Any?, propagateMinConstraints: Boolean) = e0.q_2.d(alignment, propagateMinConstraints)
}
