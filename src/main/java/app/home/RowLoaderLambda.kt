/*
 * Suspend helpers for the home screen: loadVisibleRows asks onLoadRow to load catalog rows in a
 * visible index range that still show placeholder items, two helpers run watch-party calls while
 * holding the manager's mutex, and editorFocus and revealFocus request focus through a requester
 * map after repeated waits.
 */
package app.home

import app.collections.CollectionEditorState
import app.collections.LambdaDispatch
import app.party2.PartySnapshot
import app.party2.WatchPartyManager
import app.party2.WatchPartyRequest
import com.sysalin.tv.domain.model.legacyKey
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

class RowLoaderLambda(private val rows: h1.k1_2<List<HomeRowItem>>, private val home: HomeUiState, private val onLoadRow: h1.k1_2<(String) -> Unit>) {
    private suspend fun loadVisibleRows(first: Int, last: Int) {
        // Without this check, last = -1 would still give the range 0..0 and row 0 could be
        // requested.
        if (last < 0) return
        delay(240L)
        val rowItems = this.rows.value
        // Rows shown above the catalog rows shift the visible indices.
        val hero = (if (this.home.heroSectionEnabled && this.home.heroItems.isNotEmpty()) 1 else 0) +
            (if (this.home.showFeaturedItems && this.home.featuredItems.isNotEmpty()) 1 else 0)

        // The range goes one past last; for first 0, last 3 and hero 1, i runs 0..4, giving rows
        // -1..3, and getOrNull skips -1.
        for (i in maxOf(first, 0)..last + 1) {
            val row = rowItems.getOrNull(i - hero) as? CatalogRowItem
                ?: continue

            val catalog = row.catalogRow
            // Only loading rows whose first item has a placeholder id are requested; loaded, empty
            // or null-id rows are passed over.
            if (!catalog.isLoading) continue
            val firstItem = catalog.items.firstOrNull()
                ?: continue
            val id = firstItem.id
                ?: continue
            if (!id.startsWith("__placeholder_")) continue
            val key = catalog.legacyKey()
            this.onLoadRow.value.invoke(key)
        }
    }

    private suspend fun stopAfterCall(manager: WatchPartyManager) {
        manager.mutex.withLock {
            val party = manager.partyState.value.party ?: return@withLock
            val snapshot = manager.runWatchPartyCall { WatchPartyRequest(0, manager, party)() as PartySnapshot }
            // The session stops only on a snapshot with no error; a null snapshot leaves it
            // running.
            if (snapshot != null && snapshot.error == null) manager.stopSession()
        }
    }

    private suspend fun restartCall(manager: WatchPartyManager) {
        manager.mutex.withLock {
            val party = manager.partyState.value.party ?: return@withLock
            // Unlike stopAfterCall, the session stops before the call and the result is not
            // checked.
            manager.stopSession()
            manager.runWatchPartyCall { WatchPartyRequest(2, manager, party)() as PartySnapshot }
        }
    }

    private suspend fun editorFocus(editorState: h1.k1_2<CollectionEditorState>, focusKey: h1.k1_2<String?>, focusRequesterMap: Map<String, c2.a0_2>) {
        // Nothing happens when skipFocusRestore is set or no focus key is held.
        if (editorState.value.skipFocusRestore || focusKey.value == null) return
        val key = focusKey.value!!
        var i = 0
        while (i < 3) {
            h1.d1_2.a(coroutineContext).j(LambdaDispatch(2))
            i = i + 1
        }
        try {
            focusRequesterMap.get(key)?.a()
        } catch (e: Exception) {
            // A failed focus request is ignored.
        }
    }
}

/** A row brought back to its start: its list scrolled to the first item and that item focused (the search screen's Back, SearchSubmitAction). */
internal suspend fun revealFocus(scope: CoroutineScope, stateMap: Map<String, g0.e0_2>, focusRequesterMap: Map<String, c2.a0_2>, row: String) {
    // Wait for two frames before scrolling and focusing.
    var i = 0
    while (i < 2) {
        h1.d1_2.a(coroutineContext).j(io.ktor.websocket.a_2(9))
        i = i + 1
    }
    stateMap.get(row)?.j(0, 0)
    val focusRequester = focusRequesterMap.get(row)
    // A missing requester or a throwing request leaves the row scrolled without failing the
    // caller.
    if (focusRequester != null) {
        runCatching { focusRequester.a() }
    }
}
