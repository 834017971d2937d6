/*
 * Renders one catalog grid cell as a MetaPreviewCard, working out whether the item shows as
 * watched and wiring its press, focus and menu handlers. In series mode the watched flag comes
 * from one of two id sets, chosen by the item's apiType. Otherwise it comes from the watchedStatus
 * map of the shared HomeUiState. The handlers are remembered against the card key and their
 * inputs, so recomposition reuses them until one of those changes.
 */
package app.home3

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import app.home.HomeUiState
import app.home.SetValueAction
import app.library.ui.LibraryItemActions
import app.ui.MetaPreviewCard
import app.ui5.PosterCardStyle
import poster.PosterOptions
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import util.libraryItemKey
import text.HashUtils

internal class CatalogItemCard(private val items: List<MetaPreview>, private val isSeries: Boolean, private val seriesIds: State<Set<String>?>?, private val movieIds: State<Set<String>?>?, private val initialFocusId: Int, private val focusRequester: FocusRequester, private val focusedId: MutableState<Any?>, private val onClick: Function3<*, *, *, *>, private val row: CatalogRow, private val style: PosterCardStyle, private val onAction: PosterOptions, private val menuState: MutableState<Any?>, private val watchedState: MutableState<HomeUiState>) : Function4<Any?, Any?, Any?, Any?, Any?> {
	/** The compiled form that the catalog grid (CatalogGridContent) calls: item scope, index, composer, changed. */
	override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
		invoke(p1 as LazyGridItemScope, p2 as Int)
		return Unit
	}

	@Composable
	operator fun invoke(composableTarget: LazyGridItemScope, pageIndex: Int) {
		val item = items[pageIndex]
		val isItemWatched: Boolean
		if (isSeries) {
			// An apiType of "series" or "tv", in any letter case, is looked up in seriesIds, and
			// anything else, such as "movie", in movieIds. A null State or a null value counts as
			// an empty set, so the item then shows as unwatched.
			if (!item.apiType.equals("series", ignoreCase = true) && !item.apiType.equals("tv", ignoreCase = true)) {
				val set = if (movieIds != null) movieIds.value ?: emptySet() else emptySet<String>()
				isItemWatched = set.contains(item.id)
			} else {
				val set = if (seriesIds != null) seriesIds.value ?: emptySet() else emptySet<String>()
				isItemWatched = set.contains(item.id)
			}
		} else {
			val watchedStateValue = watchedState.value
			// A key with no entry reads as null, which is not true, so the item counts as
			// unwatched.
			isItemWatched = watchedStateValue.watchedStatus[libraryItemKey(item.id, item.apiType)] == true
		}
		// The key built from apiType, ":" and id is part of each remember key below, so a change
		// of item type or id rebuilds all three handlers.
		val cardKey = HashUtils.concat(item.apiType, ":", item.id)
		val activeProfile = watchedState.value.posterFlag
		// Only the cell whose index equals initialFocusId receives the focusRequester, so at most
		// one card in the grid can take the initial focus.
		val modifier = if (pageIndex == initialFocusId) focusRequester else null
		val onPress = remember(focusedId, cardKey, onClick, item, row) {
			LibraryItemActions(cardKey, onClick, item, row, focusedId)
		}
		val onFocus = remember(focusedId, cardKey, onAction, item, row) {
			// Same action class as onPress, but built with onAction and the extra argument 3
			// instead of onClick.
			LibraryItemActions(cardKey, onAction, item, row, focusedId, 3)
		}
		val toggleMenu = remember(menuState, focusedId, cardKey) {
			SetValueAction(cardKey, menuState, focusedId, 3)
		}
		MetaPreviewCard(item, onPress, null, style, activeProfile, false, isItemWatched, modifier, null, null, null, false, onFocus, toggleMenu)
	}
}
