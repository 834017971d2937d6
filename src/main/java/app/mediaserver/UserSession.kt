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

/** The session that a library page is fetched in (ReconcileContinuation). */
typealias ParticipantId = UserSession

/** A library of a connection, as the library-page lambdas name it. */
typealias Participant = ServerLibrary

/** A server item (the server's BaseItem), as ServerItemList names it. */
typealias BaseItem = mediabrowser.Item2

/** A page of items with the server's total count, as the library-page lambdas name it. */
typealias Resolution = mediabrowser.ItemsResult
