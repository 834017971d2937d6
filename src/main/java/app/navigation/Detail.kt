/*
 * Builds the detail screen route, with the item id and type as encoded path segments and every
 * optional setting as a query parameter.
 */
package app.navigation

import java.net.URLEncoder
import nd.DataStoreFactory

data object Detail : DataStoreFactory() {
    fun buildUrl(
        itemId: String,
        itemType: String,
        addonBaseUrl: String? = null,
        returnFocusSeasonNumber: Int? = null,
        returnFocusEpisodeNumber: Int? = null,
        returnToHomeOnBack: Boolean = false,
        heroBackdropUrl: String? = null,
        playOnLoad: Boolean = false,
        manualSelection: Boolean = false,
    ): String {
        val encodedId = encode(itemId)
        val encodedType = encode(itemType)
        // A null addon base URL or hero backdrop URL is sent as an empty value, as in
        // "addonBaseUrl=&".
        val base = addonBaseUrl?.let { encode(it) } ?: ""
        val encodedHero = heroBackdropUrl?.let { encode(it) } ?: ""
        val returnFocusSeason = returnFocusSeasonNumber?.toString() ?: ""
        val returnFocusEpisode = returnFocusEpisodeNumber?.toString() ?: ""
        // All seven query keys always appear, so itemId "a b" with defaults gives a route starting
        // "detail/a%20b/...?addonBaseUrl=&returnFocusSeason=&".
        return "detail/$encodedId/$encodedType?addonBaseUrl=$base&returnFocusSeason=$returnFocusSeason&returnFocusEpisode=$returnFocusEpisode&returnToHomeOnBack=$returnToHomeOnBack&heroBackdropUrl=$encodedHero&playOnLoad=$playOnLoad&manualSelection=$manualSelection"
    }

    fun encode(s: String): String = URLEncoder.encode(s, "UTF-8").replace("+", "%20")
}
