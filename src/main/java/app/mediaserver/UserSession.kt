package app.mediaserver

import mediabrowser.UserInfo

/** A signed-in user on a server: [baseUrl] already holds the client's base path. */
data class UserSession(
    val baseUrl: String,
    val user: UserInfo,
    val accessToken: String,
    val serverId: String? = null,
) {
    /** The token never appears in logs. */
    override fun toString(): String = "UserSession(user=${user.id}, baseUrl=$baseUrl)"
}

/** The session that a library request runs in. */
typealias LibraryRequest = UserSession
