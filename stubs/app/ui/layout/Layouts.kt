// Stand-in for Compose's foundation layouts under the copied names in package app.ui.layout that the
// settings' section renderer (app.ui.settings.ComposeSectionRenderer) uses: arrangements, the column
// and row measure policies, padding and Spacer, the weight modifier and TV Material's Card and
// Button content scopes, the same as e0's (and layout's). Nothing is measured.
package app.ui.layout

typealias CardScope = androidx.compose.foundation.layout.ColumnScope

typealias ButtonScope = androidx.compose.foundation.layout.RowScope

/** LayoutWeightElement(weight, fill) */
typealias WeightModifier = e0.c1

object Arrangement {
    @JvmField val Top = e0.i_2.a
    @JvmField val Start = e0.i_2.a

    @JvmStatic
    fun spacedBy(space: Float) = e0.i_2.g(space)
}

object BoxDefaults {
    @JvmStatic
    fun columnMeasurePolicy(arrangement: Any?, alignment: Any?, composer: androidx.compose.runtime.Composer?, changed: Int) =
        e0.y_2.a(arrangement, alignment, composer, changed)
}

/** MeasurePolicy under this copied name (v2.u0_2 extends it), and Row's measure policy as RowKt (RowItemComposable). */
interface MeasurePolicy

object RowKt {
    @JvmStatic
    fun measurePolicy(arrangement: Any?, alignment: Any?, composer: androidx.compose.runtime.Composer?, changed: Int): MeasurePolicy =
        e0.v1_2.a(arrangement, alignment, composer, changed)
}

object RowAlignment {
    @JvmStatic
    fun rowMeasurePolicy(arrangement: Any?, alignment: Any?, composer: androidx.compose.runtime.Composer?, changed: Int) =
        e0.v1_2.a(arrangement, alignment, composer, changed)
}

object PaddingModifiers {
    /** padding(all) */
    @JvmStatic
    fun padding(modifier: app.ui.modifier.Modifier, all: Float) = e0.b_2.u(modifier, all)

    /** padding(horizontal, vertical) */
    @JvmStatic
    fun paddingSymmetric(modifier: app.ui.modifier.Modifier, horizontal: Float, vertical: Float) = e0.b_2.w(modifier, horizontal, vertical, 0)

    /** Spacer */
    @JvmStatic
    fun spacer(composer: androidx.compose.runtime.Composer?, modifier: app.ui.modifier.Modifier) = e0.b_2.f(composer, modifier)
}
