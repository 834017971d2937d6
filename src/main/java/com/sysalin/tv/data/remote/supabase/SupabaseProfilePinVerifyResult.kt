package com.sysalin.tv.data.remote.supabase

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The backend's answer to a profile PIN check: whether it unlocked, else the seconds until another try (0: now). */
@Serializable
data class SupabaseProfilePinVerifyResult(
    val unlocked: Boolean,
    @SerialName("retry_after_seconds") val retryAfterSeconds: Int = 0,
)
