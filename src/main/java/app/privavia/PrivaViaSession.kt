package app.privavia

import kotlinx.serialization.Serializable

/** The token answer of a PrivaVia sign-in or refresh; the serializer is PrivaViaTokenResponseSerializer. */
@Serializable(with = PrivaViaTokenResponseSerializer::class)
data class PrivaViaTokenResponse(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val tokenType: String? = null,
    val expiresIn: Long? = null,
    val scope: String? = null,
) {
    /** The decoder's form: [seen] marks the keys present, which the nullable fields already show. */
    constructor(seen: Int, accessToken: String?, refreshToken: String?, tokenType: String?, expiresIn: Long?, scope: String?) :
        this(accessToken, refreshToken, tokenType, expiresIn, scope)
}

/** A signed-in PrivaVia account's tokens; expiresAt is in epoch milliseconds. */
data class PrivaViaSession(val accessToken: String, val refreshToken: String?, val expiresAt: Long?)

data class PrivaViaUser(val username: String)

/** Why the last sign-in or refresh failed. */
data class PrivaViaAuthError(val message: String)
