// Stand-in for the supabase client's UserSession: the tokens that the backend's sign-in hands out,
// with their user.
package io.github.jan.supabase.auth.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserSession(
    @SerialName("access_token") val accessToken: String,
    @SerialName("refresh_token") val refreshToken: String = "",
    @SerialName("expires_in") val expiresIn: Long = 0,
    @SerialName("token_type") val tokenType: String = "bearer",
    val user: UserInfo? = null,
)
