/*
 * Renders one piece of a collection folder's editor, chosen by an integer slot, from a
 * CollectionFolder's data. The class exposes itself as a three-argument function taking a scope, a
 * Composer and an Int, and each call hands the scope to a private composable lambda that branches
 * on slot. Slots 0 to 4 give a header with the source count, a hide-title toggle row, and three
 * image previews (hero backdrop, title logo, cover image); any other value gives a GIF toggle row.
 * Nothing here changes folder, so every branch only shows its current values.
 */
package app.collections

import app.design.tokens.ThemeRadiiDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Switch
import androidx.tv.material3.SwitchDefaults
import androidx.tv.material3.Text
import coil3.compose.AsyncImage
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.CollectionFolder
import theme.CollectionEditorTokens
import app.design.tokens.LocalAppColors

/**
 * Both constructor values are fixed for the instance's life, so one instance always draws the same
 * branch for the same folder.
 */
class CollectionFolderSlots(
    val slot: Int,
    val folder: CollectionFolder,
) : Function3<Any, Composer, Int, Unit> {
    /**
     * Only scope is passed on; the composer and changed arguments are not used here.
     */
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        content(scope)
    }

    /**
     * The scope argument is accepted but not read by any branch, so the output depends only on
     * slot and folder.
     */
    private val content: @Composable (Any) -> Unit = {
        when (slot) {
            // Slot 0: a header row with the catalogs label at the start and the source count
            // pushed to the end by SpaceBetween.
            0 -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.collections_editor_catalogs),

                        color = LocalAppColors.current.textSecondary,

                        style = MaterialTheme.typography.labelLarge,
                    )
                    // The count is the size of folder.sources followed by the lowercased sources
                    // string; for example, if that resource read "Sources" and the list held 3
                    // entries, this would show "3 sources", and an empty list shows 0.
                    Text(
                        text = "${folder.sources.size} ${stringResource(R.string.collections_editor_sources).lowercase()}",

                        color = LocalAppColors.current.textTertiary,

                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }

            // Slot 1: a padded row pairing the hide-title label and description with a switch.
            1 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight 1f gives the text column all the width the switch and spacer leave
                    // over, so long text wraps instead of pushing the switch off the row.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = stringResource(R.string.collections_editor_hide_title),

                            color = LocalAppColors.current.textPrimary,

                            style = MaterialTheme.typography.titleMedium.copy(textDirection = TextDirection.Content),
                        )
                        Spacer(modifier = Modifier.height(CollectionEditorTokens.TextGap))
                        Text(
                            text = stringResource(R.string.collections_editor_hide_title_desc),

                            color = LocalAppColors.current.textSecondary,

                            style = MaterialTheme.typography.bodySmall,
                        )
                    }

                    // Keeps a fixed gap between the text column and the switch.
                    Spacer(modifier = Modifier.width(CollectionEditorTokens.PanelPadding))
                    // With a null change handler the switch has no toggle behaviour of its own and
                    // only reflects folder.hideTitle, using themed colours for both states.
                    Switch(
                        checked = folder.hideTitle,

                        onCheckedChange = null,

                        colors = SwitchDefaults.colors(
                            checkedThumbColor = LocalAppColors.current.primary,
                            checkedTrackColor = LocalAppColors.current.primary.copy(alpha = 0.3f),
                            uncheckedThumbColor = LocalAppColors.current.textSecondary,
                            uncheckedTrackColor = LocalAppColors.current.surface,
                        ),
                    )
                }
            }

            // Slot 2: the hero backdrop fills the available height and is cropped to the shape,
            // with small rounded corners.
            2 -> {
                AsyncImage(
                    model = folder.heroBackdropUrl,

                    contentDescription = stringResource(R.string.cd_preview),

                    modifier = Modifier
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.sm)),

                    contentScale = ContentScale.Crop,
                )
            }

            // Slot 3: the title logo uses Fit instead of Crop, so the whole logo stays visible
            // even if that leaves empty space.
            3 -> {
                AsyncImage(
                    model = folder.titleLogoUrl,

                    contentDescription = stringResource(R.string.cd_preview),

                    modifier = Modifier
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.sm)),

                    contentScale = ContentScale.Fit,
                )
            }

            // Slot 4: the cover image, cropped and rounded like the backdrop.
            4 -> {
                AsyncImage(
                    model = folder.coverImageUrl,

                    contentDescription = stringResource(R.string.cd_preview),

                    modifier = Modifier
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.sm)),

                    contentScale = ContentScale.Crop,
                )
            }

            else -> {
                // Any slot outside 0 to 4, including negative values, lands here and shows the GIF
                // toggle row, inset from the start.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = CollectionEditorTokens.RowPadding),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.collections_editor_play_gif),

                        color = LocalAppColors.current.textPrimary,

                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // This switch also has no change handler and keeps the default colours, so it
                    // only reflects folder.focusGifEnabled.
                    Switch(
                        checked = folder.focusGifEnabled,

                        onCheckedChange = null,
                    )
                }
            }
        }
    }
}
