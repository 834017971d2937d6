/*
 * Lays out the inside of a stream card as one row. A weighted text column holds the title, an
 * optional subtitle pill, the description and a badge row at the top or the bottom. An optional
 * end-aligned column shows the addon logo and name. The badge row shows MetaBadges when the stream
 * has badges, or when checkVideoSize is set and a video size exists. Otherwise a fixed-height
 * spacer keeps its place. Each text's alignment and direction come from textDirectionFor on that
 * text, so right-to-left titles sit at the opposite edge.
 */
package app.stream.ui

import com.sysalin.tv.domain.model.Stream

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

import components.MetaBadges
import image.ArtworkPalette
import coil3.compose.AsyncImage
import app.streams.ResolutionSetting
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.LocalAppColors
import app.design.tokens.LocalTextColors
import app.design.tokens.ThemeRadiiDefaults
import app.text.horizontalAlignmentFor
import app.text.textDirectionFor

/**
 * Reading badgesVisibleState.value inside the composable makes the card recompose when that flag
 * changes, toggling language flags on the badges.
 */
@Composable
fun ColumnScope.StreamCardContent(
    showAddonName: Boolean,
    showBadges: Boolean,
    badgePosition: ResolutionSetting,
    stream: Stream,
    checkVideoSize: Boolean,
    showLabels: Boolean,
    title: String,
    description: String?,
    badgesVisibleState: MutableState<Boolean>,
    subtitle: String?,
    addonLogo: ArtworkPalette?
) {
    // One token set supplies every padding and gap below, so changing a token moves the whole card
    // consistently.
    val tokens = LayoutTokenDefaults.tokens
    Row(
        modifier = Modifier.fillMaxWidth().padding(tokens.contentPadding),
        horizontalArrangement = Arrangement.spacedBy(tokens.contentPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width left after the addon column.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(tokens.lineGap)
        ) {
            // With showBadges false, neither badge branch runs and no height is reserved at all.
            if (showBadges && badgePosition == ResolutionSetting.TOP) {
                // Example: no badges, checkVideoSize true and a video size present shows
                // MetaBadges. The same stream with checkVideoSize false falls to the spacer.
                if (stream.badges.isNotEmpty() || (checkVideoSize && stream.behaviorHints?.videoSize != null)) {
                    MetaBadges(
                        badges = stream.badges,
                        videoSize = stream.behaviorHints?.videoSize,
                        hideResolution = checkVideoSize,
                        showLabel = showLabels,
                        showLanguageFlags = badgesVisibleState.value
                    )
                } else {
                    // Reserves the badge row height when there is nothing to show
                    Spacer(modifier = Modifier.height(20.dp))
                }
                // This gap follows the top badge row in both branches, placeholder included.
                Spacer(modifier = Modifier.height(tokens.spacing))
            }

            // Title and optional subtitle pill, aligned by the title's text direction
            Row(
                modifier = Modifier.align(horizontalAlignmentFor(textDirectionFor(title))),
                horizontalArrangement = Arrangement.spacedBy(tokens.itemGap),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // fill = false lets the title shrink to make room for the pill without stretching,
                // so the pill stays beside the title instead of being pushed to the far edge.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f, fill = false),
                    color = LocalAppColors.current.textPrimary,
                    style = MaterialTheme.typography.titleMedium.copy(textDirection = textDirectionFor(title))
                )

                if (subtitle != null) {
                    // A 999.dp corner radius exceeds half of any realistic height, giving fully
                    // round ends. The background is the accent at 20% alpha, while the text uses
                    // the full accent.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(999.dp))
                            .background(LocalAppColors.current.accent.copy(alpha = 0.2f))
                            .padding(horizontal = tokens.itemGap, vertical = tokens.lineGap)
                    ) {
                        Text(
                            text = subtitle,
                            color = LocalAppColors.current.accent,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }

            description?.let {
                // A blank description, or one equal to the title, is skipped so the same text is
                // not shown twice.
                if (it.isNotBlank() && it != title) {
                    Text(
                        text = it,
                        modifier = Modifier.align(horizontalAlignmentFor(textDirectionFor(it))),
                        color = LocalTextColors.current.textSecondary,
                        style = MaterialTheme.typography.bodySmall.copy(textDirection = textDirectionFor(it))
                    )
                }
            }

            if (showBadges && badgePosition == ResolutionSetting.BOTTOM) {
                if (stream.badges.isNotEmpty() || (checkVideoSize && stream.behaviorHints?.videoSize != null)) {
                    MetaBadges(
                        badges = stream.badges,
                        videoSize = stream.behaviorHints?.videoSize,
                        hideResolution = checkVideoSize,
                        showLabel = showLabels,
                        showLanguageFlags = badgesVisibleState.value,
                        modifier = Modifier.padding(top = tokens.spacing)
                    )
                } else {
                    // The bottom placeholder is 22.dp, while the top one is 20.dp. Bottom badges
                    // take their gap as top padding rather than a trailing spacer.
                    Spacer(modifier = Modifier.height(22.dp))
                }
            }
        }

        if (showAddonName) {
            // The logo appears only when addonLogo is non-null. The spacer and the name are always
            // drawn once showAddonName is true.
            Column(horizontalAlignment = Alignment.End) {
                if (addonLogo != null) {
                    // The logo is a logoHeight square, and ContentScale.Fit keeps the whole image
                    // inside it without cropping.
                    AsyncImage(
                        model = addonLogo,
                        contentDescription = stream.addonName,
                        modifier = Modifier.size(tokens.logoHeight).clip(RoundedCornerShape(ThemeRadiiDefaults.defaultRadii.xs)),
                        contentScale = ContentScale.Fit,
                    )
                }
                Spacer(modifier = Modifier.height(tokens.lineGap))
                // maxLines = 1 keeps a long addon name from growing the column's height.
                Text(
                    text = stream.addonName,
                    color = LocalTextColors.current.subtitleColor,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall.copy(textDirection = textDirectionFor(stream.addonName))
                )
            }
        }
    }
}
