/*
 * Builds a TMDB entity-browse URL: it percent-encodes the kind, name and source type, has
 * AppScopes.buildPath make the prefix from the scope and encoded kind, then HashUtils.join appends
 * the name and a sourceType query parameter.
 */
package app.navigation

import nd.DataStoreFactory
import app.coroutines.AppScopes
import v1.HashUtils
import java.net.URLEncoder

abstract class TmdbBrowseUrls : DataStoreFactory() {
    companion object {
        @JvmStatic
        fun buildBrowseUrl(scope: Int, entityKind: String, entityName: String, sourceType: String): String {
            val encodedKind = encodeSegment(entityKind)
            val encodedName = encodeSegment(entityName)
            val encodedType = encodeSegment(sourceType)
            val prefix = AppScopes.buildPath(scope, "tmdb_entity_browse/", encodedKind, "/", "/")
            return HashUtils.join(prefix, encodedName, "?sourceType=", encodedType)
        }

        @JvmStatic
        fun encodeSegment(segment: String): String {
            val encoded = URLEncoder.encode(segment, "UTF-8")
            // URLEncoder form-encodes, which turns spaces into + and a literal + into %2B, so this
            // replacement only touches spaces: "Sci Fi" becomes "Sci%20Fi".
            return encoded.replace("+", "%20")
        }
    }
}
