/*
 * Serializable result of copying setup from a source profile to a target profile, with a status
 * string for TV and for provider credentials.
 */
package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonIgnoreUnknownKeys

/**
 * No field has a default, so decoding requires all four keys; extra keys in the input are skipped
 * rather than rejected.
 */
@Serializable
@JsonIgnoreUnknownKeys
data class SupabaseProfileSetupCopyResult(
    @SerialName("source_profile_id")
    val sourceProfileId: Int,
    @SerialName("target_profile_id")
    val targetProfileId: Int,
    @SerialName("tv_status")
    val tvStatus: String,
    @SerialName("provider_credentials_status")
    val providerCredentialsStatus: String
)
