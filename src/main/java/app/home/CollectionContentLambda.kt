/*
 * Renders one of four composable bodies, chosen by an integer case index fixed at construction: a
 * catalog row, a column of dialog buttons, a folder row with arrow, edit and delete icon buttons,
 * and a collection row with labelled move, edit and delete buttons. Each public constructor stores
 * its arguments in the same untyped slots (a subject plus four callback slots) together with its
 * own case index. invoke dispatches on that index to a private method, which casts the slots back
 * to the types its constructor accepted. What a slot means depends on which constructor built the
 * instance, so a constructor and its case method must change together.
 */
package app.home

import app.design.tokens.ThemeRadiiDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import app.catalog.CatalogDialogContents
import app.catalog.CatalogRow
import app.collections.CollectionIconButton
import app.collections.CollectionRowContents
import app.common.StateUpdateLambda
import app.mapping.toCatalogRowModel
import app.settings.ArrowDownIcon
import app.settings.ArrowUpIcon
import app.text.textDirectionFor
import app.theme.DefaultSpacing
import app.design.tokens.LocalSysalinColors
import app.design.tokens.sysalinBorders
import app.design.tokens.sysalinColors
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.PosterShape

/**
 * The private constructor is the only place the fields are assigned, and caseIndex decides how the
 * other fields are read. The enabled and selected flags mean different things in each case: case 3
 * uses them to disable the move buttons, case 2 only to dim the arrow icons, and case 1 uses them
 * to decide which buttons appear.
 */
