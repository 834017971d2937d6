// Stand-in for Compose's foundation layouts under the app's copied names in package layout:
// arrangements, layout scopes, Spacer, padding and measure policies, the same as e0's.
package layout

object Arrangements {
    @JvmField val top = e0.i_2.a
    @JvmField val start = e0.i_2.a
    @JvmField val horizontalStart = e0.i_2.a
    @JvmField val center = e0.i_2.c
    /** the audio dialog's columns: Top */
    @JvmField val outerVertical = e0.i_2.a
    @JvmField val innerVertical = e0.i_2.a

    @JvmStatic
    fun spacedBy(space: Float) = e0.i_2.g(space)
}

/** BoxScope's instance under the audio dialog's copied name (align(modifier, alignment)) */
typealias BoxLayoutScope = e0.v_2

/** Arrangement under another copied name */
object Arrangement {
    @JvmField val a = e0.i_2.a
    @JvmField val top = e0.i_2.a

    @JvmStatic
    fun g(space: Float) = e0.i_2.g(space)

    @JvmStatic
    fun spacedBy(space: Float) = e0.i_2.g(space)

    @JvmStatic
    fun spacedBy(space: Int) = e0.i_2.g(space.toFloat())
}

typealias ColumnScope = androidx.compose.foundation.layout.ColumnScope
typealias RowScope = androidx.compose.foundation.layout.RowScope
typealias BoxScope = androidx.compose.foundation.layout.BoxScope

/** Spacer and padding under copied names (see e0.b_2). */
object Layouts {
    @JvmStatic
    fun Spacer(composer: androidx.compose.runtime.Composer?, modifier: app.ui.modifier.Modifier) = e0.b_2.f(composer, modifier)

    @JvmStatic
    fun spacer(composer: androidx.compose.runtime.Composer?, modifier: app.ui.modifier.Modifier) = e0.b_2.f(composer, modifier)

    /** padding(horizontal, vertical) with defaults */
    @JvmStatic
    fun padding(modifier: app.ui.modifier.Modifier, horizontal: Float, vertical: Float, defaults: Int) = e0.b_2.w(modifier, horizontal, vertical, defaults)

    /** padding(all) */
    @JvmStatic
    fun padding(modifier: app.ui.modifier.Modifier, all: Float) = e0.b_2.u(modifier, all)

    @JvmStatic
    fun padding(modifier: app.ui.modifier.Modifier, all: Int) = e0.b_2.u(modifier, all.toFloat())

    /** padding(horizontal) with defaults */
    @JvmStatic
    fun horizontalPadding(modifier: app.ui.modifier.Modifier, horizontal: Float, defaults: Int) = e0.b_2.w(modifier, horizontal, 0f, defaults)
}

object ModifierLayouts {
    /** padding(horizontal, vertical) with defaults */
    @JvmStatic
    fun padding(modifier: app.ui.modifier.Modifier, horizontal: Float, vertical: Float, defaults: Int) = e0.b_2.w(modifier, horizontal, vertical, defaults)

    /** offset(x, y) with defaults */
    @JvmStatic
    fun offset(modifier: app.ui.modifier.Modifier, x: Float, y: Float, defaults: Int) = e0.b_2.s(modifier, x, y, defaults)
}

object Paddings {
    /** padding(start, top, end, bottom) with defaults */
    @JvmStatic
    fun withPadding(modifier: app.ui.modifier.Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int) =
        e0.b_2.y(modifier, start, top, end, bottom, defaults)

    @JvmStatic
    fun paddingWithDefaults(modifier: app.ui.modifier.Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int) =
        e0.b_2.y(modifier, start, top, end, bottom, defaults)
}

/** Box's measure policy under copied names */
object Boxes {
    @JvmStatic
    fun measurePolicy(alignment: Any?, propagateMinConstraints: Boolean) = e0.q_2.d(alignment, propagateMinConstraints)

    @JvmStatic
    fun boxMeasurePolicy(alignment: Any?, propagateMinConstraints: Boolean) = e0.q_2.d(alignment, propagateMinConstraints)

    /** A Box with no content */
    @JvmStatic
    fun box(modifier: app.ui.modifier.Modifier, composer: androidx.compose.runtime.Composer?, changed: Int) = e0.q_2.a(modifier, composer, changed)
}

/** Column's measure policy under copied names */
object ColumnPolicies {
    @JvmStatic
    fun columnPolicy(arrangement: Any?, alignment: Any?, composer: androidx.compose.runtime.Composer?, changed: Int) = e0.y_2.a(arrangement, alignment, composer, changed)

