/*
 * Resulting sync state plus counts of upserts and deletes actually applied.
 */
package com.sysalin.tv.domain.model

data class LibraryDeltaApplyResult(
    val state: LibrarySyncState,
    val appliedUpserts: Int,
    val appliedDeletes: Int
)
