/*
 * Renders one addon in two forms. Mode 0 shows the detail card with its flag set to true. Any
 * other mode shows a padded switch that only displays `addon.enabled`.
 */
package app.addons.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Switch
import androidx.tv.material3.SwitchDefaults
import app.design.tokens.LocalAppColors
import com.sysalin.tv.domain.model.Addon

@Composable
fun AddonSurfaceContent(mode: Int, addon: Addon) {
    if (mode == 0) {
        AddonDetailCard(addon, true)
    } else {
        Box(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            // With `onCheckedChange` set to null the switch takes no input itself. Its checked
            // state follows `addon.enabled`, and the checked track uses the accent colour at 0.3
            // alpha.
            Switch(
                checked = addon.enabled,
                onCheckedChange = null,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = LocalAppColors.current.accent,
                    checkedTrackColor = LocalAppColors.current.accent.copy(alpha = 0.3f)
                )
            )
        }
    }
}
