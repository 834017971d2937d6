/*
 * Adapts VideoRecordWriter.saveVideo to a 14-argument function value. Each invoke forwards every
 * video field unchanged, together with the held repository, and the variant fixed at construction
 * decides which back-navigation flag is set.
 */
package app.navigation

import app.ui3.ContextView
import kotlin.jvm.functions.Function14

class VideoSaveInvoker(val repository: ContextView, val variant: Int) : Function14<String, String, String, String, String?, String?, String?, Int?, Int?, String?, String?, String?, Int?, String?, Unit> {
    override fun invoke(
        videoId: String,
        contentType: String,
        contentId: String,
        title: String,
        overview: String?,
        posterPath: String?,
        backdropPath: String?,
        season: Int?,
        episode: Int?,
        showTitle: String?,
        releaseDate: String?,
        genre: String?,
        durationMinutes: Int?,
        thumbnailUrl: String?
    ) {
        // Each variant passes its own flag mask as the last argument.
        when (variant) {
            // Only variant 0 asks to return to the detail screen on back; every other value,
            // negatives included, falls through to returnToHomeOnBack.
            0 -> VideoRecordWriter.saveVideo(repository, videoId, contentType, contentId, title, overview, posterPath, backdropPath, season, episode, showTitle, releaseDate, genre, durationMinutes, thumbnailUrl, returnToDetailOnBack = true)
            else -> VideoRecordWriter.saveVideo(repository, videoId, contentType, contentId, title, overview, posterPath, backdropPath, season, episode, showTitle, releaseDate, genre, durationMinutes, thumbnailUrl, returnToHomeOnBack = true)
        }
    }
}
