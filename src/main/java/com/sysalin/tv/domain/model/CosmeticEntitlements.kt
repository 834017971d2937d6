package com.sysalin.tv.domain.model

/** What a membership unlocks for profiles: catalog backgrounds, and an image of one's own. */
data class CosmeticEntitlements(
    val profileBackgrounds: Boolean = false,
    val customProfileBackgrounds: Boolean = false,
)
