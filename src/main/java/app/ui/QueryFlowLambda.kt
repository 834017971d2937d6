/*
 * Three suspend helpers pass work on to other components. Two re-emit a flow from
 * WatchProgressRepository or AddonSyncer into the receiving FlowCollector. The third runs a
 * library request through AuthorizedApiBase.execute with the item count and a fixed 500.
 */
package app.ui

import app.data.AddonSyncer
import app.flow.WatchProgressRepository
import app.mediaserver.Identifiable
import app.mediaserver.LibraryRequest
import app.mediaserver.ServerLibrary
import mediabrowser.AuthorizedApiBase
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<Any?>.collectWatchProgress(callbacks: MetaDetailsViewModel, id: String, s: String) {
    val flow = WatchProgressRepository.observe(callbacks.progressSource, id, s)
    // emitAll suspends until the source flow completes, so this helper returns only after that.
    emitAll(flow)
}

suspend fun syncServerLibrary(authorized: Identifiable, request: LibraryRequest, server: ServerLibrary, items: List<*>): Any? {
    val size = items.size
    val count = 500
    // authorized must be an AuthorizedApiBase, or this throws ClassCastException.
    val api = authorized as AuthorizedApiBase
    return AuthorizedApiBase.execute(api, request, server, size, count)
}

suspend fun FlowCollector<Any?>.collectAddonItems(syncer: AddonSyncer, value: Int, key: String) {
    val flow = syncer.observeItems(value, key)
    emitAll(flow)
}
