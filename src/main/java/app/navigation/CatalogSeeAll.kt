/*
 * Builds the catalog see-all route from three encoded path segments plus a fromSearch flag.
 */
package app.navigation

import java.net.URLEncoder
import nd.DataStoreFactory

data object CatalogSeeAll : DataStoreFactory() {
    fun buildUrl(catalogId: String, addonId: String, type: String, fromSearch: Boolean): String {
        return "catalog_see_all/${encode(catalogId)}/${encode(addonId)}/${encode(type)}?fromSearch=$fromSearch"
    }

    /**
     * Spaces become %20 rather than +, so "Sci Fi" yields "Sci%20Fi".
     */
    fun encode(s: String): String = URLEncoder.encode(s, "UTF-8").replace("+", "%20")
}
