// Stand-in for the app's copy of TV Material's Icon in compiled form (y5.n0_2.b): called directly
// or as render.
package ui.compose

import androidx.compose.runtime.Composer

object IconButton {
    operator fun invoke(icon: Any?, contentDescription: String?, modifier: app.ui.modifier.Modifier?, tint: Long, composer: Composer?, changed: Int, defaults: Int) =
        y5.n0_2.b(icon, contentDescription, modifier, tint, composer, changed, defaults)

    fun render(icon: Any?, contentDescription: String?, modifier: app.ui.modifier.Modifier?, tint: Long, composer: Composer?, changed: Int, defaults: Int) =
        y5.n0_2.b(icon, contentDescription, modifier, tint, composer, changed, defaults)
}
