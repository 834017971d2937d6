package com.sysalin.tv.data.remote.supabase

import io.github.jan.supabase.auth.user.UserInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The session that an approved TV sign-in code is exchanged for (tv_login_poll's "session"). */
@Serializable
data class TvLoginExchangeResult(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String = "",
    @SerialName("expires_in") val expiresIn: Long? = null,
    @SerialName("token_type") val tokenType: String? = null,
    val user: UserInfo? = null,
)
