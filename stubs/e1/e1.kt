// Stand-in for Material 3's menu item under its shortened names: d_2.b DropdownMenuItem (its text
// shows, its click goes to the composer), j0_2.a MenuDefaults.itemColors.
package e1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

/** MenuItemColors */
data class MenuItemColors(val textColor: Any?, val disabledTextColor: Any?)

object j0_2 {
    /** MenuDefaults.itemColors(textColor, disabledTextColor) */
    @JvmStatic
    fun a(textColor: Any?, disabledTextColor: Any?) = MenuItemColors(textColor, disabledTextColor)

    /** The same, as compiled callers call it (with the composer and its flags). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun a(textColor: Any?, disabledTextColor: Any?, composer: Any?, changed: Int) = MenuItemColors(textColor, disabledTextColor)
}

object d_2 {
    /** DropdownMenuItem(text, onClick, modifier, selected, colors, contentPadding): the row is always clickable. */
    @Composable
    @JvmStatic
    fun b(text: @Composable () -> Unit, onClick: () -> Unit, modifier: app.ui.modifier.Modifier, selected: Boolean, colors: MenuItemColors?, contentPadding: Any?) =
        x1.Slots.clickable(currentComposer, modifier, onClick, true) { text() }

    /** The same in compiled form: the text is a compiled slot (a composable lambda, which `is Function2` may miss). */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun b(text: Any?, onClick: Function0<*>, modifier: app.ui.modifier.Modifier, selected: Boolean, colors: MenuItemColors?, contentPadding: Any?,
          composer: androidx.compose.runtime.Composer?, changed: Int) =
        x1.Slots.clickable(composer, modifier, onClick, true) { if (text is r1.s_2) text.invoke(composer, 0) else x1.Slots.plain(text, composer) }
}

/** SwitchColors: the switch's colours; nothing draws, so it holds none. */
open class v1_2

/** Switch as compiled code calls it (a): the switch shows On or Off and its click toggles it. */
object w1_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun a(checked: Boolean, onCheckedChange: Function1<*, *>?, modifier: app.ui.modifier.Modifier?, enabled: Boolean, colors: v1_2?, composer: Any?, changed: Int) =
        androidx.tv.material3.Switch(checked, onCheckedChange as ((Boolean) -> Unit)?, modifier ?: androidx.compose.ui.Modifier, enabled, colors)

    /** The switch's drawn track and thumb (b): nothing draws here (DESIGN), so it shows nothing. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun b(modifier: app.ui.modifier.Modifier?, checked: Boolean, enabled: Boolean, colors: v1_2?, interaction: c0.k_2?, shape: e2.w0_2?, composer: Any?, changed: Int) {}
}

/** ColorScheme (Material 3) as the update dialog reads it: o onSurface, B outlineVariant, as packed colours. */
class v_2(@JvmField val o: Long = e2.z_2.d, @JvmField val B: Long = e2.g0_2.e(0xFF44474E)) {
    /** The full scheme's 48 colours in the library's order, as app.coroutines.DefaultProvider kind 9 builds it: only
     *  onSurface (the 17th) and outlineVariant (the 28th) are kept. */
    constructor(vararg colors: Long) : this(colors[16], colors[27])
}

/** Stand-ins for composition-local defaults under shortened names that app.coroutines.DefaultProvider reads: h0_2.a,
 *  an object touched before its default (true) is given, and p1_2, a value made fresh as a default; neither has members. */
object h0_2 {
    @JvmField val a: h0_2 = this
}

class p1_2

/** LocalColorScheme */
object w_2 {
    @JvmField
    val a = h1.f3_2 { v_2() }
}

/** Typography (Material 3): the same styles as TV Material's (y5.h2_2) */
typealias j2_2 = y5.h2_2

/** LocalTypography */
object k2_2 {
    @JvmField
    val a = h1.f3_2 { y5.h2_2() }
}
