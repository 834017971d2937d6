/*
 * Serializable record holding one profile's settings as a free-form JSON object, plus an optional
 * update timestamp.
 */
package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Every field has a default, so decoding tolerates missing keys: profileId becomes 1 and
 * settingsJson an empty object.
 */
@Serializable
data class SupabaseProfileSettingsBlob(
    @SerialName("profile_id")
    val profileId: Int = 1,
    @SerialName("settings_json")
    val settingsJson: JsonObject = JsonObject(mutableMapOf()),
    @SerialName("updated_at")
    val updatedAt: String? = null
)
