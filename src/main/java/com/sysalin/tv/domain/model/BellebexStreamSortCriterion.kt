package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/** One step of the stream order: what to compare and in which direction. */
@Serializable
data class BellebexStreamSortCriterion(
    val key: BellebexStreamSortKey,
    val direction: BellebexStreamSortDirection = BellebexStreamSortDirection.DESC,
)
