/*
 * Serializable account metadata stored with Simkl auth; every field has a default, so missing keys
 * decode as null or false.
 */
package app.core

import kotlinx.serialization.Serializable

@Serializable(with = SimklStoredAuthMetadataSerializer::class)
data class SimklStoredAuthMetadata(
    val username: String? = null,
    val accountId: Long? = null,
    val hasFetchedUserSettings: Boolean = false,
    val settingsActivityWatermark: String? = null,
    val pinSession: SimklPinSession? = null
) {
    /** The decoder's form: [seen] marks the keys present; absent ones come as the defaults. */
    constructor(seen: Int, username: String?, accountId: Long?, hasFetchedUserSettings: Boolean, settingsActivityWatermark: String?, pinSession: SimklPinSession?) :
        this(username, accountId, hasFetchedUserSettings, settingsActivityWatermark, pinSession)
}
