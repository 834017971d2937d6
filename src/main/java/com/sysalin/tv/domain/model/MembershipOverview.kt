package com.sysalin.tv.domain.model

/** The membership screen's summary: the tier and what it unlocks. */
data class MembershipOverview(
    val access: MemberAccess = MemberAccess.none,
    val entitlements: CosmeticEntitlements = CosmeticEntitlements(),
)
