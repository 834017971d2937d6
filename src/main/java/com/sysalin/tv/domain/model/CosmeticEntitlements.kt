package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/** What a membership unlocks for profiles: catalog backgrounds, and an image of one's own. */
@Serializable
data class CosmeticEntitlements(
    val profileBackgrounds: Boolean = false,
    val customProfileBackgrounds: Boolean = false,
)
