/*
 * Returns at once when needsMorePages is true or firstVisibleIndex is non-blank; otherwise it
 * collects a snapshot of the list state and hands each changed value to a collector that wraps the
 * callback.
 */
package app.ui

import app.state.ComposeRuntime
import kotlinx.coroutines.flow.distinctUntilChanged
import scroll.ListScrollState

suspend fun loadCatalog(
    needsMorePages: Boolean,
    firstVisibleIndex: String?,
    lastVisible: ListScrollState,
    totalSize: Boolean,
    extractVideoId: Boolean,
    itemCount: List<*>,
    extractPlayWhenReady: () -> Unit,
) {
    if (needsMorePages) return
    if (firstVisibleIndex.isNullOrBlank().not()) return

    ComposeRuntime.snapshotFlow(ListSnapshot(lastVisible, totalSize, extractVideoId, itemCount))
        .distinctUntilChanged()
        .collect(
            CallbackCollector(extractPlayWhenReady, 1),
        )
}
