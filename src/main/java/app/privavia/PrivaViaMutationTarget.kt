package app.privavia

/** The title a PrivaVia change acts on: a movie, or a show's episode by its numbers. */
data class PrivaViaMutationTarget(
    val type: PrivaViaItemType,
    val media: PrivaViaMedia,
    val season: Int? = null,
    val episode: Int? = null,
)
