package app.data

import trakt.TraktApi
import trakt.TraktDeviceCode
import trakt.TraktToken

/** Trakt sign-in with a device code, for the app's client id and secret. */
class LockableState(val api: TraktApi, private val clientSecret: String) {
    /** Whether a client id and secret are configured; without them no sign-in can start. */
    fun hasCredentials(): Boolean = api.clientId.isNotBlank() && clientSecret.isNotBlank()

    suspend fun requestDeviceCode(): TraktDeviceCode = api.requestDeviceCode()

    /** Null until the user approves the code. */
    suspend fun pollToken(deviceCode: String): TraktToken? = api.pollDeviceToken(deviceCode, clientSecret)
}
