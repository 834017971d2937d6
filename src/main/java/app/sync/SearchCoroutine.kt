package app.sync

import app.party2.WatchPartyManager

/**
 * Suspend blocks picked by [kind]. Kind 5 (StateBranchCoroutine kind 9, after members left the party): the party is
 * read again from the server, so that who is in it and who leads it are the server's.
 */
class SearchCoroutine(private val kind: Int, private val first: Any?, private val second: Any?, private val third: Any?) :
    suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? = when (kind) {
        5 -> (first as WatchPartyManager).refresh()
        else -> error("SearchCoroutine kind $kind is not in the build")
    }
}
