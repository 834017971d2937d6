package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An avatar that a profile can pick, with the background colour (hex, as UserProfile.avatarColorHex) that comes with it. */
@Serializable
data class AvatarCatalogItem(
    val id: String,
    @SerialName("bg_color") val bgColor: String? = null,
    @SerialName("image_url") val imageUrl: String = "",
)
