package com.sysalin.tv.domain.model

import kotlinx.serialization.Serializable

/** What membership the account has; a null tier means none. */
@Serializable
data class MemberAccess(
    val tier: MemberTier? = null,
    val expiresAt: Long? = null,
    val entitlements: CosmeticEntitlements = CosmeticEntitlements(),
) {
    companion object {
        val none = MemberAccess()
    }
}
