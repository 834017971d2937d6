/*
 * Failure case of CatalogResult, carrying an optional message.
 */
package app.catalog

data class ErrorResult(val message: String?) : CatalogResult {
    override fun toString(): String = "Error(message=$message)"
}
