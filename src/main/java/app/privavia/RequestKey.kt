/*
 * Bundles provider, media type, media id and credential scope into one value-compared key.
 */
package app.privavia

data class RequestKey(
    val mediaProvider: String,
    val mediaType: String,
    val mediaId: String,
    val credential: PrivaViaAuthScope
)
