/*
 * Serializable account metadata stored with Simkl auth; every field has a default, so missing keys
 * decode as null or false.
 */
package app.core

import kotlinx.serialization.Serializable

@Serializable
data class SimklStoredAuthMetadata(
    val username: String? = null,
    val accountId: Long? = null,
    val hasFetchedUserSettings: Boolean = false,
    val settingsActivityWatermark: String? = null,
    val pinSession: SimklPinSession? = null
)
