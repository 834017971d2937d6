package com.sysalin.tv.domain.model

/** Which lists a title should be in, keyed by list tab key, for one title. */
data class ListMembershipChanges(
    val item: LibraryEntryInput,
    val desiredMembership: Map<String, Boolean>,
)
