/*
 * Each of the three lookups reads the entry's session and then applies the same gate before
 * answering. A stale request id or an unloaded snapshot therefore yields null or false instead of
 * old session data.
 */
package app.privavia

/**
 * Combines an entry, the current auth snapshot and the expected generation;
 * results only count when the entry's scope matches the loaded snapshot.
 */
internal object CollectionViewModel {

    /**
     * Returns null when the entry has no session or the session has no library state, even if
     * every scope check would pass.
     */
    fun findSnapshotItem(entry: LookupEntry, snapshot: PrivaViaAuthState, requestId: Int): LibraryState? {
        val session = entry.session ?: return null
        val state = session.libraryState ?: return null
        if (snapshot.loaded && entry.scope == snapshot.scope && entry.scope.generation == requestId) {
            return state
        }
        return null
    }

    /**
     * Uses the same gate as findSnapshotItem, but also returns the entry's scope so that callers
     * get the scope and the state together.
     */
    fun findSnapshotPair(entry: LookupEntry, snapshot: PrivaViaAuthState, requestId: Int): Pair<PrivaViaAuthScope, LibraryState>? {
        val session = entry.session ?: return null
        val state = session.libraryState ?: return null
        if (snapshot.loaded && entry.scope == snapshot.scope && entry.scope.generation == requestId) {
            return entry.scope to state
        }
        return null
    }

    /**
     * Unlike the two lookups, this reads the generation from the snapshot's scope and requires the
     * session to be initialized. It needs no library state.
     */
    fun isInitializedFor(entry: LookupEntry, snapshot: PrivaViaAuthState, requestId: Int): Boolean {
        val s = entry.session ?: return false
        return s.initialized &&
            entry.scope == snapshot.scope &&
            snapshot.scope.generation == requestId &&
            snapshot.loaded
    }
}
