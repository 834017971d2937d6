/*
 * Mirrors a played or unplayed state from local watch marks onto matching items on the given
 * servers. Each parsable mark is looked up on every server that supports external-id lookup for
 * its kind, and every match is paired with that mark. Any thrown lookup aborts the whole run
 * before anything is submitted. Otherwise the deduplicated items go to submitInChunks, and
 * failureNotifier runs if some of them come back failed.
 */
package app.mediaserver

import android.util.Log
import java.util.concurrent.CancellationException

/**
 * Marks resolved server items played or unplayed. When any lookup failed, nothing is mirrored and
 * the failure handler runs instead.
 */
internal suspend fun WatchedSyncer.mirrorPlayedState(
    localItems: List<ServerWatchMark>,
    played: Boolean,
    serverItems: List<ServerConnection>,
) {
    var failedLookupCounter = 0
    val pairs = ArrayList<Pair<ServerItemRef, ServerWatchMark>>()
    for (mark in localItems) {
        // Marks that cannot be parsed are skipped silently; videoId falls back to contentId when
        // null.
        val request = matcher.parseVideoId(mark.season, mark.episode, mark.contentType, mark.videoId ?: mark.contentId) ?: continue
        val applicable = serverItems.filter { matcher.hasExternalIdLookup(it, request.kind) }
        for (server in applicable) {
            try {
                val matches = matcher.findMatches(server, request, force = false)
                if (matches.isEmpty()) Log.i("ServerWatched", "No ${server.providerId} match for ${describeMark(mark)}")
                else pairs.addAll(matches.map { it to mark })
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation is not counted as a failed lookup.
                throw e
            } catch (e: Exception) {
                failedLookupCounter++
                Log.w("ServerWatched", "Looking up ${describeMark(mark)} on ${server.providerId} failed", e)
            }
        }
    }
    // Keeps the first mark for each server item, so two marks matching one item submit it once.
    val unique = pairs.distinctBy { (item) -> item }
    // Checked only after every lookup has run, so a single failure blocks all submissions,
    // including items whose lookups succeeded.
    if (failedLookupCounter > 0) {
        Log.w("ServerWatched", "Skipped mirroring played=$played after $failedLookupCounter failed lookups")
        failureNotifier()
        return
    }
    val failed = submitInChunks(unique, played)
    if (failed.isEmpty()) Log.i("ServerWatched", "Mirrored played=$played to ${unique.size} server items")
    else {
        Log.w("ServerWatched", "Could not mirror played=$played to ${failed.size} of ${unique.size} server items")
        failureNotifier()
    }
}
