package com.sysalin.tv.domain.model

/** The avatars and backgrounds a membership unlocks. */
data class CosmeticEntitlements(
    val avatarIds: Set<String> = emptySet(),
    val backgroundIds: Set<String> = emptySet(),
)
