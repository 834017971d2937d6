package app.ui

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.LocalPalette
import app.scene.CardStateFactory
import app.ui5.DismissibleDialog
import app.ui5.PosterCardStyle
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun SeparatedTextList(values: List<String>) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A dot is drawn only between values, never before the first. An empty list renders an
        // empty Row.
        values.forEachIndexed { index, value ->
            if (index > 0) {
                Box(
                    modifier = Modifier
                        .size(LayoutTokenDefaults.tokens.separatorDotSize)
                        .background(
                            color = Color.White.copy(alpha = 0.42f),
                            shape = androidx.compose.foundation.shape.CircleShape
                        )
                )
            }
            Text(
                text = value,
                color = Color.White.copy(alpha = 0.72f),
                style = MaterialTheme.typography.j
            )
        }
    }
}

@Composable
fun CommentsSheet(
    comments: List<UserReview>,
    isLoading: Boolean,
    hasMore: Boolean,
    error: String?,
    isAppendingPage: Boolean,
    onLoadMore: () -> Unit,
    onDismiss: () -> Unit
) {
    val listState = rememberLazyListState()

    // The effect restarts whenever the list grows or a paging flag changes. The early return means
    // onLoadMore is only armed while nothing is loading, no error is set and more pages exist.
    LaunchedEffect(listState, comments.size, isAppendingPage, hasMore, isLoading, error) {
        if (error != null || isLoading || !hasMore || isAppendingPage) return@LaunchedEffect
        // The flow emits the index of the last laid-out row, or -1 before layout, and
        // distinctUntilChanged keeps scrolling within the same row from calling onLoadMore again.
        snapshotFlow {
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            lastVisible
        }
            .distinctUntilChanged()
            .collectLatest { lastVisible ->
                if (comments.isNotEmpty() && lastVisible >= comments.lastIndex - 1) {
                    // This fires once the second-to-last comment is visible; with 20 comments
                    // (lastIndex 19) that is index 18. With a single comment the threshold is -1,
                    // so it fires even before any row is laid out.
                    onLoadMore()
                }
            }
    }

    DismissibleDialog(
        onDismiss = onDismiss,
        title = stringResource(R.string.plugin_comments_title)
    ) {
        // The branch order matters. The spinner and the error text replace content only while no
        // comments exist, so a failed or in-flight later page keeps the loaded list on screen.
        when {
            isLoading && comments.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(220.dp),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingIndicator()
                }
            }
            error != null && comments.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(220.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = error,
                        color = Color.White.copy(alpha = 0.82f),
                        style = MaterialTheme.typography.j
                    )
                }
            }
            comments.isEmpty() -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(220.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.plugin_comments_empty),
                        color = Color.White.copy(alpha = 0.72f),
                        style = MaterialTheme.typography.j
                    )
                }
            }
            else -> {
                LazyColumn(
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    contentPadding = PaddingValues(bottom = LayoutTokenDefaults.tokens.compactPadding),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(420.dp)
                ) {
                    // Comment ids are the lazy keys, so they must be unique within the list.
                    // Compose rejects duplicate keys.
                    items(comments, key = { it.id }) { review ->
                        val rating10 = review.author.rating

                        GlassSurface(
                            shape = androidx.compose.foundation.shape.RoundedCornerShape(14.dp),
                            modifier = Modifier
                                .fillMaxWidth()
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        horizontal = LayoutTokenDefaults.tokens.compactPadding,
                                        vertical = 10.dp
                                    ),
                                verticalArrangement = Arrangement.spacedBy(6.dp)
                            ) {
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = review.author.name,
                                        color = Color.White,
                                        style = MaterialTheme.typography.j,
                                        modifier = Modifier
                                            .weight(1f)
                                            .padding(end = LayoutTokenDefaults.tokens.compactPadding),
                                        overflow = TextOverflow.Ellipsis
                                    )

                                    if (rating10 != null) {
                                        // Out-of-range ratings are clamped before display, so 12.3
                                        // shows as "10.0" and -1 as "0.0". The decimal separator
                                        // follows the default locale.
                                        val safeRating10 = rating10.coerceIn(0f, 10f)
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically,
                                            horizontalArrangement = Arrangement.spacedBy(4.dp)
                                        ) {
                                            Text(
                                                text = String.format("%.1f", safeRating10),
                                                color = Color.White.copy(alpha = 0.92f),
                                                style = MaterialTheme.typography.j
                                            )
                                        }
                                    }
                                }

                                // This assumes an ISO-like timestamp and keeps date plus hours and
                                // minutes: "YYYY-MM-DDTHH:MM:SS" becomes "YYYY-MM-DD HH:MM". A
                                // null createdAt yields an empty label, and the line below then
                                // skips it.
                                val createdLabel = review.createdAt
                                    ?.replace('T', ' ')
                                    ?.take(16)
                                    .orEmpty()
                                if (createdLabel.isNotBlank()) {
                                    Text(
                                        text = createdLabel,
                                        color = Color.White.copy(alpha = 0.62f),
                                        style = MaterialTheme.typography.j
                                    )
                                }

                                Text(
                                    text = review.content,
                                    color = Color.White.copy(alpha = 0.88f),
                                    style = MaterialTheme.typography.j
                                )
                            }
                        }
                    }

                    // The trailing spinner row exists only while a page is appending. Its fixed
                    // key has to differ from every comment id.
                    if (isAppendingPage) {
                        item(key = "comments-loading-more") {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(92.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                LoadingIndicator()
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun FocusableButton(
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    focusRequester: FocusRequester?,
    onFocused: () -> Unit
) {
    val focusRequesterModifier = if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier
    // canFocus is forced on so a disabled button still takes D-pad focus. Only the click is
    // suppressed, and that happens in onClick below rather than through Button's enabled flag.
    val modifier = focusRequesterModifier
        .focusProperties { canFocus = true }
        .onFocusChanged { if (it.isFocused) onFocused() }

    Button(
        onClick = { if (enabled) onClick() },
        modifier = modifier
    ) {
        FocusableButtonContent(selected)
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MetaPreviewList(
    items: List<MetaPreview>,
    listState: LazyListState,
    title: String?,
    indicatorSize: Float,
    leftFocusRequester: FocusRequester?,
    rightFocusRequester: FocusRequester?,
    rowFocusRequester: FocusRequester?,
    targetItemId: String?,
    rowIndex: Int,
    restoreFocusToAnchor: Boolean,
    anchorItemId: String?,
    onItemFocused: (MetaPreview) -> Unit,
    onNearEnd: () -> Unit,
    onItemLongPress: (MetaPreview) -> Unit,
    onItemClick: (MetaPreview) -> Unit,
    onItemMenu: (MetaPreview) -> Unit,
    onItemSelected: (MetaPreview) -> Unit,
    focusedItemId: String?,
) {
    // An empty list draws nothing, neither the row nor the title.
    if (items.isEmpty()) return

    val ids = remember(items) { items.map { it.id } }
    // This reads items by position, so callers must pass indices within items.
    val lazyKeyAt: (Int) -> String = { index -> items[index].id }
    rememberFocusedItemId(listState, ids, lazyKeyAt, focusedItemId)

    val firstItemRequester = remember { FocusRequester() }
    val lastItemRequester = remember { FocusRequester() }
    val itemRequesters = remember { mutableMapOf<String, FocusRequester>() }
    // When the anchor equals the target it shares lastItemRequester, and when it is the first item
    // it shares firstItemRequester. Any other anchor gets its own requester from itemRequesters,
    // created if absent.
    val anchorRequester = remember(items, anchorItemId, targetItemId) {
        when {
            anchorItemId == null -> firstItemRequester
            anchorItemId == targetItemId -> lastItemRequester
            anchorItemId == items.firstOrNull()?.id -> firstItemRequester
            else -> itemRequesters.getOrPut(anchorItemId) { FocusRequester() }
        }
    }
    // This keeps one requester per current item id and drops entries whose id is no longer in
    // items. It runs after composition, each time items changes.
    LaunchedEffect(items) {
        items.forEachIndexed { _, item ->
            itemRequesters.getOrPut(item.id) { FocusRequester() }
        }
        val iterator = itemRequesters.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (items.none { it.id == entry.key }) {
                iterator.remove()
            }
        }
    }

    // Track whether a target id is active; only non-blank ids move initial focus.
    val hasTargetId = !targetItemId.isNullOrBlank()
    // Both flags are keyed on targetItemId, so a new target re-arms the initial-focus handling.
    val needsInitialFocus = remember(targetItemId) { mutableStateOf(hasTargetId) }
    val firstFocusable = remember(targetItemId) { mutableStateOf(false) }

    // Re-request initial focus when the target id changes.
    LaunchedEffect(targetItemId) {
        if (!targetItemId.isNullOrBlank()) {
            // Focus moves through lastItemRequester, the requester handed to LazyRowContent
            // together with targetItemId. Blank or null targets request nothing.
            lastItemRequester.requestFocus()
        }
    }

    val groupId = remember { PassThroughCallback() }
    // The CardStateFactory modifier is attached only while a target id is active. Otherwise items
    // get a plain Modifier.
    val sceneLabel = if (hasTargetId) {
        CardStateFactory.modifierFor(groupId)
    } else {
        Modifier
    }
    // The card style is rebuilt only when indicatorSize changes.
    val itemStyle = remember(indicatorSize) {
        PosterCardStyle(
            260.dp,
            146.dp,
            indicatorSize,
            LayoutTokenDefaults.tokens.compactPadding,
            1.02f
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = LayoutTokenDefaults.tokens.rowVerticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // focusGroup makes the row one focus group, so focusRestorer chooses the entry item when
        // focus comes in from outside the row.
        val rowModifier = Modifier
            .fillMaxWidth()
            .let { mod ->
                if (rowFocusRequester != null) mod.focusRequester(rowFocusRequester) else mod
            }
            .focusRestorer {
                // The anchor item takes focus on the first entry into the row; later entries use the last requester.
                if (restoreFocusToAnchor && needsInitialFocus.value) anchorRequester else lastItemRequester
            }
            .focusGroup()
        LazyRow(
            state = listState,
            modifier = rowModifier,
            contentPadding = PaddingValues(
                horizontal = LayoutTokenDefaults.tokens.rowHorizontalPadding,
                vertical = 6.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(LayoutTokenDefaults.tokens.itemSpacing)
        ) {
            LazyRowContent(
                items,
                targetItemId,
                lastItemRequester,
                firstItemRequester,
                sceneLabel,
                hasTargetId,
                firstFocusable,
                itemRequesters,
                onItemSelected,
                onItemClick,
                itemStyle,
                leftFocusRequester,
                rightFocusRequester,
                onItemMenu,
                onItemFocused,
                onItemLongPress,
                needsInitialFocus,
                onNearEnd
            )
        }

        // The title sits under the row, right-aligned on one line. Null or blank titles are
        // omitted.
        if (title != null && !title.isBlank()) {
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(
                        top = LayoutTokenDefaults.tokens.compactPadding,
                        end = 10.dp,
                        bottom = LayoutTokenDefaults.tokens.compactPadding
                    ),
                color = LocalPalette.current.labelText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.l_2
            )
        }
    }
}
