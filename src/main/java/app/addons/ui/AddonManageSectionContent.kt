/*
 * Draws one row of the addon management section: an icon and a bold title over a subtitle on the
 * left, and a smaller icon at the far right. The kind value picks the title and icons, with 0
 * meaning the refresh row and any other value the manage-from-phone row. The isSyncing state only
 * changes the colour of the leading icon, and the subtitle is shown exactly as given.
 */
package app.addons.ui

import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.LocalPalette
import app.privavia.getPhoneAndroidIcon
import app.privavia.getRefreshIcon
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

internal class AddonManageSectionContent(
    val kind: Int,
    val isSyncing: MutableState<Boolean>,
    val subtitle: String
) {
    @Composable
    operator fun BoxScope.invoke() {
        // Palette and typography are read from composition locals, so they follow whatever theme
        // provides them at this point.
        val palette = LocalPalette.current
        val textStyles = MaterialTheme.typography

        // Kind 0 gives the refresh action text; any other number, such as 1 or -1, gives the
        // manage-from-phone title.
        val title = if (kind == 0) {
            stringResource(R.string.addon_refresh_action)
        } else {
            stringResource(R.string.addon_manage_from_phone_title)
        }
        val leadIcon = if (kind == 0) getRefreshIcon() else getManageFromPhoneIcon()
        // For kind 0 both icons are the refresh icon; otherwise the lead and trailing icons
        // differ.
        val trailIcon = if (kind == 0) getRefreshIcon() else getPhoneAndroidIcon()
        // Reading isSyncing.value here makes the row recompose whenever the state flips, so the
        // lead icon switches to the accent colour while syncing and back to the secondary colour
        // afterwards.
        val tint = if (isSyncing.value) palette.accent else palette.textSecondary

        // SpaceBetween pushes the icon-and-text group to the start and the trailing icon to the
        // end of the full-width row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = leadIcon,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = tint
                )
                Spacer(modifier = Modifier.width(LayoutTokenDefaults.tokens.itemSpacing))
                Column {
                    Text(
                        text = title,
                        color = palette.textPrimary,
                        style = textStyles.titleMedium.copy(
                            fontWeight = FontWeight.Bold,
                            textDirection = TextDirection.Content
                        )
                    )
                    Text(
                        text = subtitle,
                        color = palette.textSecondary,
                        style = textStyles.bodySmall
                    )
                }
            }
            // The trailing icon keeps the secondary tint whether or not syncing is in progress.
            Icon(
                imageVector = trailIcon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = palette.textSecondary
            )
        }
    }
}
