package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.Video
import app.ui5.PosterCardStyle
import components.posterCard
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.LocalAppBorders
import app.design.tokens.LocalAppColors

@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
fun metaPreviewList(
    items: List<MetaPreview>,
    listState: LazyListState,
    title: String? = null,
    cardCornerRadius: Dp,
    upFocusRequester: FocusRequester,
    downFocusRequester: FocusRequester? = null,
    rowFocusRequester: FocusRequester?,
    focusItemId: String?,
    rowIndex: Int,
    restoreFocus: Boolean,
    lastFocusedItemId: String?,
    onItemFocused: ((MetaPreview) -> Unit)?,
    onRowFocused: (() -> Unit)?,
    onItemLongClick: ((MetaPreview) -> Unit)?,
    onItemClick: (MetaPreview) -> Unit,
    onItemFocusedIndex: ((Int) -> Unit)?,
    onFocusedItemIdChanged: ((String) -> Unit)?,
    scrollStateKey: String?,
) {
    // An empty list draws nothing, not even the title, and rowFocusRequester is left unattached.
    if (items.isEmpty()) return

    val itemIds = remember(items) { items.map { it.id } }
    // Index-to-id lookup that yields null for an index outside items.
    val keyAt = remember(items) { { index: Int -> items.getOrNull(index)?.id } }
    rememberRowScrollPosition(listState, itemIds, keyAt, scrollStateKey)

    val firstItemFocusRequester = remember { FocusRequester() }
    val focusItemRequester = remember { FocusRequester() }
    val itemFocusRequesters = remember { mutableMapOf<String, FocusRequester>() }

    // Requester that receives focus when the row is re-entered
    val restoreTarget = remember(lastFocusedItemId, items, focusItemId) {
        when {
            lastFocusedItemId == null -> firstItemFocusRequester
            // Checked before the first-item case because a focus item at index 0 carries
            // focusItemRequester, not firstItemFocusRequester.
            lastFocusedItemId == focusItemId -> focusItemRequester
            lastFocusedItemId == items.firstOrNull()?.id -> firstItemFocusRequester
            else -> itemFocusRequesters.getOrPut(lastFocusedItemId) { FocusRequester() }
        }
    }

    val hasFocusItem = !focusItemId.isNullOrBlank()
    // Keyed on focusItemId, so a new target id re-arms the pending jump even if a card was focused
    // before.
    val pendingFocus = remember(focusItemId) { mutableStateOf(hasFocusItem) }
    val focusRestored = remember(focusItemId) { mutableStateOf(false) }

    LaunchedEffect(focusItemId) {
        if (!focusItemId.isNullOrBlank()) {
            // requestFocus throws when the requester is attached to no composed card, such as an
            // id not in items or a card not yet laid out; that failure is swallowed.
            runCatching { focusItemRequester.requestFocus() }
        }
    }

    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val bringIntoViewModifier = if (hasFocusItem) {
        Modifier.bringIntoViewRequester(bringIntoViewRequester)
    } else {
        Modifier
    }

    // Drop requesters of items that are no longer in the row
    LaunchedEffect(items) {
        val ids = items.map { it.id }.toSet()
        // Removing from the keys view removes the map entries too; requesters for ids still
        // present are kept.
        itemFocusRequesters.keys.retainAll(ids)
    }

    val cardStyle = remember(cardCornerRadius) {
        // Rebuilt only when the corner radius changes; cards are 260 by 146 dp and scale to 1.02
        // on focus.
        PosterCardStyle(260.dp, 146.dp, cardCornerRadius, LayoutTokenDefaults.tokens.small, 1.02f)
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = if (!title.isNullOrBlank()) 20.dp else LayoutTokenDefaults.tokens.large,
                bottom = LayoutTokenDefaults.tokens.large,
            ),
    ) {
        if (!title.isNullOrBlank()) {
            Text(
                text = title,
                modifier = Modifier.padding(
                    start = LayoutTokenDefaults.tokens.screenPadding,
                    end = LayoutTokenDefaults.tokens.screenPadding,
                    bottom = LayoutTokenDefaults.tokens.large,
                ),
                color = LocalAppColors.current.textPrimary,
                style = MaterialTheme.typography.titleLarge,
            )
        }

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (rowFocusRequester != null) Modifier.focusRequester(rowFocusRequester) else Modifier)
                .focusRestorer {
                    // While a requested focus item has not yet received focus, re-entering the row
                    // goes to it; once any card is focused, pendingFocus is false and the last
                    // focused item wins.
                    if (restoreFocus && pendingFocus.value) focusItemRequester else restoreTarget
                }
                .focusGroup(),
            state = listState,
            contentPadding = PaddingValues(
                start = LayoutTokenDefaults.tokens.screenPadding,
                top = 6.dp,
                end = LayoutTokenDefaults.tokens.screenPadding,
                bottom = 6.dp,
            ),
            horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.extraLarge),
        ) {
            // Ids key both the lazy items and the requester map; LazyRow rejects duplicate keys,
            // so ids must be unique within items.
            itemsIndexed(items = items, key = { _, item -> item.id }) { index, item ->
                val itemFocusRequester = when {
                    // This order must match restoreTarget: the focus item takes focusItemRequester
                    // even at index 0, so firstItemFocusRequester is attached only when the first
                    // item is not the focus item.
                    item.id == focusItemId -> focusItemRequester
                    index == 0 -> firstItemFocusRequester
                    else -> itemFocusRequesters.getOrPut(item.id) { FocusRequester() }
                }
                posterCard(
                    item = item,
                    style = cardStyle,
                    modifier = Modifier
                        .then(if (item.id == focusItemId) bringIntoViewModifier else Modifier)
                        .focusRequester(itemFocusRequester)
                        .focusProperties {
                            // Up is always redirected; down keeps default traversal unless a
                            // requester is given.
                            up = upFocusRequester
                            if (downFocusRequester != null) {
                                down = downFocusRequester
                            }
                        }
                        .onFocusChanged { state ->
                            if (state.isFocused) {
                                if (hasFocusItem && !focusRestored.value) {
                                    focusRestored.value = true
                                }
                                // Cleared on any card's focus, not just the focus item's, so focus
                                // moved by the user also ends the pending restore.
                                pendingFocus.value = false
                                // Callback order is row, item, index, id; the index is the
                                // position in items.
                                onRowFocused?.invoke()
                                onItemFocused?.invoke(item)
                                onItemFocusedIndex?.invoke(index)
                                onFocusedItemIdChanged?.invoke(item.id)
                            }
                        },
                    onClick = { onItemClick(item) },
                    onLongClick = onItemLongClick?.let { onLongClick -> { onLongClick(item) } },
                )
            }
        }
    }
}

