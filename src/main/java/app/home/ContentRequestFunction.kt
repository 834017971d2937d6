/*
 * Turns a four-argument content request into a DelayedSource event and passes it to the view model
 * through onEvent, with contentId, season, episode and isMovie unchanged.
 */
package app.home

/**
 * Handler for `(String, Int?, Int?, Boolean) -> Unit` content requests.
 *
 * Every [kind] forwards the request to the view model as a [DelayedSource] event.
 */
class ContentRequestFunction(
    val kind: Int,
    val viewModel: HomeViewModel,
) : Function4<String, Int?, Int?, Boolean, Unit> {

    override fun invoke(
        contentId: String,
        season: Int?,
        episode: Int?,
        isMovie: Boolean,
    ) {
        // Each branch builds the same DelayedSource from the same arguments, so kind 0, 1 or any
        // other value sends an identical event. A null season or episode is passed on as null.
        when (kind) {
            0 -> viewModel.onEvent(
                DelayedSource(
                    contentId = contentId,
                    season = season,
                    episode = episode,
                    isMovie = isMovie
                )
            )

            1 -> viewModel.onEvent(
                DelayedSource(
                    contentId = contentId,
                    season = season,
                    episode = episode,
                    isMovie = isMovie
                )
            )

            else -> viewModel.onEvent(
                DelayedSource(
                    contentId = contentId,
                    season = season,
                    episode = episode,
                    isMovie = isMovie
                )
            )
        }
    }
}
