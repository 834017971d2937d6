/*
 * Packs two unrelated callbacks into one class: each constructor fixes mode and fills the same
 * fourteen fields with values of different types, and invoke casts them back according to mode. In
 * mode 0 the argument is a clicked Stream; its position in the filtered list becomes the selected
 * index before a StreamLaunchLambda is launched in mode 1. In mode 1 the argument is a
 * LazyListScope, to which two items are always added and two more depending on the source and
 * title.
 */
package app.stream.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import app.collections.CollectionFileState
import app.detail.ItemActions
import com.sysalin.tv.data.local.PlayerPreference
import app.party2.PartySource
import app.ui.SectionHeaderContent
import app.ui5.SourceChipItem
import com.sysalin.tv.data.local.ImportValidationResult
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Mode 0 handles a click on a stream, mode 1 fills the stream list's lazy column.
 */
internal class StreamSelectionLambda2 : (Any?) -> Unit {
    /**
     * Set to 1 by the list-building constructor and to 0 by the click constructor; invoke sends
     * any value other than 0 to the list branch.
     */
    private val mode: Int
    /**
     * Each field name pairs its mode 0 meaning with its mode 1 meaning, and the casts in invoke
     * hold only because the constructor that set mode stored matching types.
     */
    private val scopeOrSource: Any?
    private val uiStateOrTitle: Any?
    private val indexStateOrSection: Any?
    private val onAction: Function1<*, *>
    private val streamsStateOrOnBack: Any?
    private val errorStateOrSubtitle: Any?
    private val retryStateOrOnRetry: Any?
    private val autoSelectOrLoading: Boolean
    private val filterStateOrOnRefresh: Any?
    private val titleStateOrOnDismiss: Any?
    private val viewModelOrOnSelect: Any?
    private val contextOrSelectedId: Any?
    private val selectionStateOrOnFilter: Any?
    private val loadingStateOrOnCancel: Any?

    constructor(
        source: ImportValidationResult?,
        title: String?,
        section: PartySource,
        onSectionAction: (Any?) -> Unit,
        onBack: () -> Unit,
        subtitle: String?,
        onRetry: () -> Unit,
        isLoading: Boolean,
        onRefresh: () -> Unit,
        onDismiss: () -> Unit,
        onSelect: (Any?) -> Unit,
        selectedId: String?,
        onFilter: (Any?) -> Unit,
        onCancel: () -> Unit
    ) {
        mode = 1
        scopeOrSource = source
        uiStateOrTitle = title
        indexStateOrSection = section
        // In mode 1, onAction holds the section action and is passed to the header item directly,
        // without a cast.
        onAction = onSectionAction
        streamsStateOrOnBack = onBack
        errorStateOrSubtitle = subtitle
        retryStateOrOnRetry = onRetry
        // The loading flag shares the Boolean slot that mode 0 uses for autoSelect.
        autoSelectOrLoading = isLoading
        filterStateOrOnRefresh = onRefresh
        titleStateOrOnDismiss = onDismiss
        viewModelOrOnSelect = onSelect
        contextOrSelectedId = selectedId
        selectionStateOrOnFilter = onFilter
        loadingStateOrOnCancel = onCancel
    }

    /**
     * Assigns in a different order from its parameters; each value goes to the slot from which the
     * mode 0 branch of invoke reads it back.
     */
    constructor(
        scope: CoroutineScope,
        uiState: MutableState<StreamScreenUiState>,
        selectedIndexState: MutableState<Int>,
        viewModel: StreamScreenViewModel,
        streamsState: MutableState<Boolean>,
        context: Context,
        autoSelect: Boolean,
        selectionState: State<PlayerPreference?>,
        loadingState: State<Boolean>,
        errorState: MutableState<StreamPlaybackInfo?>,
        retryState: MutableState<Boolean>,
        onPlay: (StreamPlaybackInfo) -> Unit,
        filterState: MutableState<StreamPlaybackInfo?>,
        titleState: MutableState<Boolean>
    ) {
        mode = 0
        scopeOrSource = scope
        uiStateOrTitle = uiState
        indexStateOrSection = selectedIndexState
        viewModelOrOnSelect = viewModel
        streamsStateOrOnBack = streamsState
        contextOrSelectedId = context
        autoSelectOrLoading = autoSelect
        selectionStateOrOnFilter = selectionState
        loadingStateOrOnCancel = loadingState
        errorStateOrSubtitle = errorState
        retryStateOrOnRetry = retryState
        // onPlay is kept in onAction and cast back to (StreamPlaybackInfo) -> Unit when the launch
        // block is built.
        onAction = onPlay
        filterStateOrOnRefresh = filterState
        titleStateOrOnDismiss = titleState
    }

