package app.ui

import app.ui5.CatalogRowContent
import app.ui.settings.restartGroup

/**
 * The continue-watching section in the form its restart block (ActivitySet) calls it, and the focus
 * probe that the library's health poll (HealthPollCoroutine) starts with.
 */
object ContinueWatchingSync {
    /** Kind 2: runs the chosen sync, if one was chosen. */
    @Suppress("UNUSED_PARAMETER")
    suspend fun syncTarget(kind: Int, target: app.sync.SyncTarget?) {
        target?.sync()
    }

    /** The section's row: CatalogRowContent's continue-watching row. */
    @JvmStatic
    fun ContinueWatchingSection(items: List<*>, listState: g0.e0_2?, modifier: x1.q_2?, title: String, labels: List<*>?,
                                focusRequester: c2.a0_2?, watchedFocusRequester: c2.a0_2?, updateFocusRequester: c2.a0_2?,
                                focusedIndex: Int?, listSize: Int, hasError: Boolean, label: String?, onItemClick: (Any?) -> Any?,
                                onDismiss: () -> Any?, onItemLongClick: (Any?) -> Any?, onItemFocused: (Any?) -> Any?,
                                subtitle: String?, composer: h1.o_2?, changed: Int) =
        (androidx.compose.runtime.currentComposer as app.state.Composer).restartGroup(ActivitySet(items, listState, modifier, title, labels,
            focusRequester, watchedFocusRequester, updateFocusRequester, focusedIndex, listSize, hasError, label, onItemClick, onDismiss,
            onItemLongClick, onItemFocused, subtitle, changed, 0)) {
        CatalogRowContent.ContinueWatchingRow(items, onItemClick, onItemLongClick, null, null, false, onItemFocused, modifier,
            title, 0f, 0, focusedIndex, null, listState, null, null, true, true, null, 0f, null, null, composer, changed, 0)
    }

    /** requestFocus with its default direction ([mask] marks the defaults): whether [requester] took focus. */
    @JvmStatic
    fun probe(mask: Int, requester: c2.a0_2): Boolean = requester.requestFocus()
}
