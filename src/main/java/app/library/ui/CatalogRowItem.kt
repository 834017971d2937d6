/*
 * Builds the lazy-list item lambda that draws one catalog row through the shared row renderer. It
 * supplies that row's see-all action, focus callback, layout modifier and restored scroll
 * positions, all looked up by the section's key.
 */
package app.library.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.catalog.CatalogController
import app.catalog.FocusTracker
import app.catalog.RowScrollState
import app.ui5.CatalogRowContent.renderCatalogRow as CatalogRowSection
import app.ui5.PosterCardStyle
import app.shared.FocusCallback
import app.shared.RowOptions
import app.shared.SeeAllAction
import com.sysalin.tv.domain.model.CatalogRow
import v2.d0_2

/**
 * The returned lambda restores positions per section. initialIndex comes from savedPosition only
 * when its key equals entry.key: ("top", 4) for section "top" gives 4, and any other key gives -1.
 * scrollIndex is read from scrollPositions, also -1 when absent. Both remembered callbacks are
 * rebuilt only when their keys (controller and row, or focusTracker and entry) change.
 */
internal fun catalogRowItem(
    row: CatalogRow,
    rowOptions: RowOptions,
    controller: CatalogController,
    cardStyle: PosterCardStyle,
    layoutState: RowLayoutState,
    scrollState: RowScrollState,
    layoutValue: Float,
    savedPosition: Pair<String, Int>?,
    scrollPositions: LinkedHashMap<String, Int>,
    entry: CatalogRowEntry,
    focusTracker: FocusTracker
): @Composable LazyItemScope.() -> Unit = {
    val sectionKey = entry.key
    val onSeeAll = remember(controller, row) { SeeAllAction(controller, row, 16) }
    val hasMore = row.hasMore
    val modifier = d0_2.j(Modifier, CatalogRowModifierBlock(layoutValue))
    val initialIndex = savedPosition?.takeIf { it.first == sectionKey }?.second ?: -1
    val scrollIndex = scrollPositions[sectionKey] ?: -1
    val onFocused = remember(focusTracker, entry) { FocusCallback(focusTracker, entry, 9) }
    CatalogRowSection(
        row, rowOptions, onSeeAll, hasMore, null, cardStyle, false, false, false, false, false, 0, false, false,
        null, null, null, null, layoutState, scrollState, modifier, false, initialIndex, scrollIndex, null,
        onFocused, null, null, null, null, null
    )
}
