package com.sysalin.tv.domain.model

/** The background of a profile: one from the catalog of backgrounds, or the user's own image. */
sealed interface ProfileBackgroundSelection {
    data class Catalog(val id: String) : ProfileBackgroundSelection
    data class Custom(val url: String) : ProfileBackgroundSelection
}

/**
 * The background a profile shows, as far as the membership allows it: its catalog background when
 * those are unlocked, else its own image when that is unlocked. Blank values count as unset.
 */
fun resolveProfileBackgroundSelection(profile: UserProfile?, entitlements: CosmeticEntitlements): ProfileBackgroundSelection? {
    if (profile == null) return null
    profile.profileBackgroundId?.takeIf { it.isNotBlank() && entitlements.profileBackgrounds }
        ?.let { return ProfileBackgroundSelection.Catalog(it) }
    return profile.profileBackgroundUrl?.takeIf { it.isNotBlank() && entitlements.customProfileBackgrounds }
        ?.let { ProfileBackgroundSelection.Custom(it) }
}
