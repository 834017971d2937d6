package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An installed addon as the sync backend stores it for an account, in the user's order. */
@Serializable
data class SupabaseAddon(
    val url: String,
    val name: String? = null,
    @SerialName("sort_order") val sortOrder: Int = 0,
)
