package com.sysalin.tv.data.local

/**
 * A profile's Trakt sign-in as its store keeps it: the token pair and its lifetime, and the
 * account it belongs to. A key that the store lacks is null.
 */
data class SavedLibraryEntry(
    val accessToken: String?,
    val refreshToken: String?,
    val tokenType: String?,
    val createdAt: Long?,
    val expiresIn: Int?,
    val scope: String?,
    val username: String?,
    val userSlug: String?,
    val displayName: String?,
    val avatarUrl: String?,
    val lastRefreshAt: Long?,
    val refreshFailures: Int?,
) {
    fun isAuthenticated(): Boolean = !accessToken.isNullOrBlank()
}
