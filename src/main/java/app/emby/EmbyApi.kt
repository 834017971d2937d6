/*
 * Configures an authorized API client for Emby servers. The base class receives the
 * "X-Emby-Authorization" header name and the "/emby" prefix. The overrides supply the identity
 * strings, the rule for accepting a server and the per-user endpoint paths.
 */
package app.emby

import io.sentry.internal.debugmeta.c_2
import mediabrowser.AlignmentOutcome
import mediabrowser.AuthorizedApiBase
import mediabrowser.Endpoint
import mediabrowser.UrlSegments
import okhttp3.OkHttpClient

class EmbyApi(
    http: OkHttpClient,
    identity: c_2,
) : AuthorizedApiBase("X-Emby-Authorization", "/emby", http, identity) {

    override fun getId() = "emby"
    override val displayName = "Emby"
    override val version = "4.7"

    override fun isMatchingServer(info: AlignmentOutcome): Boolean {
        val product = info.productName
        // A product name that starts with Jellyfin, in any letter case, is rejected before the
        // version check runs. A null product name goes on to the version check.
        if (product != null && product.startsWith("Jellyfin", ignoreCase = true)) return false
        val version = info.version
        return isSupportedVersion(version)
    }

    override fun userViewsPath(userId: String) =
        Endpoint("/Users/${UrlSegments.encode(userId)}/Views")

    override fun userItemsPath(userId: String) =
        Endpoint("/Users/${UrlSegments.encode(userId)}/Items")

    override fun itemPath(userId: String, itemId: String) =
        Endpoint("/Users/${UrlSegments.encode(userId)}/Items/${UrlSegments.encode(itemId)}")

    override fun playedItemPath(userId: String, itemId: String) =
        Endpoint("/Users/${UrlSegments.encode(userId)}/PlayedItems/${UrlSegments.encode(itemId)}")

    /**
     * Resume is a literal segment after Items, not an item id, so only the user id is encoded.
     */
    override fun resumeItemsPath(userId: String) =
        Endpoint("/Users/${UrlSegments.encode(userId)}/Items/Resume")
}
