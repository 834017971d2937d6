package app.ui

import app.design.tokens.ThemeRadiiDefaults
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.ListItem
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.ui.dialogs.DismissibleDialog
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.LocalAppColors
import app.design.tokens.LocalFocusStyle
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.MetaCompany

/**
 * Groups the detail screen's company row, logo card and episode picker; the opt-in covers the
 * experimental focus APIs used below.
 */
@OptIn(ExperimentalComposeUiApi::class)
object DetailComponents {

    // ── Company Logo ──────────────────────────────────────────────────

    @Composable
    internal fun CompanyLogoItem(
        company: MetaCompany,
        focusRequester: FocusRequester?,
        nextFocusRequester: FocusRequester?,
        onFocused: () -> Unit,
        onClick: () -> Unit
    ) {
        val context = LocalContext.current
        val density = LocalDensity.current
        // The decode size is in pixels and matches the card's fixed 140 dp width, e.g. 140 dp at
        // density 2.0 requests 280 px, so Coil does not decode logos at full size.
        val requestWidth = remember(density) { with(density) { 140.dp.roundToPx() } }
        val requestHeight = remember(density) { with(density) { LayoutTokenDefaults.tokens.logoHeight.roundToPx() } }
        // Wrap in remember so the ImageRequest is only rebuilt when the logo URL or size changes.
        val imageRequest = remember(context, company.logo, requestWidth, requestHeight) {
            // A null logo gives a null request, which switches the card to the text fallback
            // below.
            company.logo?.let { logoUrl ->
                ImageRequest.Builder(context)
                    .data(logoUrl)
                    .crossfade(true)
                    .size(requestWidth, requestHeight)
                    .build()
            }
        }
        val isFocused by remember(company.logo) { mutableStateOf(false) }
        val tokens = LayoutTokenDefaults.tokens
        val cornerRadius = ThemeRadiiDefaults.defaultRadii.md

        Card(
            onClick = { onClick() },
            modifier = Modifier
                .width(140.dp)
                .height(tokens.logoHeight)
                .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
                .onPreviewKeyEvent { event ->
                    if (nextFocusRequester != null && event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
                        nextFocusRequester.requestFocus()
                        true
                    } else {
                        false
                    }
                }
                .onFocusChanged { if (it.isFocused) onFocused() },
            shape = CardDefaults.shape(shape = RoundedCornerShape(cornerRadius)),
            colors = CardDefaults.colors(
                containerColor = Color.Transparent,
                focusedContainerColor = Color.Transparent
            ),
            scale = CardDefaults.scale(focusedScale = 1.03f),
            border = CardDefaults.border(
                focusedBorder = Border(
                    border = LocalFocusStyle.current.borderStroke(tokens.focusBorderWidth),
                    shape = RoundedCornerShape(cornerRadius)
                )
            )
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(10.dp),
                contentAlignment = Alignment.Center
            ) {
                if (imageRequest != null) {
                    AsyncImage(
                        model = imageRequest,
                        contentDescription = company.name,
                        contentScale = ContentScale.Fit,
                        alpha = if (isFocused) 1f else 0.9f,
                        modifier = Modifier.fillMaxSize()
                    )
                } else {
                    Text(
                        text = company.name,
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = LocalAppColors.current.textPrimary,
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.SemiBold
                        ),
                        modifier = Modifier.fillMaxSize(),
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        }
    }

    // ── Company Row ───────────────────────────────────────────────────

    @Composable
    internal fun CompanyRowSection(
        title: String,
        companies: List<MetaCompany>,
        listState: LazyListState,
        onCompanyClick: (MetaCompany) -> Unit,
        restoreCompanyIndex: Int?,
        restoreEpisodeIndex: Int,
        externalRestoreCompanyId: Int?,
        onCompanyFocused: (Int) -> Unit,
        onRestoreConsumed: () -> Unit,
        onRestoreCompanyFocusResult: (Boolean) -> Unit,
        initialFocusRequester: FocusRequester?,
        backButtonFocusRequester: FocusRequester?,
        onRequestRootFocus: () -> Unit,
        rowLabel: String
    ) {
        // An empty list emits nothing at all, not even the title.
        if (companies.isEmpty()) return

        val companyStableKeys = remember(companies) {
            // Example: tmdbId 42 with name "A" gives "42:A"; a null id gives "A:A".
            companies.map { "${it.tmdbId ?: it.name}:${it.name}" }
        }

        // Track highlighted item ID for focus restoration.
        rememberFocusedItemId(
            listState = listState,
            itemIds = companyStableKeys,
            lazyKeyAt = { index -> "company:$title:${companies[index].tmdbId ?: index}" },
            rowLabel
        )

        val restoreFallback = remember { FocusRequester() }
        val firstItemRequester = remember { FocusRequester() }
        // A plain map, not state, so adding or removing requesters never triggers recomposition.
        val focusTargets = remember { mutableMapOf<Int, FocusRequester>() }

        // ── Focus restoration ──────────────────────────────────────────────

        // Focus target used when the row regains focus.
        val restoreTarget = remember(externalRestoreCompanyId, companies, restoreCompanyIndex) {
            // restoreCompanyIndex is compared against tmdbId values, here and in the item
            // requester choice below.
            if (externalRestoreCompanyId != null) {
                if (restoreCompanyIndex == null || externalRestoreCompanyId != restoreCompanyIndex) {
                    // The first company already holds restoreFallback, so it is reused rather than
                    // creating a second requester for that item.
                    if (companies.firstOrNull()?.tmdbId == externalRestoreCompanyId) {
                        restoreFallback
                    } else {
                        // Created before the item composes; the item then gets the same instance
                        // from this map, keyed by the same id.
                        focusTargets.getOrPut(externalRestoreCompanyId) { FocusRequester() }
                    }
                } else {
                    // This is the requester the matching item is given, since the restore match
                    // takes priority in the item requester choice.
                    firstItemRequester
                }
            } else {
                restoreFallback
            }
        }

        // Drop focus targets of companies that are no longer listed.
        LaunchedEffect(companies) {
            val companyIds = companies.mapNotNull { it.tmdbId }.toSet()
            // retainAll on the key view removes whole entries, so requesters of dropped companies
            // are released.
            focusTargets.keys.retainAll(companyIds)
        }

        var restorePending by remember { mutableStateOf(false) }
        val rowWidthPx = remember { mutableFloatStateOf(0f) }
        val view = LocalView.current
        val density = LocalDensity.current
        val itemSpacingPx = remember(density) { with(density) { LayoutTokenDefaults.tokens.itemSpacing.toPx() } }
        val currentOnRequestRootFocus = rememberUpdatedState(onRequestRootFocus)
        // Read on every composition; a pending restore keeps this true until an item confirms
        // focus.
        val shouldRestoreFocus = restorePending || (restoreCompanyIndex != null && restoreEpisodeIndex > 0)
        // Keyed on the restore inputs so a new restore request re-arms the flags.
        val restoreActive = remember(restoreCompanyIndex, restoreEpisodeIndex) { mutableStateOf(shouldRestoreFocus) }
        val restoreHandled = remember(restoreCompanyIndex, restoreEpisodeIndex) { mutableStateOf(false) }
        val itemState = remember { CompanyRowItemState() }
        val rootFocusHandler = remember { RootFocusRequestHandler(currentOnRequestRootFocus) }

        LaunchedEffect(restoreCompanyIndex, restoreEpisodeIndex) {
            if (restoreCompanyIndex != null && restoreEpisodeIndex > 0) {
                restorePending = true
                // requestFocus throws if the target item is not composed yet; the failure is
                // caught and restorePending stays true, so the item's onFocused can complete the
                // restore later.
                val focused = runCatching { firstItemRequester.requestFocus() }.isSuccess
                if (focused) restorePending = false
            }
        }

        val tokens = LayoutTokenDefaults.tokens

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp, bottom = tokens.sectionBottomPadding)
                .onGloballyPositioned { coordinates ->
                    rowWidthPx.floatValue =
                        minOf(coordinates.size.width.toFloat(), view.width.toFloat()) - itemSpacingPx
                }
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = tokens.horizontalPadding),
                color = LocalAppColors.current.textPrimary,
                style = MaterialTheme.typography.titleLarge
            )

            // ── First-item focus / restore ─────────────────────────────────────────────

            LazyRow(
                state = listState,
                modifier = Modifier
                    .fillMaxWidth()
                    .then(
                        if (backButtonFocusRequester != null) {
                            // Attached to the whole row rather than to one item, so requesting it
                            // moves focus into the row and focusRestorer picks the child.
                            Modifier.focusRequester(backButtonFocusRequester)
                        } else {
                            Modifier
                        }
                    )
                    .focusRestorer { if (restoreActive.value) firstItemRequester else restoreTarget }
                    .focusGroup(),
                contentPadding = PaddingValues(
                    start = tokens.horizontalPadding,
                    top = 6.dp,
                    end = tokens.horizontalPadding,
                    bottom = 6.dp
                ),
                horizontalArrangement = Arrangement.spacedBy(tokens.itemSpacing)
            ) {
                itemsIndexed(
                    items = companies,
                    key = { index, c -> "company:$title:${c.tmdbId ?: index}" }
                ) { index, company ->
                    val companyId = company.tmdbId
                    // Order matters: a restore match wins over index 0, so the first item can hold
                    // firstItemRequester and leave restoreFallback unattached. A later item
                    // without an id gets no requester.
                    val itemFocusRequester = when {
                        companyId != null && companyId == restoreCompanyIndex -> firstItemRequester
                        index == 0 -> restoreFallback
                        companyId != null -> focusTargets.getOrPut(companyId) { FocusRequester() }
                        else -> null
                    }

                    CompanyLogoItem(
                        company = company,
                        focusRequester = itemFocusRequester,
                        nextFocusRequester = initialFocusRequester,
                        onClick = { onCompanyClick(company) },
                        onFocused = {
                            onCompanyFocused(index)
                            if (shouldRestoreFocus && restoreActive.value && companyId == restoreCompanyIndex) {
                                // Runs once per restore: the flags are cleared before reporting
                                // success and consuming the request, so a later focus does not
                                // repeat it.
                                restoreActive.value = false
                                restoreHandled.value = true
                                onRestoreCompanyFocusResult(true)
                                onRestoreConsumed()
                            }
                        }
                    )
                }
            }
        }
    }

    // ── Episode Picker Sheet ──────────────────────────────────────────

    @Composable
    internal fun EpisodePickerSheet(
        seasons: List<Int>,
        episodesBySeason: List<String>,
        seasonLoading: Int?,
        rowLabel: String,
        onDismiss: () -> Unit,
        onSeasonSelected: (Int) -> Unit,
        onEpisodeSelected: (String) -> Unit
    ) {
        val itemFocusRequester = remember { FocusRequester() }
        val firstSeasonFocusRequester = remember { FocusRequester() }
        val selectedSeasonFocusRequester = remember { FocusRequester() }
        val seasonListState = rememberLazyListState()
        val episodeListState = rememberLazyListState()

        // Regular seasons in ascending order, specials (season 0) last.
        val allEpisodes = remember(seasons) {
            // Example: seasons [3, 0, 1, 2] become [1, 2, 3, 0]; negative numbers are dropped.
            val regular = seasons.filter { it > 0 }.sorted()
            val extras = seasons.filter { it == 0 }
            regular + extras
        }

        LaunchedEffect(seasonLoading, rowLabel, episodesBySeason, allEpisodes) {
            // indexOf returns -1 for a null or unlisted seasonLoading, so no scroll happens.
            val seasonIndex = allEpisodes.indexOf(seasonLoading)
            if (seasonIndex >= 0) {
                seasonListState.scrollToItem(seasonIndex)
            }
            // Scrolling first brings the item into composition so its requester is attached before
            // requestFocus.
            val episodeIndex = episodesBySeason.indexOf(rowLabel)
            if (episodeIndex >= 0) {
                episodeListState.scrollToItem(episodeIndex)
                runCatching { itemFocusRequester.requestFocus() }
            } else {
                // Used when the selected episode is not listed; if the season is not listed
                // either, the call throws and is ignored.
                runCatching { selectedSeasonFocusRequester.requestFocus() }
            }
        }

        DismissibleDialog(
            onDismiss = onDismiss,
            title = stringResource(R.string.detail_comments_episode_picker_title),
            subtitle = stringResource(R.string.detail_comments_episode_picker_subtitle),
            width = 560.dp,
            showCloseButton = false
        ) {
            // Seasons take one third of the width, episodes two thirds.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemSpacing)
            ) {
                LazyColumn(
                    state = seasonListState,
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(firstSeasonFocusRequester)
                        .focusGroup()
                ) {
                    // Season 0 appears last and is shown simply as "0".
                    items(allEpisodes) { season ->
                        ListItem(
                            selected = season == seasonLoading,
                            onClick = { onSeasonSelected(season) },
                            headlineContent = { Text(text = season.toString()) },
                            modifier = if (season == seasonLoading) {
                                // Only the selected season carries this requester, so the fallback
                                // focus lands on it.
                                Modifier.focusRequester(selectedSeasonFocusRequester)
                            } else {
                                Modifier
                            }
                        )
                    }
                }
                LazyColumn(
                    state = episodeListState,
                    modifier = Modifier
                        .weight(2f)
                        .focusGroup()
                ) {
                    items(episodesBySeason) { episode ->
                        ListItem(
                            selected = episode == rowLabel,
                            onClick = { onEpisodeSelected(episode) },
                            headlineContent = { Text(text = episode) },
                            modifier = if (episode == rowLabel) {
                                // Only the episode equal to rowLabel carries this requester;
                                // duplicates of that label would each try to attach it.
                                Modifier.focusRequester(itemFocusRequester)
                            } else {
                                Modifier
                            }
                        )
                    }
                }
            }
        }
    }
}
