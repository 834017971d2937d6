/*
 * Builds import metadata for a TMDB collection, list or person by calling the matching details
 * endpoint with the language from the first settings emission. Each branch throws
 * IllegalStateException with a localized not-found message when the response body is null, and
 * keeps the name only if it is non-blank.
 */
package tmdb

import com.manitux.nuviotv.R
import kotlinx.coroutines.flow.first

/** Fetches a collection name+poster (or backdrop), list name, or person name+profile. */
internal class TmdbDetailsFetcher(
    private val service: ItemActions,
    private val tmdbId: Int,
    private val kind: Int, // 0 collection, 1 list, 2 person
) {
    /**
     * Kind 0 is a collection, 1 a list, and any other value a person.
     */
    suspend fun fetch(): TmdbSourceImportMetadata = when (kind) {
        0 -> {
            val language = service.settingsRepository.settings.first().language
            val d = service.api.getCollectionDetails(tmdbId, "YOUR_TMDB_API_KEY", language).body()
                ?: error(service.getString(R.string.tmdb_error_collection_not_found))
            // The w500 poster is preferred, and the w1280 backdrop is used only when imageUrl
            // returns null for the poster.
            TmdbSourceImportMetadata(
                title = d.name?.takeIf { it.isNotBlank() },
                coverImageUrl = ItemActions.imageUrl(d.posterPath, "w500")
                    ?: ItemActions.imageUrl(d.backdropPath, "w1280"),
            )
        }
        1 -> {
            val language = service.settingsRepository.settings.first().language
            // Only page 1 of the list is requested, and lists get no cover image.
            val page = service.api.getListDetails(tmdbId, "YOUR_TMDB_API_KEY", language, 1).body()
                ?: error(service.getString(R.string.tmdb_error_list_not_found))
            TmdbSourceImportMetadata(
                title = page.name?.takeIf { it.isNotBlank() },
                coverImageUrl = null,
            )
        }
        else -> {
            val language = service.settingsRepository.settings.first().language
            val d = service.api.getPersonDetails(tmdbId, "YOUR_TMDB_API_KEY", language).body()
                ?: error(service.getString(R.string.tmdb_error_person_not_found))
            TmdbSourceImportMetadata(
                title = d.name?.takeIf { it.isNotBlank() },
                coverImageUrl = ItemActions.imageUrl(d.profilePath, "w500"),
            )
        }
    }
}
