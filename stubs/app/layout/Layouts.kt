// Stand-in for Compose's foundation layouts under the app's copied names in package app.layout:
// padding and Spacer, arrangements, the box scope and the box, column and row measure policies,
// the same as e0's (and layout's).
package app.layout

object LayoutModifiers {
    /** padding(all) */
    @JvmStatic
    fun padding(modifier: app.ui.modifier.Modifier, all: Float) = e0.b_2.u(modifier, all)

    /** padding(horizontal, vertical) with defaults */
    @JvmStatic
    fun paddingSymmetric(modifier: app.ui.modifier.Modifier, horizontal: Float, vertical: Float, defaults: Int) = e0.b_2.w(modifier, horizontal, vertical, defaults)

    /** Spacer */
    @JvmStatic
    fun spacer(composer: androidx.compose.runtime.Composer?, modifier: app.ui.modifier.Modifier) = e0.b_2.f(composer, modifier)
}

object Arrangements {
    @JvmField val top = e0.i_2.a
    @JvmField val TOP = e0.i_2.a
    @JvmField val start = e0.i_2.a
    @JvmField val spaceBetween = e0.i_2.e

    @JvmStatic
    fun spacedBy(space: Float) = e0.i_2.g(space)
}

/** BoxScopeInstance */
object BoxScopeImpl {
    @JvmField val instance = e0.v_2.a
}

object BoxMeasure {
    @JvmStatic
    fun policy(alignment: Any?, propagateMinConstraints: Boolean) = e0.q_2.d(alignment, propagateMinConstraints)
}

object ColumnMeasure {
    @JvmStatic
    fun policy(arrangement: Any?, alignment: Any?, composer: androidx.compose.runtime.Composer?, changed: Int) = e0.y_2.a(arrangement, alignment, composer, changed)
}

object RowMeasure {
    @JvmStatic
    fun policy(arrangement: Any?, alignment: Any?, composer: androidx.compose.runtime.Composer?, changed: Int) = e0.v1_2.a(arrangement, alignment, composer, changed)
}

/** Box's measure policy, as the route content names it */
object BoxLayout {
    @JvmStatic
    fun boxMeasurePolicy(alignment: Any?, propagateMinConstraints: Boolean) = e0.q_2.d(alignment, propagateMinConstraints)

    @JvmStatic
    fun measurePolicy(alignment: Any?, propagateMinConstraints: Boolean) = e0.q_2.d(alignment, propagateMinConstraints)
}

/** An arrangement spaced by a gap (e0.f_2 is one). */
interface SpacedArrangement

/** Column's measure policy (e0.a0_2 is one). */
interface ColumnMeasurePolicy : app.measure.MeasurePolicy

/** Column's measure policy, as the player's speed sheet names it */
object ColumnLayout {
    @JvmStatic
    fun measurePolicy(arrangement: Any?, alignment: Any?, composer: androidx.compose.runtime.Composer?, changed: Int) =
        e0.y_2.a(arrangement, alignment, composer, changed)
}

/** padding, padding values and offset, as the player's speed sheet names them */
object Layouts {
    @JvmStatic
    fun padding(modifier: app.ui.modifier.Modifier, all: Float) = e0.b_2.u(modifier, all)

    @JvmStatic
    fun padding(modifier: app.ui.modifier.Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int) =
        e0.b_2.y(modifier, start, top, end, bottom, defaults)

    @JvmStatic
    fun paddingValues(start: Float, top: Float, end: Float, bottom: Float, defaults: Int) = e0.b_2.e(start, top, end, bottom, defaults)

    @JvmStatic
    fun offset(modifier: app.ui.modifier.Modifier, x: Float, y: Float, defaults: Int) = e0.b_2.s(modifier, x, y, defaults)
}

/** The column scope and its horizontal alignment element under the names that app.ui2.ContentLambda uses. */
typealias ColumnScope = androidx.compose.foundation.layout.ColumnScope

typealias AlignmentElement = e0.t0_2