    /**
     * Generic type arguments can't be checked at runtime, so a stored value with the wrong element
     * type would fail only later, where it is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                val scope = scopeOrSource as CoroutineScope
                val uiState = uiStateOrTitle as MutableState<StreamScreenUiState>
                val selectedIndexState = indexStateOrSection as MutableState<Int>
                val viewModel = viewModelOrOnSelect as StreamScreenViewModel
                // These five states are read as MutableState<Any?> here and cast to their specific
                // types only when passed to StreamLaunchLambda.
                val streamsState = streamsStateOrOnBack as MutableState<Any?>
                val context = contextOrSelectedId as Context
                val selectionState = selectionStateOrOnFilter as State<PlayerPreference?>
                val loadingState = loadingStateOrOnCancel as State<Boolean>
                val errorState = errorStateOrSubtitle as MutableState<Any?>
                val retryState = retryStateOrOnRetry as MutableState<Any?>
                val filterState = filterStateOrOnRefresh as MutableState<Any?>
                val titleState = titleStateOrOnDismiss as MutableState<Any?>
                // Throws ClassCastException if the argument is not a Stream, including when it is
                // null.
                val stream = arg as Stream
                // Matches by url, infoHash, ytId, serverName and addonName rather than by
                // instance, so an equal stream in a rebuilt list still matches. If there are
                // duplicates, the first one wins.
                val index = uiState.value.filteredStreams.indexOfFirst { candidate ->
                    candidate.url == stream.url &&
                        candidate.infoHash == stream.infoHash &&
                        candidate.ytId == stream.ytId &&
                        candidate.serverName == stream.serverName &&
                        candidate.addonName == stream.addonName
                }
                // No match gives -1, which leaves the selected index as it was; the launch below
                // happens either way. For example, a match at the third entry sets the index to 2.
                if (index >= 0) {
                    selectedIndexState.value = index
                }
                // invoke returns once the coroutine is launched; the block gets mode 1 and the
                // same scope.
                scope.launch(
                    block = StreamLaunchLambda(
                        1, viewModel, stream, streamsState as MutableState<Boolean>, context,
                        autoSelectOrLoading, selectionState, loadingState,
                        errorState as MutableState<StreamPlaybackInfo?>, retryState as MutableState<Boolean>,
                        onAction as (StreamPlaybackInfo) -> Unit, scope, filterState as MutableState<StreamPlaybackInfo?>,
                        titleState as MutableState<Boolean>
                    )
                )
            }
            else -> {
                val source = scopeOrSource as ImportValidationResult?
                val title = uiStateOrTitle as String?
                val section = indexStateOrSection as PartySource
                val onBack = streamsStateOrOnBack as () -> Unit
                val subtitle = errorStateOrSubtitle as String?
                val onRetry = retryStateOrOnRetry as () -> Unit
                val onRefresh = filterStateOrOnRefresh as () -> Unit
                val onDismiss = titleStateOrOnDismiss as () -> Unit
                val onSelect = viewModelOrOnSelect as (Any?) -> Unit
                val selectedId = contextOrSelectedId as String?
                val onFilter = selectionStateOrOnFilter as (Any?) -> Unit
                val onCancel = loadingStateOrOnCancel as () -> Unit
                // Throws ClassCastException unless the argument is a LazyListScope. Items are
                // added in a fixed order: header, file state, then the optional actions and chip
                // items.
                val lazyListScope = arg as LazyListScope
                lazyListScope.item(
                    content = composableLambdaInstance(
                        141808869, true, SectionHeaderContent(section, onAction, 21)
                    ) as @Composable LazyItemScope.() -> Unit
                )
                // Always added; it gets the title, the loading flag and most of the callbacks, but
                // not source or onCancel.
                lazyListScope.item(
                    content = composableLambdaInstance(
                        -627334756,
                        true,
                        CollectionFileState(
                            section, title, onBack, subtitle, onRetry, autoSelectOrLoading,
                            onRefresh, onDismiss, onSelect, selectedId, onFilter
                        )
                    ) as @Composable LazyItemScope.() -> Unit
                )
                // Added only for a non-null, valid source. This is the single place onCancel is
                // used, so without this item onCancel is never passed on. For example, a valid
                // source with a null title yields three items.
                if (source != null && source.isValid) {
                    lazyListScope.item(
                        content = composableLambdaInstance(
                            -2066119232, true, ItemActions(source, onCancel, 0)
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                }
                // A null title skips this item, though the title was still passed to the
                // file-state item above, even when null.
                if (title != null) {
                    lazyListScope.item(
                        content = composableLambdaInstance(
                            -732395593, true, SourceChipItem(title, 20)
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                }
            }
        }
    }
}
