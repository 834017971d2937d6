package com.sysalin.tv.domain.model

/** What membership the account has; a null tier means none. */
data class MemberAccess(
    val tier: MemberTier? = null,
    val expiresAt: Long? = null,
    val entitlements: CosmeticEntitlements = CosmeticEntitlements(),
) {
    companion object {
        val none = MemberAccess()
    }
}
