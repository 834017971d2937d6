package details

/**
 * A recommended title's details as its panel (app.app.party.AnimatedContentLambda2 kind 1) shows
 * them: genres, release and runtime (minutes), two ratings shown only when [showRatings], PrivaVia's
 * ratings and the description.
 */
data class Recommendation(
    val genres: List<String> = emptyList(),
    val releaseInfo: String? = null,
    val runtime: Int? = null,
    val rating: Float? = null,
    val secondaryRating: Float? = null,
    val privaViaRatings: List<*>? = null,
    val description: String? = null,
    val showRatings: Boolean = true,
)
