/*
 * Renders one poster entry of a lazy list, taken from previews by index: a poster card plus an
 * optional one-line release caption. It picks the entry's FocusRequester so the selected entry,
 * the first entry and each other id keep stable focus targets across recomposition. For the
 * selected entry, when enableFocus is set, a position callback passes itemScope, focusedItemIndex
 * and the requester to SelectedItemPositionHandler. A remembered PreviewSelectHandler receives
 * onFocus, onMore, onDismiss and the selection data, while clicks and long clicks call onClick and
 * onLongClick with the preview. kind only switches the variant given to those two handlers.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.design.tokens.LayoutTokenDefaults
import app.design.tokens.LocalColorScheme
import app.ui5.CatalogRowContent
import app.ui5.PosterCardStyle
import com.sysalin.tv.domain.model.MetaPreview

class MetaPreviewItemContent(
    private val previews: List<MetaPreview>, private val selectedId: String?,
    private val selectedFocusRequester: FocusRequester, private val firstItemFocusRequester: FocusRequester,
    private val modifier: Modifier, private val enableFocus: Boolean,
    private val focusedItemIndex: MutableState<Int>, private val focusRequesters: MutableMap<String, FocusRequester>,
    private val isHighlighted: (MetaPreview) -> Boolean, private val onClick: (MetaPreview) -> Unit,
    private val variant: PosterCardStyle, private val upFocusRequester: FocusRequester?,
    private val downFocusRequester: FocusRequester?, private val onLongClick: (MetaPreview) -> Unit,
    private val onFocus: (MetaPreview) -> Unit, private val onMore: (MetaPreview) -> Unit,
    private val focusState: MutableState<*>, private val onDismiss: () -> Boolean,
    private val kind: Int
) : (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // index comes from the lazy list and must be below previews.size, or this throws.
        val preview = previews[index]
        val isSelected = preview.id == selectedId

        // Selection wins over position: a selected preview at index 0 uses selectedFocusRequester,
        // not firstItemFocusRequester.
        val focusRequester = when {
            isSelected -> selectedFocusRequester
            index == 0 -> firstItemFocusRequester
            else -> remember(preview.id) {
                focusRequesters.getOrPut(preview.id) { FocusRequester() }
            }
        }

        // Only the selected item reports its position, and only when focus restoring is enabled
        val positionModifier = if (isSelected && enableFocus) {
            Modifier.onGloballyPositioned(
                remember(itemScope, focusedItemIndex, focusRequester) {
                    // The handler gets kind 0 when kind is 0 and 4 otherwise, and the remember
                    // keys rebuild it if the scope, index state or requester changes.
                    SelectedItemPositionHandler(itemScope, focusedItemIndex, focusRequester, if (kind == 0) 0 else 4)
                }
            )
        } else {
            Modifier
        }

        Column(
            modifier = modifier.then(positionModifier)
        ) {
            val highlighted = isHighlighted(preview)
            // Keyed on every captured value, so a change in selection, selectedId or any callback
            // yields a new handler rather than one holding old values.
            val selectHandler = remember(onFocus, preview, onMore, isSelected, selectedId, focusState, onDismiss) {
                PreviewSelectHandler(
                    onFocus, preview, onMore, isSelected, selectedId, onDismiss, focusState,
                    if (kind == 0) 0 else 1
                )
            }
            CatalogRowContent.MetaPreviewCard(
                preview,
                { onClick(preview) },
                null,
                variant,
                true,
                true,
                highlighted,
                focusRequester,
                upFocusRequester,
                downFocusRequester,
                null,
                false,
                { onLongClick(preview) },
                selectHandler, currentComposer, 0, 0, 0
            )

            val releaseInfo = preview.releaseInfo
            // Null or blank release info renders no caption, leaving only the card.
            if (!releaseInfo.isNullOrBlank()) {
                val spacing = LayoutTokenDefaults.tokens.small
                Text(
                    text = releaseInfo,
                    modifier = Modifier
                        .width(variant.width)
                        .padding(start = spacing, top = spacing, end = spacing),
                    color = LocalColorScheme.current.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
