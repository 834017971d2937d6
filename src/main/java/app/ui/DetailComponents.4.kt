package app.ui

import app.design.tokens.LayoutTokenDefaults
import androidx.compose.foundation.Image
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.text.textDirectionFor
import app.design.tokens.AppTheme
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.flow.first

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CommentsSection(
    comments: List<TraktCommentReview>,
    commentsMode: CommentsMode,
    isSeries: Boolean,
    modeRequester: FocusRequester?,
    episodeModeRequester: FocusRequester?,
    currentVideo: Video?,
    allEpisodes: ArrayList<Video>,
    currentSeason: Int?,
    availableSeasons: List<Int>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    canLoadMore: Boolean,
    errorMessage: String?,
    upFocusRequester: FocusRequester?,
    modeFocusRequest: Int,
    onModeFocusRequestHandled: (() -> Unit)?,
    onRetry: () -> Unit,
    onLoadMore: () -> Unit,
    onCommentsModeSelected: (CommentsMode) -> Unit,
    onEpisodeSelected: (Video) -> Unit,
    onCommentClick: (TraktCommentReview) -> Unit,
    listState: LazyListState,
    contentFocusRequester: FocusRequester?,
    focusKey: String?,
) {
    val cardShape = RoundedCornerShape(LayoutTokenDefaults.tokens.cardCornerRadius)
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val fallbackRequester = remember { FocusRequester() }
    val localModeRequester = remember { FocusRequester() }
    val localEpisodeRequester = remember { FocusRequester() }
    val modeRequesterValue = modeRequester ?: localModeRequester
    val episodeRequester = episodeModeRequester ?: localEpisodeRequester
    // A fresh map is made whenever the comments list changes. The same per-id requester is shared
    // by preferredRequester and the matching card, so both refer to one attached node.
    val historyRequesterFor = remember(comments) { mutableMapOf<Long, FocusRequester>() }
    var showEpisodePicker by remember { mutableStateOf(false) }
    var pickerSeason by rememberSaveable { mutableStateOf<Int?>(null) }
    var lastFocusedCommentId by rememberSaveable { mutableStateOf<Long?>(null) }
    var isKeyNavigating by remember { mutableStateOf(false) }
    val selectedModeRequester = if (commentsMode == CommentsMode.EPISODE) {
        episodeRequester
    } else {
        modeRequesterValue
    }
    val modeRequesterKey = "${commentsMode.name}:${currentVideo?.id ?: ""}"
    val commentIdKeys = remember(comments) { comments.map { it.id.toString() } }
    // The key string ties the tracked position to focusKey, the mode and the current episode, so a
    // different section or episode does not reuse it.
    val focusCommentId = rememberFocusedItemId(
        listState,
        commentIdKeys,
        { index: Int -> comments.getOrNull(index)?.id?.toString() },
        "${focusKey ?: ""}:$modeRequesterKey",
    )
    // If the tracked id is missing or does not parse as a Long, the comment at the first visible
    // index is used instead.
    val resolvedFocusCommentId = focusCommentId?.toLongOrNull()
        ?: comments.getOrNull(
            listState.firstVisibleItemIndex.coerceAtLeast(0),
        )?.id
    // This is false only in the empty-list case, where nothing is focusable, so no requester is
    // offered.
    val hasState = isLoading || !errorMessage.isNullOrBlank() || comments.isNotEmpty()
    // A remembered comment only wins while it is still in the list.
    val preferredFocusId = if (!hasState) {
        null
    } else {
        lastFocusedCommentId?.takeIf { id -> comments.any { it.id == id } }
            ?: resolvedFocusCommentId
            ?: comments.firstOrNull()?.id
    }
    // With state but no comment id (loading or error), focus goes to fallbackRequester, which is
    // attached to the loading placeholder or the retry button.
    val preferredRequester = remember(comments, preferredFocusId, hasState) {
        if (!hasState) {
            null
        } else if (preferredFocusId != null) {
            historyRequesterFor.getOrPut(preferredFocusId) { FocusRequester() }
        } else {
            fallbackRequester
        }
    }
    val seasonForEpisodeSelection = currentVideo?.season ?: currentSeason
    val seasonEpisodesForSelection = remember(pickerSeason, allEpisodes) {
        pickerSeason?.let { selectedSeason ->
            allEpisodes
                .filter { it.season == selectedSeason }
                .sortedBy { it.episode }
        }.orEmpty()
    }
    val upFocusModifier = if (upFocusRequester != null) {
        Modifier.focusProperties { up = upFocusRequester }
    } else {
        Modifier
    }
    val subtitle = if (commentsMode == CommentsMode.EPISODE && currentVideo != null) {
        stringResource(
            R.string.detail_comments_subtitle_episode,
            currentVideo.season ?: 0,
            currentVideo.episode ?: 0,
        )
    } else {
        stringResource(R.string.detail_comments_subtitle)
    }

    // Requests the next page once the end of the list becomes visible.
    LaunchedEffect(listState, comments.size, canLoadMore, isLoadingMore, isLoading, errorMessage) {
        if (isLoading || isLoadingMore || !canLoadMore || !errorMessage.isNullOrBlank() || comments.isEmpty()) {
            return@LaunchedEffect
        }
        // This suspends until the last visible index reaches the last comment. For example, with
        // 20 comments it resumes once index 19 is laid out.
        snapshotFlow {
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            lastVisible >= comments.lastIndex
        }.first { it }
        onLoadMore()
    }

    // Each time the picker opens, it starts on the current episode's season, or currentSeason when
    // there is no video.
    LaunchedEffect(showEpisodePicker, seasonForEpisodeSelection) {
        if (showEpisodePicker) {
            pickerSeason = seasonForEpisodeSelection
        }
    }

    // When the mode or episode changes, forget the old focus and go back to the start.
    var lastModeKey by rememberSaveable { mutableStateOf(modeRequesterKey) }
    LaunchedEffect(modeRequesterKey) {
        // On first composition the keys match, so the list is not scrolled back at start.
        if (lastModeKey != modeRequesterKey) {
            lastModeKey = modeRequesterKey
            lastFocusedCommentId = null
            listState.scrollToItem(0)
        }
    }

    // A positive counter means a focus request is pending. The callback runs even if the request
    // fails, so the caller can clear it.
    LaunchedEffect(modeFocusRequest) {
        if (modeFocusRequest > 0) {
            // requestFocus throws when the requester is not attached to a node, for example when
            // isSeries is false and the mode row is absent.
            runCatching { selectedModeRequester.requestFocus() }
            onModeFocusRequestHandled?.invoke()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = LayoutTokenDefaults.tokens.medium),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = LayoutTokenDefaults.tokens.contentHorizontal),
            horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.trakt_logo_wordmark),
                contentDescription = stringResource(R.string.cd_trakt_logo),
                modifier = Modifier
                    .offset(y = (-1).dp)
                    .width(47.dp)
                    .height(20.dp),
                colorFilter = ColorFilter.tint(AppTheme.colors.textPrimary),
            )
            Text(
                text = stringResource(R.string.detail_comments_title),
                style = MaterialTheme.typography.titleMedium,
                color = AppTheme.colors.textPrimary,
            )
        }

        Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.small))
        Text(
            text = subtitle,
            modifier = Modifier.padding(horizontal = LayoutTokenDefaults.tokens.contentHorizontal),
            style = MaterialTheme.typography.bodyMedium,
            color = AppTheme.colors.textSecondary,
        )

        if (isSeries) {
            Spacer(modifier = Modifier.height(LayoutTokenDefaults.tokens.itemGap))
            // Entering the mode row lands on the currently selected mode label.
            Row(
                modifier = Modifier
                    .padding(horizontal = LayoutTokenDefaults.tokens.contentHorizontal)
                    .focusRestorer(selectedModeRequester),
                horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemGap),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The last two requesters are the left and right neighbours, swapped for RTL.
                styledLabel(
                    stringResource(R.string.detail_comments_mode_show),
                    commentsMode == CommentsMode.TITLE,
                    modeRequesterValue,
                    upFocusRequester,
                    preferredRequester,
                    if (isRtl) episodeRequester else FocusRequester.Default,
                    if (isRtl) FocusRequester.Default else episodeRequester,
                    { onCommentsModeSelected(CommentsMode.TITLE) },
                )

                val selectedCurrentEpisodeLabel = if (commentsMode == CommentsMode.EPISODE && currentVideo != null) {
                    stringResource(
                        R.string.detail_comments_mode_episode_change,
                        formatEpisodeCode(currentVideo),
                    )
                } else {
                    stringResource(R.string.detail_comments_mode_episode)
                }
                styledLabel(
                    selectedCurrentEpisodeLabel,
                    commentsMode == CommentsMode.EPISODE,
                    episodeRequester,
                    upFocusRequester,
                    preferredRequester,
                    if (isRtl) FocusRequester.Default else modeRequesterValue,
                    if (isRtl) modeRequesterValue else FocusRequester.Default,
                    {
                        // The first press switches to episode mode. Once in episode mode, a press
                        // opens the picker, or re-selects EPISODE if there are no episodes.
                        if (commentsMode == CommentsMode.EPISODE && allEpisodes.isNotEmpty()) {
                            showEpisodePicker = true
                        } else {
                            onCommentsModeSelected(CommentsMode.EPISODE)
                        }
                    },
                )
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        when {
            isLoading -> {
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(preferredRequester?.let { Modifier.focusRestorer(it) } ?: Modifier),
                    contentPadding = PaddingValues(horizontal = LayoutTokenDefaults.tokens.contentHorizontal),
                    horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemGap),
                ) {
                    item {
                        // This placeholder gives focus somewhere to land while loading. It carries
                        // fallbackRequester so preferredRequester has an attached target.
                        Box(
                            modifier = Modifier
                                .focusRequester(fallbackRequester)
                                .then(
                                    if (isSeries) {
                                        // For series, up goes to the selected mode label, not to
                                        // upFocusRequester.
                                        Modifier.focusProperties { up = selectedModeRequester }
                                    } else {
                                        upFocusModifier
                                    },
                                )
                                .clip(cardShape)
                                .focusable(),
                        )
                    }
                }
            }

            !errorMessage.isNullOrBlank() -> {
                Column(
                    modifier = Modifier.padding(horizontal = LayoutTokenDefaults.tokens.contentHorizontal),
                    verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemGap),
                ) {
                    Text(
                        text = errorMessage,
                        color = AppTheme.colors.textSecondary,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            textDirection = textDirectionFor(errorMessage),
                        ),
                    )
                    val retryUpModifier = if (isSeries) {
                        Modifier.focusProperties { up = selectedModeRequester }
                    } else {
                        upFocusModifier
                    }
                    Button(
                        onClick = onRetry,
                        modifier = Modifier
                            .focusRequester(fallbackRequester)
                            .then(retryUpModifier),
                        colors = ButtonDefaults.colors(
                            containerColor = AppTheme.colors.buttonBackground,
                            contentColor = AppTheme.colors.textPrimary,
                        ),
                    ) {
                        Text(text = stringResource(R.string.action_retry))
                    }
                }
            }

            // Nothing here is focusable, which matches preferredRequester being null when hasState
            // is false.
            comments.isEmpty() -> {
                Text(
                    text = stringResource(R.string.detail_comments_empty),
                    modifier = Modifier.padding(horizontal = LayoutTokenDefaults.tokens.contentHorizontal),
                    style = MaterialTheme.typography.bodyMedium,
                    color = AppTheme.colors.textSecondary,
                )
            }

            else -> {
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onPreviewKeyEvent { event ->
                            if (event.type == KeyEventType.KeyDown) {
                                isKeyNavigating = true
                            }
                            false
                        }
                        .onFocusChanged { state ->
                            if (!state.hasFocus) {
                                // The flag is cleared on leaving the row. A card focused on entry
                                // from outside, or by a programmatic request, is therefore not
                                // recorded.
                                isKeyNavigating = false
                            }
                        }
                        .focusProperties {
                            // Entering the row from outside goes to the preferred card instead of
                            // the nearest one.
                            enter = { preferredRequester ?: FocusRequester.Default }
                        }
                        .focusGroup(),
                    state = listState,
                    contentPadding = PaddingValues(horizontal = LayoutTokenDefaults.tokens.contentHorizontal),
                    horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemGap),
                ) {
                    // Keys are comment ids, so ids must be unique, since LazyRow rejects duplicate
                    // keys. Keyed items keep their focus across appended pages.
                    items(comments, key = { it.id }) { comment ->
                        val itemRequester = historyRequesterFor.getOrPut(comment.id) { FocusRequester() }
                        TraktCommentCard(
                            comment,
                            cardShape,
                            { onCommentClick(comment) },
                            Modifier
                                .focusRequester(itemRequester)
                                .then(
                                    if (comment.id == preferredFocusId && contentFocusRequester != null) {
                                        Modifier.focusRequester(contentFocusRequester)
                                    } else {
                                        Modifier
                                    },
                                )
                                .then(
                                    if (isSeries) {
                                        Modifier.focusProperties { up = selectedModeRequester }
                                    } else {
                                        upFocusModifier
                                    },
                                )
                                .onFocusChanged { state ->
                                    if (state.isFocused && isKeyNavigating) {
                                        // Only key-driven moves are stored, so a remembered
                                        // comment reflects where the user navigated.
                                        lastFocusedCommentId = comment.id
                                    }
                                },
                        )
                    }
                    // This trailing placeholder sits past comments.lastIndex and is not counted by
                    // the load-more check.
                    if (isLoadingMore) {
                        item {
                            Box(modifier = Modifier.clip(cardShape))
                        }
                    }
                }
            }
        }
    }

    // The picker stays hidden while the chosen season has no episodes, even if showEpisodePicker
    // is true.
    if (showEpisodePicker && seasonEpisodesForSelection.isNotEmpty()) {
        EpisodePickerSheet(
            availableSeasons,
            seasonEpisodesForSelection,
            pickerSeason ?: seasonForEpisodeSelection,
            currentVideo?.id,
            { showEpisodePicker = false },
            { season: Int -> pickerSeason = season },
            { video: Video ->
                showEpisodePicker = false
                onEpisodeSelected(video)
            },
        )
    }
}
