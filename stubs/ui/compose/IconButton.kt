// Stand-in for the app's copy of TV Material's Icon in compiled form (y5.n0_2.b): called directly
// or as render, or in source form.
package ui.compose

import androidx.compose.runtime.Composer

object IconButton {
    operator fun invoke(icon: Any?, contentDescription: String?, modifier: app.ui.modifier.Modifier?, tint: Long, composer: Composer?, changed: Int, defaults: Int) =
        y5.n0_2.b(icon, contentDescription, modifier, tint, composer, changed, defaults)

    @androidx.compose.runtime.Composable
    operator fun invoke(icon: Any?, contentDescription: String?, modifier: app.ui.modifier.Modifier = x1.n_2.b,
                        tint: androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color.Unspecified) =
        y5.n0_2.b(icon, contentDescription, modifier, tint.value.toLong(), androidx.compose.runtime.currentComposer, 0, 0)

    fun render(icon: Any?, contentDescription: String?, modifier: app.ui.modifier.Modifier?, tint: Long, composer: Composer?, changed: Int, defaults: Int) =
        y5.n0_2.b(icon, contentDescription, modifier, tint, composer, changed, defaults)
}
