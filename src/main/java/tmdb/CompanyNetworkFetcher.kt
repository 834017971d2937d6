/*
 * Builds import metadata for a TMDB company or network by calling the matching details endpoint
 * through the service's api. It keeps a non-blank name as the title and the logo at w500 as the
 * cover.
 */
package tmdb

import com.manitux.nuviotv.R

/** Fetches a company or a network name and logo. */
internal class CompanyNetworkFetcher(
    private val service: ItemActions,
    private val tmdbId: Int,
    private val kind: Int, // 0 company, 1 network
) {
    /**
     * Any kind other than 0 is treated as a network, so kind 5 takes the network branch.
     */
    suspend fun fetch(): TmdbSourceImportMetadata = when (kind) {
        0 -> {
            // A null response body throws IllegalStateException with the localized not-found
            // message.
            val d = service.api.getCompanyDetails(tmdbId, "YOUR_TMDB_API_KEY").body()
                ?: error(service.getString(R.string.tmdb_error_company_not_found))
            TmdbSourceImportMetadata(
                title = d.name?.takeIf { it.isNotBlank() },
                coverImageUrl = ItemActions.imageUrl(d.logoPath, "w500"),
            )
        }
        else -> {
            val d = service.api.getNetworkDetails(tmdbId, "YOUR_TMDB_API_KEY").body()
                ?: error(service.getString(R.string.tmdb_error_network_not_found))
            TmdbSourceImportMetadata(
                title = d.name?.takeIf { it.isNotBlank() },
                coverImageUrl = ItemActions.imageUrl(d.logoPath, "w500"),
            )
        }
    }
}
