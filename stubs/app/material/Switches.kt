// Stand-in for Material's Switch, its colours, Text and the typography local under the copied names
// that the collection editor's section (app.collections.CollectionEditorSection) uses: y5's.
package app.material

typealias TextViews = widgets.TextViews

object Switches {
    @JvmStatic
    fun switchView(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, enabled: Boolean, colors: Any?, composer: androidx.compose.runtime.Composer?, changed: Int, defaults: Int) =
        y5.w1_2.a(checked, onCheckedChange, enabled, colors, composer, changed, defaults)
}

object SwitchColorsFactory {
    @JvmStatic
    fun colors(checkedThumb: Any?, checkedTrack: Any?, uncheckedThumb: Any?, uncheckedTrack: Any?, composer: androidx.compose.runtime.Composer?, changed: Int) =
        y5.c0_2.a(checkedThumb, checkedTrack, uncheckedThumb, uncheckedTrack, composer, changed)
}

/** LocalTypography under a copied name; its default is ui.compose.TextStyles. */
object TypeScale {
    @JvmField
    val local = y5.i2_2.a
}
