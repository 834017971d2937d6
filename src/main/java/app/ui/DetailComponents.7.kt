package app.ui

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.Video

/**
 * Episode ratings section: an optional title, a row of season tabs, a summary line
 * and a row of rating chips for the episodes of the selected season.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RatingsSection(
    episodes: List<Video>,
    ratings: Map<Pair<Int, Int>, Double>,
    isLoading: Boolean,
    error: String?,
    modifier: Modifier,
    title: String,
    seasonTabsExitFocus: FocusRequester?,
    episodeChipsExitFocus: FocusRequester?,
    seasonRestoreFocus: FocusRequester?,
    selectedSeasonFocus: FocusRequester?
) {
    // Keeps only positive season numbers, once each, in ascending order; episodes without a season
    // or with season 0 never get a tab, and an empty result shows the unavailable message.
    val seasons = remember(episodes) {
        episodes.mapNotNull { it.season }
            .filter { it > 0 }
            .distinct()
            .sorted()
    }
    // Saveable key so the selected season resets when the season list changes
    val seasonsKey = remember(seasons) { seasons.joinToString(",") }
    // One requester per season, rebuilt whenever the season list changes, so the getValue lookup
    // in the tab row always finds its key.
    val seasonFocusMap = remember(seasons) {
        seasons.associateWith { FocusRequester() }
    }
    // Used when the caller passes no requester; the episode row attaches whichever one is
    // resolved, so Down from a tab always has a target.
    val defaultSelectedSeasonFocus = remember { FocusRequester() }
    val resolvedSelectedSeasonFocus = selectedSeasonFocus ?: defaultSelectedSeasonFocus
    val episodeRestoreFocus = remember { FocusRequester() }

    // Seasons are already positive, so this is the first season, or 0 when the list is empty.
    val initialSeason = remember(seasons) {
        seasons.firstOrNull { it > 0 } ?: seasons.firstOrNull() ?: 0
    }
    // Keyed by the joined list, e.g. "1,2,3", so a different season list starts again from
    // initialSeason instead of a restored value.
    val selectedSeasonState = rememberSaveable(seasonsKey) { mutableIntStateOf(initialSeason) }
    // Puts the selection back to initialSeason whenever the stored season is no longer in the
    // list.
    LaunchedEffect(seasons, initialSeason) {
        if (selectedSeasonState.intValue !in seasons) {
            selectedSeasonState.intValue = initialSeason
        }
    }
    val selectedSeason = selectedSeasonState.intValue

    // Episodes without a number are dropped; a repeated season and episode pair keeps only its
    // first entry, then the list is sorted by episode.
    val filteredEpisodes = remember(episodes, selectedSeason) {
        episodes.filter { video ->
            val season = video.season
            val episode = video.episode
            season == selectedSeason && episode != null
        }.distinctBy { it.season to it.episode }
            .sortedWith(compareBy({ it.season }, { it.episode }))
    }

    val chipDefaultColor = SysalinColors.BackgroundCard
    val chipDefaultTextColor = SysalinColors.TextSecondary

    val episodeRatingItems = remember(filteredEpisodes, ratings) {
        filteredEpisodes.mapNotNull { video ->
            val season = video.season ?: return@mapNotNull null
            val episode = video.episode ?: return@mapNotNull null
            // Ratings are looked up by (season, episode); a missing entry shows a dash with the
            // default chip colours.
            val rating = ratings[season to episode]
            EpisodeRatingItem(
                episodeId = video.id,
                seasonNumber = season,
                episodeNumber = episode,
                ratingText = rating?.let { "%.1f".format(it) } ?: "\u2014",
                chipColor = when {
                    rating == null -> chipDefaultColor
                    // Thresholds run from high to low, so the first match wins: 8.4 fails 9.7 and
                    // 9.0, then takes the 8.0 colour.
                    rating >= 9.7 -> Color(0xFF1DA1F3)
                    rating >= 9.0 -> Color(0xFF186A3B)
                    rating >= 8.0 -> Color(0xFF28B463)
                    rating >= 7.5 -> Color(0xFFF4D03F)
                    rating >= 7.0 -> Color(0xFFF39C12)
                    rating >= 6.0 -> Color(0xFFE74C3C)
                    else -> Color(0xFF633974)
                },
                // Dark text on the light yellow and orange chips
                chipTextColor = when {
                    rating == null -> chipDefaultTextColor
                    rating >= 7.0 && rating < 8.0 -> Color(0xFF1D1D1F)
                    else -> Color.White
                }
            )
        }
    }

    // The focus lambdas read these holders, so they always see the newest exit requesters.
    val seasonTabsExitFocusState = rememberUpdatedState(seasonTabsExitFocus)
    val episodeChipsExitFocusState = rememberUpdatedState(episodeChipsExitFocus)
    // Entering the season row goes to the caller's requester, else the selected season's tab, else
    // default focus search.
    val resolvedSeasonRestoreFocus = seasonRestoreFocus
        ?: seasonFocusMap[selectedSeason]
        ?: FocusRequester.Default

    val hasTitle = title.isNotBlank()
    val spacing = SysalinSpacing

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = if (hasTitle) 14.dp else 6.dp, bottom = spacing.sectionBottom)
    ) {
        if (hasTitle) {
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = spacing.contentHorizontal),
                color = SysalinColors.TextPrimary,
                style = MaterialTheme.typography.titleMedium
            )
        }

        when {
            // Loading hides any error, and an error hides the empty state.
            isLoading -> {
                Text(
                    text = stringResource(R.string.ratings_loading),
                    modifier = Modifier.padding(horizontal = spacing.contentHorizontal, vertical = spacing.statusVertical),
                    style = MaterialTheme.typography.bodyMedium,
                    color = SysalinColors.TextSecondary
                )
            }
            error != null -> {
                Text(
                    text = error,
                    modifier = Modifier.padding(horizontal = spacing.contentHorizontal, vertical = spacing.statusVertical),
                    style = MaterialTheme.typography.bodyMedium,
                    color = SysalinColors.TextSecondary
                )
            }
            seasons.isEmpty() -> {
                Text(
                    text = stringResource(R.string.ratings_unavailable),
                    modifier = Modifier.padding(horizontal = spacing.contentHorizontal, vertical = spacing.statusVertical),
                    style = MaterialTheme.typography.bodyMedium,
                    color = SysalinColors.TextSecondary
                )
            }
            else -> {
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRestorer { resolvedSeasonRestoreFocus }
                        .focusGroup(),
                    contentPadding = PaddingValues(
                        start = spacing.contentHorizontal,
                        top = 6.dp,
                        end = spacing.contentHorizontal,
                        bottom = 6.dp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    items(seasons) { season ->
                        Surface(
                            onClick = { selectedSeasonState.intValue = season },
                            modifier = Modifier
                                .focusRequester(seasonFocusMap.getValue(season))
                                .focusProperties {
                                    // Up is only overridden when an exit target is given; Down
                                    // always goes to the episode row.
                                    seasonTabsExitFocusState.value?.let { up = it }
                                    down = resolvedSelectedSeasonFocus
                                }
                        ) {
                            Text(
                                text = season.toString(),
                                modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)
                            )
                        }
                    }
                }

                Text(
                    text = stringResource(R.string.ratings_season_summary, selectedSeason, filteredEpisodes.size),
                    modifier = Modifier.padding(horizontal = spacing.contentHorizontal, vertical = spacing.summaryVertical),
                    style = MaterialTheme.typography.labelSmall,
                    color = SysalinColors.TextTertiary
                )

                // Holding the resolved selected-season requester makes this row the target of Down
                // from any season tab.
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(resolvedSelectedSeasonFocus)
                        .focusRestorer(episodeRestoreFocus)
                        .focusGroup(),
                    contentPadding = PaddingValues(
                        start = spacing.contentHorizontal,
                        top = 6.dp,
                        end = spacing.contentHorizontal,
                        bottom = 6.dp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    itemsIndexed(episodeRatingItems) { index, item ->
                        Surface(
                            onClick = {},
                            modifier = Modifier
                                .then(if (index == 0) Modifier.focusRequester(episodeRestoreFocus) else Modifier)
                                .focusProperties {
                                    // Up always returns to the season row through the same restore
                                    // target as the tabs use.
                                    up = resolvedSeasonRestoreFocus
                                    episodeChipsExitFocusState.value?.let { down = it }
                                },
                            colors = ClickableSurfaceDefaults.colors(
                                containerColor = item.chipColor,
                                contentColor = item.chipTextColor
                            )
                        ) {
                            Column(modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp)) {
                                Text(text = item.episodeNumber.toString())
                                Text(text = item.ratingText)
                            }
                        }
                    }
                }
            }
        }
    }
}
