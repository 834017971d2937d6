/*
 * Renders one preview card within a rail, choosing its cache slot, selected flag and callbacks
 * before calling AppComposables.previewCard. The item whose id equals selectedId and the first
 * item use slots supplied by the caller; other indices get slots created on demand in the shared
 * map. Callbacks are remembered with the preview or positions they depend on, so they are rebuilt
 * only when those change.
 */
package app.catalog

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.app.ui.BoundCallback
import app.state.AlignedResult
import tmdb.TmdbEntityRail
import app.tmdb.TmdbMediaType
import app.ui.components.AppComposables
import app.ui.components.CatalogSource
import com.sysalin.tv.domain.model.MetaPreview

class MetaPreviewItem(
    private val items: List<MetaPreview>,
    private val selectedId: String,
    private val cache: AlignedResult,
    private val fallbackCache: AlignedResult,
    private val caches: MutableMap<Int, AlignedResult>,
    private val group: TmdbEntityRail,
    private val selectedIds: Set<String>,
    private val hiddenIds: Set<String>,
    private val onSelect: Function1<*, *>,
    private val config: CatalogSource,
    private val onLongPress: Function1<*, *>,
    private val onMore: Function1<*, *>,
    private val index: Int,
    private val state: MutableState<String?>,
    private val onRetry: () -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val preview = items[index]
        val matches = preview.id == selectedId
        // The selected item and the first item share fixed slots; the rest get one slot per index
        val slot = when {
            matches -> this.cache
            index == 0 -> fallbackCache
            else -> caches.getOrPut(index) { AlignedResult() }
        }
        // TV rails look the id up in selectedIds, every other media type in hiddenIds.
        val selected =
            if (group.mediaType == TmdbMediaType.TV) selectedIds.contains(preview.id) else hiddenIds.contains(
                preview.id,
            )
        val onClick = remember(onSelect, preview) { BoundCallback(onSelect, preview, 5) }
        val onLong = remember(onLongPress, preview) { BoundCallback(onLongPress, preview, 6) }
        // Keyed on both the item index and the constructor index, so a change in either rebuilds
        // the action.
        val onMoreAction = remember(
            onMore,
            index,
            matches,
            this.index,
            state,
            onRetry,
        ) { PreviewFocusAction(onMore, index, matches, this.index, onRetry, state) }
        AppComposables.previewCard(
            preview,
            onClick,
            null,
            config,
            true,
            false,
            selected,
            slot,
            null,
            null,
            null,
            false,
            onLong,
            onMoreAction,
        )
    }
}
