package app.coroutines

import app.data.LockableState
import app.ui.MetaDetailsViewModel
import com.sysalin.tv.domain.model.Meta
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.update

/**
 * SlotContent's own kinds, moved here from SlotContent.kt, whose other kinds are copies of Compose's, the image
 * loader's and the text field's internals and stay out of the build: 2, the detail's trailer lookup (viewModel in
 * fourth, meta in fifth); 10, the Trakt user's playback progress (the Trakt client in second, the type, start and end in
 * third to fifth, the authorization as the receiver).
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class SlotContent private constructor(
    val kind: Int,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
) : suspend (Any?) -> Any? {

    constructor(kind: Int, fourth: Any?, fifth: Any?, continuation: Continuation<*>?) : this(kind, null, null, fourth, fifth)

    constructor(second: Any?, third: Any?, fourth: Any?, fifth: Any?, continuation: Continuation<*>?, kind: Int) :
        this(kind, second, third, fourth, fifth)

    override suspend fun invoke(receiver: Any?): Any? {
        return when (kind) {
            2 -> {
                val viewModel = fourth as MetaDetailsViewModel
                val uiState = viewModel.uiState
                val meta = fifth as Meta
                // The loading flag is set only if not already set, avoiding a redundant state
                // copy.
                uiState.update { state ->
                    if (!state.isTrailerLoading) state.copy(isTrailerLoading = true) else state
                }
                val releaseInfo = meta.releaseInfo
                // The pattern matches a standalone four-digit year from 1900 to 2099; a null or
                // blank release info gives no year.
                val year = if (releaseInfo != null && !releaseInfo.isBlank()) {
                    androidx.media3.extractor.mkv.b_2.t("\\b(19|20)\\d{2}\\b", releaseInfo, 0, 2, null)?.value
                } else {
                    null
                }
                // A failed TMDB id lookup degrades to null so trailer search still runs.
                val tmdbId = try {
                    viewModel.tmdbIdResolver.resolveTmdbId(meta.id, meta.apiType, meta.imdbId)
                } catch (e: Exception) {
                    null
                }
                var trailer = viewModel.trailerService.findTrailer(meta.name, year, tmdbId, meta.apiType)
                // The first YouTube id is a fallback only when the main search finds nothing.
                if (trailer == null) {
                    val youtubeId = meta.trailerYtIds.firstOrNull()
                    trailer = if (youtubeId == null) {
                        null
                    } else {
                        viewModel.trailerService.resolveYoutubeTrailer(
                            "https://www.youtube.com/watch?v=" + youtubeId,
                            meta.name,
                            year,
                        )
                    }
                }
                val videoUrl = trailer?.videoUrl
                val audioUrl = trailer?.audioUrl
                // Loading is always cleared, and the state is replaced only when a URL or the flag
                // actually changes.
                uiState.update { state ->
                    if (state.trailerUrl != videoUrl || state.trailerAudioUrl != audioUrl || state.isTrailerLoading) {
                        state.copy(trailerUrl = videoUrl, trailerAudioUrl = audioUrl, isTrailerLoading = false)
                    } else {
                        state
                    }
                }
                // Autoplay starts only when a video URL was found.
                if (videoUrl != null && viewModel.trailerAutoplay) {
                    viewModel.startTrailerPlayback()
                }
                Unit
            }
            10 -> (second as LockableState).api.getPlayback(
                receiver as String,
                third as String,
                fourth as String?,
                fifth as String?,
            )
            else -> throw IllegalArgumentException("SlotContent kind $kind is not built")
        }
    }
}
