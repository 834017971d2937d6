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
    override fun getId(): String = "jellyfin"

    override val displayName: String = "Jellyfin"

    override val version: String = "10.9"

    override fun userViewsPath(userId: String): Endpoint =
        Endpoint("/UserViews", mapOf("userId" to userId))

    /**
     * The item id is spliced into the path through UrlSegments.encode, while the user id
     * always travels as a userId query parameter.
     */
    override fun itemPath(userId: String, itemId: String): Endpoint =
        Endpoint("/Items/" + UrlSegments.encode(itemId), mapOf("userId" to userId))

    override fun userItemsPath(userId: String): Endpoint =
        Endpoint("/Items", mapOf("userId" to userId))

    override fun playedItemPath(userId: String, itemId: String): Endpoint =
        Endpoint("/UserPlayedItems/" + UrlSegments.encode(itemId), mapOf("userId" to userId))

    override fun resumeItemsPath(userId: String): Endpoint =
        Endpoint("/UserItems/Resume", mapOf("userId" to userId))
}
