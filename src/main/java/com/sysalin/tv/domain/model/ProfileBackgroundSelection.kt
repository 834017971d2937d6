package com.sysalin.tv.domain.model

/** The background of a profile: one from the catalog of backgrounds, or the user's own image. */
sealed interface ProfileBackgroundSelection {
    data class Catalog(val id: String) : ProfileBackgroundSelection
    data class Custom(val url: String) : ProfileBackgroundSelection
}

/** A catalog background wins over a custom URL; a blank value counts as unset. */
fun resolveProfileBackgroundSelection(backgroundId: String?, backgroundUrl: String?): ProfileBackgroundSelection? =
    backgroundId?.takeIf { it.isNotBlank() }?.let { ProfileBackgroundSelection.Catalog(it) }
        ?: backgroundUrl?.takeIf { it.isNotBlank() }?.let { ProfileBackgroundSelection.Custom(it) }
