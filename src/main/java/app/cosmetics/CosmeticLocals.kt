package app.cosmetics

import com.sysalin.tv.domain.model.MemberAccess

/** The active profile's membership and its cosmetic entitlements. */
object CosmeticLocals {
    @JvmField
    val LocalCosmetics = h1.i_2.f { MemberAccess.none }
}
