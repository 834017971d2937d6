package io.sentry.config

import app.privavia.AddonRepository
import app.privavia.PrivaViaAuthScope
import app.privavia.WatchlistFetchAction

/**
 * Runs a change to [scope]'s PrivaVia account ([block]) and marks the [buckets] it touches as
 * invalidated in the kept snapshot, so the next sync pulls them again; the change's answer is
 * returned. A change that fails marks nothing. (Own code under the shortened name its callers use.)
 */
suspend fun <T> AddonRepository.H(scope: PrivaViaAuthScope, buckets: Set<WatchlistFetchAction>, block: suspend () -> T): T {
    val answer = block()
    snapshot.value?.let { kept -> snapshot.value = kept.copy(invalidatedBuckets = kept.invalidatedBuckets + buckets.map { it.bucket }) }
    return answer
}
