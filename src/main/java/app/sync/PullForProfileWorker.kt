/*
 * Pulls a profile's library changes into the local store one page at a time. Each page is asked
 * for from the lastEventId the store reports at that moment, and the applied upsert and delete
 * counts are summed across pages.
 */
package app.sync

import com.sysalin.tv.domain.model.LibraryDeltaApplyResult
import com.sysalin.tv.domain.model.LibraryDeltaEvent

/** Pulls a profile's library changes from the last event applied on, a page at a time, and applies them. */
internal class PullForProfileWorker(private val service: LibrarySyncService, private val profileId: Int) {
    suspend fun execute(): LibraryDeltaApplyResult {
        val pullPage = PullDeltaLambda(service, profileId)
        var upserts = 0
        var deletes = 0
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val events = pullPage.invoke(service.localStore.getState(profileId).lastEventId, PAGE_SIZE) as List<LibraryDeltaEvent>
            val applied = service.localStore.applyDelta(profileId, events)
            upserts += applied.appliedUpserts
            deletes += applied.appliedDeletes
            // A page shorter than 500 ends the loop and returns the last page's state. A full page
            // of exactly 500 asks for one more, which may come back empty.
            if (events.size < PAGE_SIZE) return LibraryDeltaApplyResult(applied.state, upserts, deletes)
        }
    }

    private companion object {
        const val PAGE_SIZE = 500
    }
}
