package tmdb

/**
 * A title's TMDB fetches as MediaDetailsLoader awaits them: its details ([TmdbDetailsDto]), images in the chosen
 * language and in every language ([TmdbImageResponse]), credits (TmdbCreditsResponse), content rating (a String)
 * and its details with companies, networks and collection (CreditsFetcher kind 10); each null when TMDB has none.
 */
data class MediaDetailsResult(
    val details: Any?,
    val images: Any?,
    val credits: Any?,
    val contentRating: Any?,
    val allImages: Any?,
    val titleDetails: Any?,
)
