package jellyfin.api

import io.sentry.internal.debugmeta.c_2
import mediabrowser.AuthorizedApiBase
import mediabrowser.Endpoint
import mediabrowser.UrlSegments
import okhttp3.OkHttpClient

/**
 * Endpoint definitions for Jellyfin servers, authorized through the "Authorization" header.
 */
class JellyfinRequestFactory(
    http: OkHttpClient,
    identity: c_2,
) : AuthorizedApiBase("Authorization", "", http, identity) {
    override val id: String = "jellyfin"

    override val clientName: String = "Jellyfin"

    override val clientVersion: String = "10.9"

    override fun userViews(userId: String): Endpoint =
        Endpoint("/UserViews", mapOf("userId" to userId))

    /**
     * The item id is spliced into the path through UrlSegments.pathSegment, while the user id
     * always travels as a userId query parameter.
     */
    override fun item(userId: String, itemId: String): Endpoint =
        Endpoint("/Items/" + UrlSegments.pathSegment(itemId), mapOf("userId" to userId))

    override fun items(userId: String): Endpoint =
        Endpoint("/Items", mapOf("userId" to userId))

    override fun playedItem(userId: String, itemId: String): Endpoint =
        Endpoint("/UserPlayedItems/" + UrlSegments.pathSegment(itemId), mapOf("userId" to userId))

    override fun resumeItems(userId: String): Endpoint =
        Endpoint("/UserItems/Resume", mapOf("userId" to userId))
}
