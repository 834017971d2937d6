package com.sysalin.tv.domain.model

/** One step of the stream order: what to compare and in which direction. */
data class BellebexStreamSortCriterion(
    val key: BellebexStreamSortKey,
    val direction: BellebexStreamSortDirection = BellebexStreamSortDirection.DESC,
)
