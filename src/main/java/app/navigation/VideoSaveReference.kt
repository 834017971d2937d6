/*
 * Wraps VideoRecordWriter.saveVideo as an adapted function reference bound to a receiver, so the
 * 14 video fields can be handed around as a single function value.
 */
package app.navigation

import app.ui3.ContextView
import kotlin.jvm.functions.Function14
import kotlin.jvm.internal.AdaptedFunctionReference

class VideoSaveReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags),
    Function14<String, String, String, String, String?, String?, String?, Int?, Int?, String?, String?, String?, Int?, String?, Any?> {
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
        // The bound receiver must be a ContextView, since a null or other receiver makes this cast
        // throw. No back-navigation flag is passed, so saveVideo falls back on its own defaults
        // for both.
        VideoRecordWriter.saveVideo(receiver as ContextView, videoId, contentType, contentId, title, overview, posterPath, backdropPath, season, episode, showTitle, releaseDate, genre, durationMinutes, thumbnailUrl)
    }
}
