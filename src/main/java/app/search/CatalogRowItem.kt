/*
 * Renders one search bar row inside a lazy list as a composable lambda object. It feeds the bar
 * values read from several MutableState holders and handler objects cached in the composition.
 * Each handler is remembered in its own slot and is rebuilt only when the inputs it is checked
 * against change, so recomposition reuses the same callback instances. When the composer reports
 * nothing to do, the whole group is skipped and its previous output kept.
 */
package app.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import app.common.StateCallback
import app.platform.DismissCallback
import app.ui.ActionRunner
import app.ui.ToggleAction
import com.sysalin.tv.domain.model.DiscoverLocation

class CatalogRowItem(
    val enabled: Boolean,
    val focused: Boolean,
    val leadingIcon: FocusRequester,
    val trailingIcon: FocusRequester,
    val onItemClick: (Any?) -> Unit,
    val onItemLongPress: (Any?) -> Unit,
    val rowState: MutableState<SearchUiState>,
    val onRetry: () -> Unit,
    val viewModel: CatalogViewModel,
    val filterState: MutableState<*>,
    val onFilterChange: () -> Unit,
    val modifier: FocusRequester,
    val arrangement: DismissCallback?,
    val showBadge: Boolean,
    val badge: FocusRequester,
    val onSelect: MutableState<*>,
    val onFocus: MutableState<*>,
    val isLoading: MutableState<Boolean>,
    val scale: MutableState<Float>,
    val onAction: MutableState<*>,
    val isVisible: MutableState<Boolean>
) : (LazyItemScope, Composer, Int) -> Unit {
    override operator fun invoke(item: LazyItemScope, it: Composer, flags: Int) {
        // shouldExecute decides from the flags whether the body must run; otherwise skipToGroupEnd
        // keeps this group's earlier output.
        if (it.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            // Remembered slots are read in call order, so the five remember steps below must keep
            // their order and count across recompositions.
            var focusHandler = it.rememberedValue()
            if (focusHandler === Composer.Empty) {
                // Built only on the first composition and reused on every later one.
                focusHandler = StateUpdater(0, onSelect)
                it.updateRememberedValue(focusHandler)
            }
            val focusModifier = Modifier.onFocusChanged(focusHandler as (Any?) -> Unit)
            val query = rowState.value.query
            // The leading focus requester is passed only while the row is focused; otherwise the
            // search bar gets null.
            val searchFocus = if (focused) leadingIcon else null
            var focusChangeHandler = it.rememberedValue()
            if (focusChangeHandler === Composer.Empty) {
                focusChangeHandler = StateUpdater(1, onFocus)
                it.updateRememberedValue(focusChangeHandler)
            }
            // Using or instead of || runs both changed calls, so each records its argument in the
            // composition even when the first already reports a change.
            val longPressChanged = it.changed(onItemLongPress) or it.changed(rowState)
            var longPressHandler = it.rememberedValue()
            if (longPressChanged || longPressHandler === Composer.Empty) {
                longPressHandler = StateCallback(onItemLongPress, rowState, 4)
                it.updateRememberedValue(longPressHandler)
            }
            // Reading these .value properties during composition subscribes this item, so changes
            // to loading or scale trigger recomposition.
            val loading = isLoading.value
            val scaleValue = scale.value
            // changedInstance compares by identity, so only a different viewModel object rebuilds
            // the action handler.
            val viewModelChanged = it.changedInstance(viewModel)
            var actionHandler = it.rememberedValue()
            if (viewModelChanged || actionHandler === Composer.Empty) {
                actionHandler = ActionRunner(viewModel, onAction, 27)
                it.updateRememberedValue(actionHandler)
            }
            val filterChanged = it.changed(filterState) or it.changed(onFilterChange)
            var filterHandler = it.rememberedValue()
            if (filterChanged || filterHandler === Composer.Empty) {
                filterHandler = ToggleAction(onFilterChange, filterState as MutableState<Any?>, 15)
                it.updateRememberedValue(filterHandler)
            }
            val inSearch = rowState.value.discoverLocation == DiscoverLocation.IN_SEARCH
            searchBar(
                focusModifier,
                query,
                enabled,
                searchFocus,
                trailingIcon,
                focusChangeHandler as (Any?) -> Unit,
                onItemClick,
                longPressHandler as () -> Unit,
                focused,
                loading,
                scaleValue,
                onRetry,
                actionHandler as () -> Unit,
                filterHandler as () -> Unit,
                modifier,
                inSearch,
                arrangement,
                if (showBadge) badge else null,
                isVisible.value,
                it,
                221184
            )
        } else {
            it.skipToGroupEnd()
        }
    }
}
