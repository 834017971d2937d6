package app.ui.settings

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import app.design.tokens.LocalAppColors

/** InfoCard's leading image from an app drawable; InfoCard sizes it to [size] itself. */
@Composable
fun resourceIconPainter(iconResId: Int, size: Dp): Painter = painterResource(iconResId)

/** InfoCard's leading icon: tinted in the text colour when [tint] is set (brighter while [expanded]), else in its own colours. */
@Composable
fun CardIcon(icon: ImageVector, tint: Boolean, expanded: Boolean) {
    val colors = LocalAppColors.current
    Icon(
        imageVector = icon,
        contentDescription = null,
        tint = if (!tint) Color.Unspecified else if (expanded) colors.textPrimary else colors.textSecondary,
    )
}
