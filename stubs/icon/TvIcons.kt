// Stand-in for TV Material's Icon in its compiled forms (painter, image vector) under a copied name;
// nothing draws: the icon hands its modifier to the composer (y5.n0_2).
package icon

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

object TvIcons {
    @JvmStatic
    fun graphicIcon(painter: Painter, contentDescription: String?, modifier: app.ui.modifier.Modifier?, tint: Long,
        composer: Any?, changed: Int, defaults: Int) =
        y5.n0_2.b(painter, contentDescription, modifier, tint, composer as androidx.compose.runtime.Composer?, changed, defaults)

    @JvmStatic
    fun painterIcon(imageVector: ImageVector, contentDescription: String?, modifier: app.ui.modifier.Modifier?, tint: Long,
        composer: Any?, changed: Int, defaults: Int) =
        y5.n0_2.b(imageVector, contentDescription, modifier, tint, composer as androidx.compose.runtime.Composer?, changed, defaults)
}
