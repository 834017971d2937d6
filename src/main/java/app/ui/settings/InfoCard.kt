/*
 * Lays out one settings row as a horizontal strip: an optional leading visual, a weighted middle
 * column with the title, tags, subtitle, expanded content and chips, then an optional short body
 * text and a trailing icon that is always shown. The caller owns expandedState and this composable
 * only reads it, both to decide whether expandedContent runs and to pass the flag to CardIcon, so
 * changing it elsewhere recomposes the row. contentAlpha fades the images, title, subtitle, accent
 * icon, body and trailing icon, but tag and chip colours keep their own accent values.
 */
package app.ui.settings

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.design.tokens.LocalAppColors
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest

/**
 * Card content: a leading image or icon, a title row with tags, an optional subtitle,
 * expanded content and item chips, a short trailing text and a trailing icon.
 */
@Composable
fun InfoCard(
    iconResId:        Int?,
    painter:          ImageVector?,
    tintIcon:         Boolean,
    imageUrl:         String?,
    title:            String,
    subtitle:         String?,
    primaryItems:     List<String>,
    secondaryItems:   List<String>,
    tertiaryItems:    List<String>,
    expandedContent:  @Composable ColumnScope.(Boolean) -> Unit,
    imageSize:        Dp,
    extraLines:       List<String>,
    body:             String?,
    bodyColor:        Color,
    footerPainter:    ImageVector,
    accentIcon:       ImageVector?,
    accentColor:      Color,
    contentAlpha:     Float,
    expandedState:    MutableState<Boolean>,
) {
    // The row is at least 62.dp tall whatever its content, and its children are centred
    // vertically, so a single-line card and one with a subtitle or chips share the same centre
    // line.
    Row(
        modifier          = Modifier
            .fillMaxWidth()
            .heightIn(min = 62.dp)
            .padding(horizontal = 18.dp, vertical = LayoutTokenDefaults.tokens.bodyPaddingDp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the first matching branch draws, so a non-blank imageUrl wins over iconResId, which
        // wins over painter. For example, a blank URL with iconResId set shows the resource image.
        // When all three are absent, nothing is drawn and no spacer is added, so the title starts
        // at the row padding.
        when {
            !imageUrl.isNullOrBlank() -> {
                // The remote image is loaded through Coil with a request built from the current
                // Context, then cropped to fill an imageSize square and clipped to rounded
                // corners.
                Image(
                    painter            = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current).data(imageUrl).build()
                    ),
                    contentDescription = null,
                    modifier           = Modifier
                        .size(imageSize)
                        .clip(RoundedCornerShape(LayoutTokenDefaults.tokens.mediumPaddingDp))
                        .alpha(contentAlpha),
                    contentScale       = ContentScale.Crop,
                )
                Spacer(Modifier.width(LayoutTokenDefaults.tokens.smallPaddingDp))
            }
            iconResId != null -> {
                // Unlike the remote image, the resource image is only sized and faded, not clipped
                // to rounded corners.
                Image(
                    painter            = resourceIconPainter(iconResId, imageSize),
                    contentDescription = null,
                    modifier           = Modifier.size(imageSize).alpha(contentAlpha),
                    contentScale       = ContentScale.Crop,
                )
                Spacer(Modifier.width(LayoutTokenDefaults.tokens.smallPaddingDp))
            }
            painter != null -> {
                // CardIcon receives the current expanded flag as well as the tint choice, so it is
                // redrawn whenever the shared state flips.
                CardIcon(
                    painter,
                    tintIcon,
                    expandedState.value,
                )
                Spacer(Modifier.width(LayoutTokenDefaults.tokens.smallPaddingDp))
            }
        }

        // weight(1f) gives this column whatever width remains after the leading visual, the body
        // text and the trailing icon are measured. Long titles therefore shrink here instead of
        // pushing the trailing icon off the row.
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // With fill = false the title takes only the width it needs, up to what the tags
                // and accent icon leave free. Short titles keep the tags right beside them, and
                // long ones end in an ellipsis on a single line.
                Text(
                    text     = title,
                    modifier = Modifier.weight(1f, fill = false),
                    color    = LocalAppColors.current.textPrimary.copy(alpha = contentAlpha),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style    = MaterialTheme.typography.bodyLarge,
                )

                // Blank lines are dropped before drawing, so a list of only blank strings adds no
                // tags and no spacers. Each kept line becomes a pill on a faint secondary-accent
                // background.
                extraLines.filter { it.isNotBlank() }.forEach { line ->
                    Spacer(Modifier.width(LayoutTokenDefaults.tokens.mediumPaddingDp))
                    Text(
                        text     = line,
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(LocalAppColors.current.secondaryAccent.copy(alpha = 0.16f))
                            .padding(horizontal = LayoutTokenDefaults.tokens.mediumPaddingDp, vertical = LayoutTokenDefaults.tokens.tinyPaddingDp),
                        color    = LocalAppColors.current.secondaryAccent,
                        style    = MaterialTheme.typography.labelSmall.copy(
                            fontWeight = FontWeight.Medium,
                        ),
                    )
                }

                // The accent icon is drawn only when accentIcon is non-null, and always after the
                // tags, so it ends the title row.
                accentIcon?.let {
                    Spacer(Modifier.width(LayoutTokenDefaults.tokens.mediumPaddingDp))
                    Icon(
                        imageVector        = it,
                        contentDescription = null,
                        modifier           = Modifier.size(LayoutTokenDefaults.tokens.smallPaddingDp),
                        tint               = accentColor.copy(alpha = contentAlpha),
                    )
                }
            }

            // A null or blank subtitle is skipped together with its spacer; otherwise the subtitle
            // wraps to at most three lines before it ellipsizes.
            subtitle?.takeIf { it.isNotBlank() }?.let {
                Spacer(Modifier.height(LayoutTokenDefaults.tokens.tinyPaddingDp))
                Text(
                    text     = it,
                    color    = LocalAppColors.current.textSecondary.copy(alpha = contentAlpha),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style    = MaterialTheme.typography.bodySmall,
                )
            }

            // expandedContent runs only while the shared state is true, and it always receives
            // true. It runs in this column's scope, so its content stacks below the subtitle.
            if (expandedState.value) {
                expandedContent(true)
            }

            // Each group is filtered for blanks on its own, so the three loops below draw only
            // real chips.
            val primary   = primaryItems.filter { it.isNotBlank() }
            val secondary = secondaryItems.filter { it.isNotBlank() }
            val tertiary  = tertiaryItems.filter { it.isNotBlank() }
            // items serves only as an emptiness test, since ifEmpty turns an empty combined list
            // into null. For example, primary A plus a blank entry, an empty secondary list and
            // tertiary C give a row showing A then C. Three lists with only blank entries skip the
            // row and its top padding entirely.
            val items = (primary + secondary + tertiary).ifEmpty { null }

            // Chips in one row, coloured by group.
            if (items != null) {
                // All chips share one Row that does not wrap, in fixed group order: primary, then
                // secondary, then tertiary.
                Row(
                    modifier              = Modifier.padding(top = LayoutTokenDefaults.tokens.mediumPaddingDp),
                    horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemSpacingDp),
                ) {
                    // Each chip uses its group accent as the text colour and the same accent at
                    // 0.16 alpha as the background. The secondary and tertiary loops repeat this
                    // pattern with their own accents.
                    primary.forEach { text ->
                        Text(
                            text     = text,
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(LocalAppColors.current.primaryAccent.copy(alpha = 0.16f))
                                .padding(horizontal = LayoutTokenDefaults.tokens.mediumPaddingDp, vertical = LayoutTokenDefaults.tokens.tinyPaddingDp),
                            color    = LocalAppColors.current.primaryAccent,
                            style    = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium),
                        )
                    }

                    secondary.forEach { text ->
                        Text(
                            text     = text,
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(LocalAppColors.current.secondaryAccent.copy(alpha = 0.16f))
                                .padding(horizontal = LayoutTokenDefaults.tokens.mediumPaddingDp, vertical = LayoutTokenDefaults.tokens.tinyPaddingDp),
                            color    = LocalAppColors.current.secondaryAccent,
                            style    = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium),
                        )
                    }

                    tertiary.forEach { text ->
                        Text(
                            text     = text,
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(LocalAppColors.current.tertiaryAccent.copy(alpha = 0.16f))
                                .padding(horizontal = LayoutTokenDefaults.tokens.mediumPaddingDp, vertical = LayoutTokenDefaults.tokens.tinyPaddingDp),
                            color    = LocalAppColors.current.tertiaryAccent,
                            style    = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Medium),
                        )
                    }
                }
            }
        }

        // A null or blank body removes both the text and its 10.dp gap. The 260.dp cap stops a
        // long value from squeezing the weighted middle column, and the text ellipsizes on one
        // line.
        if (!body.isNullOrBlank()) {
            Spacer(Modifier.width(10.dp))
            Text(
                text     = body,
                modifier = Modifier.widthIn(max = 260.dp),
                color    = bodyColor.copy(alpha = contentAlpha),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style    = MaterialTheme.typography.labelLarge,
            )
        }

        // The trailing icon is drawn in every case at 18.dp, tinted with the theme icon tint
        // rather than a colour from the caller.
        Spacer(Modifier.width(10.dp))
        Icon(
            imageVector        = footerPainter,
            contentDescription = null,
            modifier           = Modifier.size(18.dp),
            tint               = LocalAppColors.current.iconTint.copy(alpha = contentAlpha),
        )
    }
}
