package com.sysalin.tv.domain.model

/** The rules that move a library sync state forward. */
object LibrarySyncReducer {
    /** The items of pending upserts that are still in the library. */
    fun pendingUpsertItems(state: LibrarySyncState): List<SavedLibraryItem> =
        state.pendingUpsertKeys.mapNotNull { state.items[it] }
}