@Composable
private fun commentReviewCard(
    review: TraktCommentReview,
    shape: RoundedCornerShape,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Only the card hides spoilers; the dialog prints review.comment as is.
    val text = if (review.hasSpoilerContent) {
        stringResource(R.string.detail_comments_spoiler_hidden)
    } else {
        review.comment
    }
    Card(
        onClick = onClick,
        modifier = modifier
            .width(360.dp)
            .height(230.dp),
        shape = CardDefaults.shape(shape = shape),
        colors = CardDefaults.colors(
            containerColor = LocalAppColors.current.surface,
            focusedContainerColor = LocalAppColors.current.surface,
        ),
        scale = CardDefaults.scale(focusedScale = 1.02f),
        border = CardDefaults.border(
            focusedBorder = Border(
                border = LocalAppBorders.current.stroke(LayoutTokenDefaults.tokens.small, 1.0f),
                shape = shape,
            ),
        ),
    ) {
        Column(modifier = Modifier.padding(LayoutTokenDefaults.tokens.large)) {
            Text(
                text = text,
                color = LocalAppColors.current.textPrimary,
                maxLines = 7,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

@Composable
private fun infoMessage(message: String) {
    Box(
        modifier = Modifier
            .background(LocalAppColors.current.badgeBackground, RoundedCornerShape(999.dp))
            .padding(
                horizontal = LayoutTokenDefaults.tokens.large,
                vertical = LayoutTokenDefaults.tokens.medium,
            ),
    ) {
        Text(
            text = message,
            style = MaterialTheme.typography.labelSmall,
            color = LocalAppColors.current.textPrimary,
            maxLines = 1,
        )
    }
}

@Composable
private fun styledLabel(
    text: String,
    selected: Boolean,
    focusRequester: FocusRequester,
    upFocusRequester: FocusRequester,
    downFocusRequester: FocusRequester,
    leftFocusRequester: FocusRequester,
    rightFocusRequester: FocusRequester,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .focusRequester(focusRequester)
            .focusProperties {
                // Every direction is set; FocusRequester.Default leaves that direction to the
                // normal focus search.
                up = upFocusRequester
                down = downFocusRequester
                left = leftFocusRequester
                right = rightFocusRequester
            },
        colors = ButtonDefaults.colors(
            containerColor = if (selected) LocalAppColors.current.primary else LocalAppColors.current.surface,
            contentColor = if (selected) LocalAppColors.current.onPrimary else LocalAppColors.current.textPrimary,
        ),
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.titleLarge,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
fun commentReviewDialog(
    review: TraktCommentReview,
    video: Video?,
    canGoPrevious: Boolean,
    canGoNext: Boolean,
    isLoadingNext: Boolean,
    reviewIndex: Int,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Remembered so the Previous and Next buttons keep pointing at each other across
    // recompositions.
    val previousFocusRequester = remember { FocusRequester() }
    val nextFocusRequester = remember { FocusRequester() }
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Column(
            modifier = Modifier
                .width(720.dp)
                .background(LocalAppColors.current.surface, RoundedCornerShape(LayoutTokenDefaults.tokens.large))
                .padding(LayoutTokenDefaults.tokens.extraLarge),
            verticalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.large),
        ) {
            // reviewIndex is zero-based; index 0 shows as "1".
            infoMessage(message = "${reviewIndex + 1}")
            Text(
                text = review.comment,
                color = LocalAppColors.current.textPrimary,
                style = MaterialTheme.typography.bodyLarge,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.large)) {
                if (canGoPrevious) {
                    styledLabel(
                        text = "Previous",
                        selected = false,
                        focusRequester = previousFocusRequester,
                        upFocusRequester = FocusRequester.Default,
                        downFocusRequester = FocusRequester.Default,
                        leftFocusRequester = FocusRequester.Default,
                        rightFocusRequester = nextFocusRequester,
                        onClick = onPrevious,
                    )
                }
                // The Next button is removed while the next review loads, so it cannot be pressed
                // twice.
                if (canGoNext && !isLoadingNext) {
                    styledLabel(
                        text = "Next",
                        selected = false,
                        focusRequester = nextFocusRequester,
                        upFocusRequester = FocusRequester.Default,
                        downFocusRequester = FocusRequester.Default,
                        leftFocusRequester = previousFocusRequester,
                        rightFocusRequester = FocusRequester.Default,
                        onClick = onNext,
                    )
                }
            }
        }
    }
}