class CollectionContentLambda private constructor(
    private val caseIndex: Int,
    private val subject: Any?,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val modifier: FocusRequester?,
    private val callback: Any?,
    private val onEdit: Any?,
    private val onSelect: Any?,
    private val onDismissed: Any?,
) : @Composable (Any?) -> Unit {

    /**
     * Case 0 puts focusedIndex in the callback slot, onItemClick in onEdit, onItemLongClick in
     * onSelect and lastFocused in onDismissed, and invokeCase0 reads them back with exactly this
     * mapping.
     */
    constructor(
        row: CatalogRowItem,
        enabled: Boolean,
        selected: Boolean,
        modifier: FocusRequester?,
        focusedIndex: MutableIntState,
        onItemClick: Function3<*, *, *, *>,
        onItemLongClick: Function1<*, *>,
        lastFocused: MutableState<*>,
    ) : this(0, row, enabled, selected, modifier, focusedIndex, onItemClick, onItemLongClick, lastFocused)

    /**
     * Case 3: parameter order differs from slot order; callback becomes the move-up action, onEdit
     * move-down, onSelect edit and onDismissed delete in invokeCase3.
     */
    constructor(
        collection: Collection,
        enabled: Boolean,
        callback: () -> Unit,
        selected: Boolean,
        onEdit: () -> Unit,
        modifier: FocusRequester?,
        onSelect: () -> Unit,
        onDismissed: () -> Unit,
    ) : this(3, collection, enabled, selected, modifier, callback, onEdit, onSelect, onDismissed)

    /**
     * Case 2 uses the same slot mapping as case 3 (callback, onEdit, onSelect and onDismissed feed
     * the up, down, edit and delete buttons), but the subject is a CollectionFolder. Its parameter
     * order is different again, so callers should use named arguments.
     */
    constructor(
        folder: CollectionFolder,
        callback: () -> Unit,
        onEdit: () -> Unit,
        onSelect: () -> Unit,
        modifier: FocusRequester?,
        onDismissed: () -> Unit,
        enabled: Boolean,
        selected: Boolean,
    ) : this(2, folder, enabled, selected, modifier, callback, onEdit, onSelect, onDismissed)

    /**
     * In case 1, actions is stored as the subject and drives the first button. onEdit is an
     * EditorTarget rather than a lambda, and its runtime type decides whether the third button
     * appears.
     */
    constructor(
        actions: () -> Unit,
        modifier: FocusRequester?,
        enabled: Boolean,
        selected: Boolean,
        callback: () -> Unit,
        onEdit: EditorTarget,
        onSelect: () -> Unit,
        onDismissed: () -> Unit,
    ) : this(1, actions, enabled, selected, modifier, callback, onEdit, onSelect, onDismissed)

    // Catalog row shown as a lazy list item.
    @Composable
    private fun invokeCase0() {
        // The casts match the case-0 constructor's parameter types because that constructor fixes
        // both the index and what goes in each slot. The long-click cast widens Function1<*, *> to
        // (Any?) -> Unit so it can be passed to CatalogRow.
        @Suppress("UNCHECKED_CAST")
        run {
            val row = subject as CatalogRowItem
            val focusedIndex = callback as MutableIntState
            val onItemClick = onEdit as Function3<*, *, *, *>
            val onItemLongClick = onSelect as (Any?) -> Unit
            val lastFocused = onDismissed as MutableState<*>
            val showRatings = row.layoutPreferences.showRatings
            // Keyed on onItemClick, so the wrapper is rebuilt only when the click handler changes
            // rather than on every recomposition.
            val onClick = remember(onItemClick) { ItemClickLambda(0, onItemClick) }
            // Keyed on all three inputs, so the focus callback is rebuilt when the row, the
            // focused-index state or the last-focused state changes; the constant 3 is passed
            // through unchanged.
            val onFocused = remember(lastFocused, row, focusedIndex) {
                StateUpdateLambda(row, focusedIndex, lastFocused, 3)
            }
            // The focus requester is passed only when enabled or selected is true, and the row
            // gets null when both are false. focusedIndex is read here as a plain Int, so this
            // body recomposes whenever that state changes.
            CatalogRow(
                toCatalogRowModel(row.catalog),
                onClick,
                onItemLongClick,
                onFocused,
                if (!enabled && !selected) null else modifier,
                showRatings,
                false,
                focusedIndex = focusedIndex.intValue,
                isExpanded = row.isExpanded,
                items = row.items,
            )
        }
    }

    @Composable
    private fun invokeCase1() {
        @Suppress("UNCHECKED_CAST")
        run {
            val actions = subject as () -> Unit
            val cancelAction = callback as () -> Unit
            val saveAction = onEdit as EditorTarget
            val secondaryAction = onSelect as () -> Unit
            val onDismiss = onDismissed as () -> Unit
            // The first button always appears and is the only one attached to the focus requester.
            // modifier is force-unwrapped, so the case-1 constructor must receive a non-null
            // FocusRequester or this line throws.
            Button(
                onClick = actions,
                modifier = Modifier.fillMaxWidth().focusRequester(modifier!!),
                colors = ButtonDefaults.colors(
                    containerColor = sysalinColors().surface,
                    contentColor = sysalinColors().textPrimary,
                ),
                content = CatalogDialogContents.primaryActionContent,
            )
            // The second button appears only when both flags are true.
            if (enabled && selected) {
                Button(
                    onClick = cancelAction,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.colors(
                        containerColor = sysalinColors().surface,
                        contentColor = sysalinColors().textPrimary,
                    ),
                    content = CatalogDialogContents.secondaryActionContent,
                )
            }
            // The third button appears only for an ExistingCollectionTarget when selected is true.
            // For example, enabled false and selected true with such a target shows the first,
            // third and dismiss buttons.
            if (saveAction is ExistingCollectionTarget && selected) {
                Button(
                    onClick = secondaryAction,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.colors(
                        containerColor = sysalinColors().surface,
                        contentColor = sysalinColors().textPrimary,
                    ),
                    content = CatalogDialogContents.tertiaryActionContent,
                )
            }
            // The dismiss button always comes last, so the column holds two to four buttons.
            Button(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.colors(
                    containerColor = sysalinColors().surface,
                    contentColor = sysalinColors().textPrimary,
                ),
                content = CatalogDialogContents.dismissActionContent,
            )
        }
    }

    @Composable
    private fun invokeCase2() {
        @Suppress("UNCHECKED_CAST")
        run {
            val rowCollection = subject as CollectionFolder
            val rowItem = callback as () -> Unit
            val onItemClick = onEdit as () -> Unit
            val onItemFocused = onSelect as () -> Unit
            val onItemLongClick = onDismissed as () -> Unit
            val spacing = DefaultSpacing
            // Uses large padding and titleSmall; case 3 uses extra-large padding and titleMedium
            // for the same layout.
            Row(
                modifier = Modifier.fillMaxWidth().padding(spacing.spaceLarge),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text column the leftover width, so the icon buttons keep
                // their size and a long title is cut off instead.
                Column(modifier = Modifier.weight(1f)) {
                    // The title is limited to one ellipsized line, and its text direction is
                    // derived from the title's own content.
                    Text(
                        text = rowCollection.title,
                        color = LocalSysalinColors.current.textPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleSmall.copy(
                            textDirection = textDirectionFor(rowCollection.title),
                        ),
                    )
                    // The when is exhaustive over PosterShape, so adding a shape needs a new
                    // branch and a matching string resource here.
                    val shapeTextResource = when (rowCollection.tileShape) {
                        PosterShape.POSTER -> R.string.collections_editor_shape_poster
                        PosterShape.LANDSCAPE -> R.string.collections_editor_shape_wide
                        PosterShape.SQUARE -> R.string.collections_editor_shape_square
                    }
                    // Joins the shape label and the formatted source count with " - "; for
                    // example, a poster folder with 3 sources shows the poster label, " - ", then
                    // the count string formatted with 3.
                    Text(
                        text = stringResource(shapeTextResource) + " - " +
                            stringResource(R.string.collections_editor_source_count, rowCollection.sources.size),
                        color = LocalSysalinColors.current.textTertiary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Row(horizontalArrangement = Arrangement.spacedBy(spacing.spaceSmall)) {
                    // Here enabled and selected only dim the arrow icons and the buttons still
                    // take clicks, whereas case 3 uses the same flags to disable its move buttons.
                    CollectionIconButton(onClick = rowItem, content = { ArrowUpIcon(dimmed = enabled) })
                    CollectionIconButton(onClick = onItemClick, content = { ArrowDownIcon(dimmed = selected) })
                    // Only the edit button takes the focus requester, and only when one was
                    // supplied.
                    CollectionIconButton(
                        onClick = onItemFocused,
                        modifier = if (modifier != null) Modifier.focusRequester(modifier) else Modifier,
                        content = CollectionRowContents.editIcon,
                    )
                    CollectionIconButton(onClick = onItemLongClick, content = CollectionRowContents.deleteIcon)
                }
            }
        }
    }

    @Composable
    private fun invokeCase3() {
        @Suppress("UNCHECKED_CAST")
        run {
            val receiver = subject as Collection
            val context = callback as () -> Unit
            val shape = onEdit as () -> Unit
            val collectionRow = onSelect as () -> Unit
            val onLongClick2 = onDismissed as () -> Unit
            val spacing = DefaultSpacing
            Row(
                modifier = Modifier.fillMaxWidth().padding(spacing.spaceExtraLarge),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    // Unlike case 2, the title has no line limit or overflow handling.
                    Text(
                        text = receiver.title,
                        color = sysalinColors().textPrimary,
                        style = MaterialTheme.typography.titleMedium.copy(
                            textDirection = textDirectionFor(receiver.title),
                        ),
                    )
                    // The count comes from the number of folders in the collection and is passed
                    // as the format argument of the string resource.
                    Text(
                        text = stringResource(R.string.collections_folder_count, receiver.folders.size),
                        color = sysalinColors().textTertiary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Row(horizontalArrangement = Arrangement.spacedBy(spacing.spaceMedium)) {
                    // A single medium radius is shared by every button's shape and focused border,
                    // so they stay visually consistent.
                    val radius = ThemeRadiiDefaults.defaultRadii.md
                    // enabled set to true disables move up, and selected set to true disables move
                    // down, so both flags work in the inverse sense here.
                    Button(
                        onClick = context,
                        enabled = !enabled,
                        shape = ButtonDefaults.shape(shape = RoundedCornerShape(radius)),
                        colors = ButtonDefaults.colors(
                            containerColor = sysalinColors().surface,
                            contentColor = sysalinColors().textSecondary,
                            focusedContainerColor = sysalinColors().focusedSurface,
                            focusedContentColor = sysalinColors().focusedContent,
                        ),
                        border = ButtonDefaults.border(
                            focusedBorder = Border(
                                border = sysalinBorders().stroke(spacing.spaceSmall, 1f),
                                shape = RoundedCornerShape(radius),
                            ),
                        ),
                        content = CollectionRowContents.moveUpLabel,
                    )
                    Button(
                        onClick = shape,
                        enabled = !selected,
                        shape = ButtonDefaults.shape(shape = RoundedCornerShape(radius)),
                        colors = ButtonDefaults.colors(
                            containerColor = sysalinColors().surface,
                            contentColor = sysalinColors().textSecondary,
                            focusedContainerColor = sysalinColors().focusedSurface,
                            focusedContentColor = sysalinColors().focusedContent,
                        ),
                        border = ButtonDefaults.border(
                            focusedBorder = Border(
                                border = sysalinBorders().stroke(spacing.spaceSmall, 1f),
                                shape = RoundedCornerShape(radius),
                            ),
                        ),
                        content = CollectionRowContents.moveDownLabel,
                    )
                    // Only the edit button takes the focus requester, so focus lands on edit
                    // rather than on either move button.
                    Button(
                        onClick = collectionRow,
                        modifier = if (modifier != null) Modifier.focusRequester(modifier) else Modifier,
                        shape = ButtonDefaults.shape(shape = RoundedCornerShape(radius)),
                        colors = ButtonDefaults.colors(
                            containerColor = sysalinColors().surface,
                            contentColor = sysalinColors().textSecondary,
                            focusedContainerColor = sysalinColors().focusedSurface,
                            focusedContentColor = sysalinColors().focusedContent,
                        ),
                        border = ButtonDefaults.border(
                            focusedBorder = Border(
                                border = sysalinBorders().stroke(spacing.spaceSmall, 1f),
                                shape = RoundedCornerShape(radius),
                            ),
                        ),
                        content = CollectionRowContents.editLabel,
                    )
                    // Delete uses the error color as its focused content color, while the other
                    // three use focusedContent; apart from that its styling matches theirs.
                    Button(
                        onClick = onLongClick2,
                        shape = ButtonDefaults.shape(shape = RoundedCornerShape(radius)),
                        colors = ButtonDefaults.colors(
                            containerColor = sysalinColors().surface,
                            contentColor = sysalinColors().textSecondary,
                            focusedContainerColor = sysalinColors().focusedSurface,
                            focusedContentColor = sysalinColors().error,
                        ),
                        border = ButtonDefaults.border(
                            focusedBorder = Border(
                                border = sysalinBorders().stroke(spacing.spaceSmall, 1f),
                                shape = RoundedCornerShape(radius),
                            ),
                        ),
                        content = CollectionRowContents.deleteLabel,
                    )
                }
            }
        }
    }

    /**
     * The argument p1 is never read, and the body depends only on the fields. Any index other than
     * 0, 1 or 2 falls through to case 3.
     */
    @Composable
    override fun invoke(p1: Any?) {
        when (this.caseIndex) {
            0 -> invokeCase0()
            1 -> invokeCase1()
            2 -> invokeCase2()
            else -> invokeCase3()
        }
    }
}
