package com.sysalin.tv.domain.model

/**
 * One profile of the account. Profile 1 is the primary one; each profile keeps its own settings
 * stores, keyed by id.
 */
data class UserProfile(
    val id: Int,
    val name: String,
    val avatarColorHex: String = DEFAULT_AVATAR_COLOR_HEX,
    val avatarId: String? = null,
    val avatarUrl: String? = null,
    val profileBackgroundId: String? = null,
    val profileBackgroundUrl: String? = null,
    val usesPrimaryAddons: Boolean = false,
    val usesPrimaryPlugins: Boolean = false,
) {
    val isPrimary: Boolean
        get() = id == PRIMARY_PROFILE_ID

    companion object {
        const val PRIMARY_PROFILE_ID = 1
        const val DEFAULT_AVATAR_COLOR_HEX = "#1E88E5"
    }
}