    @JvmStatic
    fun column(arrangement: Any?, alignment: Any?, composer: androidx.compose.runtime.Composer?, changed: Int) = e0.y_2.a(arrangement, alignment, composer, changed)
}

object Columns {
    @JvmStatic
    fun columnMeasurePolicy(arrangement: Any?, alignment: Any?, composer: androidx.compose.runtime.Composer?, changed: Int) = e0.y_2.a(arrangement, alignment, composer, changed)
}

/** Row's measure policy under copied names */
object Rows {
    @JvmStatic
    fun rowMeasurePolicy(arrangement: Any?, alignment: Any?, composer: androidx.compose.runtime.Composer?, changed: Int) = e0.v1_2.a(arrangement, alignment, composer, changed)
}

object RowPolicies {
    @JvmStatic
    fun rowPolicy(arrangement: Any?, alignment: Any?, composer: androidx.compose.runtime.Composer?, changed: Int) = e0.v1_2.a(arrangement, alignment, composer, changed)
}

object RowPolicy {
    @JvmStatic
    fun measurePolicy(arrangement: Any?, alignment: Any?, composer: androidx.compose.runtime.Composer?, changed: Int) = e0.v1_2.a(arrangement, alignment, composer, changed)
}

object ColumnPolicy {
    @JvmStatic
    fun measurePolicy(arrangement: Any?, alignment: Any?, composer: androidx.compose.runtime.Composer?, changed: Int) = e0.y_2.a(arrangement, alignment, composer, changed)
}

/** The weight modifier (LayoutWeightElement) under its copied name */
typealias WeightModifier = e0.c1

/** The weight modifier under the name that the party's recommendation details (app.app.party) use */
typealias WeightElement = e0.c1

/** Column's and Row's measure policies, padding, aspectRatio and Spacer under the copied names that app.player.ComposeLambdaWrapper uses. */
object ColumnLayouts {
    @JvmStatic
    fun columnMeasurePolicy(arrangement: Any?, alignment: Any?, composer: androidx.compose.runtime.Composer?, changed: Int) = e0.y_2.a(arrangement, alignment, composer, changed)
}

object RowLayouts {
    @JvmStatic
    fun rowMeasurePolicy(arrangement: Any?, alignment: Any?, composer: androidx.compose.runtime.Composer?, changed: Int) = e0.v1_2.a(arrangement, alignment, composer, changed)
}

object LayoutModifiers {
    @JvmStatic
    fun paddingSymmetric(modifier: app.ui.modifier.Modifier, horizontal: Float, vertical: Float, defaults: Int) = e0.b_2.w(modifier, horizontal, vertical, defaults)

    @JvmStatic
    fun padding(modifier: app.ui.modifier.Modifier, all: Float) = e0.b_2.u(modifier, all)

    @JvmStatic
    fun paddingEach(modifier: app.ui.modifier.Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int) =
        e0.b_2.y(modifier, start, top, end, bottom, defaults)

    @JvmStatic
    fun aspectRatio(modifier: app.ui.modifier.Modifier, ratio: Float) = e0.b_2.j(modifier, ratio)

    @JvmStatic
    fun spacer(composer: androidx.compose.runtime.Composer?, modifier: app.ui.modifier.Modifier) = e0.b_2.f(composer, modifier)
}

/** The weight modifier under another copied name */
typealias LayoutWeight = e0.c1

/** Arrangement and its spaced form under the copied names that the library's folder row declares them by (e0.f_2 is both). */
interface AlignmentHelper
interface AlignmentSpec

/** PaddingValues under a copied name (e0.o1_2 is it). */
interface PaddingValues

object PaddingModifiers {
    /** PaddingValues(start, top, end, bottom); a set bit of [defaults] leaves that side 0 (bit 0 start ... bit 3 bottom). */
    @JvmStatic
    fun paddingValues(start: Float, top: Float, end: Float, bottom: Float, defaults: Int) = e0.o1_2(
        if (defaults and 1 != 0) 0f else start, if (defaults and 2 != 0) 0f else top,
        if (defaults and 4 != 0) 0f else end, if (defaults and 8 != 0) 0f else bottom,
    )
}

/** Box's measure policy under the copied name that the library's bordered box calls. */
object BoxComposables {
    @JvmStatic
    fun measurePolicy(alignment: Any?, propagateMinConstraints: Boolean) = e0.q_2.d(alignment, propagateMinConstraints)
}
