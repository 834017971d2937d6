/*
 * Successful case of CatalogResult, wrapping the loaded browse data.
 */
package app.catalog

import tmdb.TmdbEntityBrowseData

data class SuccessResult(val data: TmdbEntityBrowseData) : CatalogResult {
    override fun toString(): String = "Success(data=$data)"
}
