package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/** Which debrid streams are listed, how many per resolution, and in which order. */
@Serializable
data class BellebexStreamPreferences(
    val maxResultsPerResolution: Int = 0,
    val allowedResolutions: List<BellebexStreamResolution> = BellebexStreamResolution.defaultOrder,
    val sortCriteria: List<BellebexStreamSortCriterion> = emptyList(),
    val excludedVisualTags: List<BellebexStreamVisualTag> = emptyList(),
    val requiredVisualTags: List<BellebexStreamVisualTag> = emptyList(),
    val encodes: List<BellebexStreamEncode> = emptyList(),
)
