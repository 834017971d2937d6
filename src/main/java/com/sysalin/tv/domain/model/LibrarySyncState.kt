package com.sysalin.tv.domain.model

/**
 * The library of one profile with the changes not yet pushed. mutationRevision stands for the
 * library as it was read, so a push can tell whether more came in while it ran.
 */
data class LibrarySyncState(
    val items: Map<SavedLibraryItemKey, SavedLibraryItem> = emptyMap(),
    val pendingUpsertKeys: Set<SavedLibraryItemKey> = emptySet(),
    val pendingDeleteKeys: Set<SavedLibraryItemKey> = emptySet(),
    val mutationRevision: Long = 0L,
    val lastEventId: Long = 0L,
) {
    val hasPendingMutations: Boolean
        get() = pendingUpsertKeys.isNotEmpty() || pendingDeleteKeys.isNotEmpty()
}
