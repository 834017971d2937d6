// Stand-in for TV Material's Card, its defaults and the Button with long-click and glow slots, under the copied
// names that app/ui/UiContentLambda calls (y5's): the card is clickable and composes its content in a column scope.
package material

import androidx.compose.runtime.Composer

object CardDefaults {
    @JvmField val defaultShape: l0.f_2 = l0.g_2.b(8f)

    @JvmStatic
    fun shape(shape: Any?, defaults: Int) = y5.n_2.e(shape, defaults)

    @JvmStatic
    fun colors(container: Long, focusedContainer: Long, composer: Composer?, changed: Int, defaults: Int) =
        y5.n_2.b(container, focusedContainer, composer, changed, defaults)

    @JvmStatic
    fun scale(focusedScale: Float, defaults: Int) = y5.n_2.d(focusedScale, defaults)

    @JvmStatic
    fun border(border: y5.c_2?, focusedBorder: y5.c_2?, composer: Composer?, defaults: Int) = y5.n_2.a(border, focusedBorder, composer, defaults)
}

object SurfaceComposables {
    /** Button(onClick, modifier, onLongClick, enabled, tonalElevation, shape, colors, scale, border, glow, contentPadding, content, ...) */
    @JvmStatic
    fun button(
        onClick: Any?, modifier: app.ui.modifier.Modifier?, onLongClick: Any?, enabled: Boolean, tonalElevation: Float, shape: Any?,
        colors: Any?, scale: Any?, border: Any?, glow: Any?, contentPadding: Any?, content: Any?, composer: Composer?, changed: Int,
        changed1: Int, defaults: Int
    ) = Buttons.Button(onClick as Function0<*>?, modifier, onLongClick, enabled, tonalElevation, shape, colors, scale, border, glow, contentPadding, content,
        composer, changed, changed1, defaults)

    /** Card(onClick, modifier, onLongClick, shape, colors, scale, border, glow, interactionSource, content, ...) */
    @JvmStatic
    fun card(
        onClick: Any?, modifier: app.ui.modifier.Modifier?, onLongClick: Any?, shape: Any?, colors: Any?, scale: Any?, border: Any?,
        glow: Any?, interactionSource: Any?, content: Any?, composer: Composer?, changed: Int, defaults: Int
    ) = x1.Slots.clickable(composer, modifier, onClick, true, onLongClick) { x1.Slots.scoped(content, e0.b0.a, composer) }
}
