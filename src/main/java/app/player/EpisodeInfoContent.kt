/*
 * Renders the up-next episode panel from an AutoPlayInfo: a one-line title, a season/episode line
 * with an optional air date, then an optional overview and an animated "via" line.
 * EpisodeInfoContent decides which pieces appear from null and blank checks on the info's fields.
 * PlayerViaContent formats only the via text. Both composables read everything from their argument
 * and keep no state of their own.
 */
package app.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.util.formatAirDate
import com.manitux.nuviotv.R

@Composable
internal fun EpisodeInfoContent(
    autoPlayInfo: AutoPlayInfo,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        val seasonLabel = autoPlayInfo.seasonLabel
        val episodeTitle = autoPlayInfo.episodeTitle
        val overview = autoPlayInfo.overview

        // Episodes show their own name when known; everything else shows the title.
        val title = if (seasonLabel != null && episodeTitle != null) {
            // With both labels present, a null episodeName falls back to the title.
            autoPlayInfo.episodeName ?: autoPlayInfo.title
        } else {
            autoPlayInfo.title
        }

        Text(
            text = title,
            color = Color.White,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.headlineMedium,
        )

        // The meta line appears only when both the season label and the episode title are
        // non-null. stringResource inserts the two into the season_episode_format string.
        if (seasonLabel != null && episodeTitle != null) {
            val badgeText = stringResource(
                R.string.season_episode_format,
                seasonLabel,
                episodeTitle,
            )

            val context = LocalContext.current
            // A null or blank airDateText skips formatting, so the line holds only the badge and
            // no dangling separator.
            val formattedAirDate = autoPlayInfo.airDateText
                ?.takeIf { it.isNotBlank() }
                ?.let { formatAirDate(context, it) }

            // For example, a badge "S1 E2" and an air date "Mar 3" become "S1 E2 • Mar 3".
            val fullMeta = if (formattedAirDate != null) {
                "$badgeText \u2022 $formattedAirDate"
            } else {
                badgeText
            }

            Text(
                text = fullMeta,
                color = Color.White.copy(alpha = 0.9f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium,
            )
        }

        // The overview needs both a non-blank value and the hide flag off.
        val hasOverview = !autoPlayInfo.hideEpisodeDescription && !overview.isNullOrBlank()
        // hideEpisodeDescription hides only the overview; the via line is still shown.
        val showVia = !autoPlayInfo.via.isNullOrBlank()

        // When both checks are false the whole block leaves composition, so the via line's
        // fade-out plays only while an overview keeps the block present.
        if (hasOverview || showVia) {
            Column {
                if (hasOverview) {
                    Text(
                        text = overview.orEmpty(),
                        color = Color.White.copy(alpha = 0.68f),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }

                AnimatedVisibility(
                    visible = showVia,
                    enter = fadeIn(tween(220)),
                    exit = fadeOut(tween(180)),
                ) {
                    PlayerViaContent(autoPlayInfo)
                }
            }
        }
    }
}

@Composable
internal fun PlayerViaContent(autoPlayInfo: AutoPlayInfo) {
    // Newlines become middle-dot separators so multi-line via text flows into the two-line limit,
    // for example "A\nB" becomes "A · B". A null via inserts an empty string.
    val formatted = (autoPlayInfo.via ?: "").replace("\n", " \u00b7 ")
    val text = stringResource(R.string.player_via, formatted)
    Text(
        text = text,
        color = Color.White.copy(alpha = 0.68f),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.bodyMedium,
    )
}
