package app.stream.ui

import app.flow.FlowHelper
import flows.FirstMatchPredicate
import app.data.MetaLoaded
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * kind picks the job: 0 loads meta into a StreamScreenViewModel with a String id, and any other
 * value runs the animation on two w.c_2 values. A mismatched target or argument throws
 * ClassCastException at the cast.
 */
class MetaDetailLoader(
    private val target: Any,
    private val argument: Any,
    private val fillDetails: Boolean,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> loadMeta(target as StreamScreenViewModel, argument as String)
            else -> animate(
                target as w.c_2,
                argument as w.c_2,
            )
        }
    }

    private suspend fun loadMeta(viewModel: StreamScreenViewModel, id: String) {
        val flow = FlowHelper.collectFlow(viewModel.metaRepository, viewModel.contentType, id)
        val result = flow.first(FirstMatchPredicate(2, 7, null) as suspend (Any?) -> Boolean)
        // Any result other than MetaLoaded leaves both videos and the state unchanged.
        if (result !is MetaLoaded<*>) return
        val meta = result.data as Meta
        viewModel.videos = meta.videos
        // Videos are stored even when fillDetails is false. Only the detail merge is skipped.
        if (!fillDetails) return
        // An empty genre list gives a null genreText, so the state never gets an empty genre
        // string.
        val genres = meta.genres.takeIf { it.isNotEmpty() }
        val genreText = genres?.joinToString(separator = " • ")
        val year = meta.releaseInfo?.substringBefore("-")?.takeIf { it.isNotBlank() }
        val episode = viewModel.episode
        val season = viewModel.season
        // For an episode, the runtime comes from the matching video; otherwise from the meta itself.
        val runtime = if (season != null && episode != null) {
            io.sentry.config.a_2.B(meta.videos.firstOrNull { it.season == season && it.episode == episode }?.runtime)
        } else {
            io.sentry.config.a_2.B(meta.runtime)
        }
        val state = viewModel.uiState
        while (true) {
            val s0 = state.value
            // Only fill in details the state does not already have.
            val merged = s0.copy(
                poster = s0.poster ?: meta.poster,
                backdrop = s0.backdrop ?: meta.backdropUrl,
                logo = s0.logo ?: meta.logo,
                genres = s0.genres?.takeIf { it.isNotBlank() } ?: genreText,
                year = s0.year?.takeIf { it.isNotBlank() } ?: year,
                runtime = s0.runtime ?: runtime,
            )
            // compareAndSet fails if another writer changed the state after it was read. The loop
            // then rereads and merges again, so neither update is lost.
            if (state.compareAndSet(s0, merged)) break
        }
    }

    private suspend fun animate(shake: w.c_2, scale: w.c_2) {
        shake.e(0f)
        scale.e(1f)
        // With fillDetails false, the values are only reset to 0 and 1, with no motion.
        if (!fillDetails) return
        // Pulse the scale, then shake back and forth before settling at rest.
        w.c_2.b(scale, 0.9f, w.d_2.n(120, 0, w.w_2.a, 2))
        w.c_2.b(scale, 1f, w.d_2.n(160, 0, w.w_2.a, 2))
        w.c_2.b(shake, 3f, w.d_2.n(80, 0, w.w_2.a, 2))
        w.c_2.b(shake, -3f, w.d_2.n(110, 0, w.w_2.a, 2))
        w.c_2.b(shake, 2f, w.d_2.n(90, 0, w.w_2.a, 2))
        w.c_2.b(shake, -2f, w.d_2.n(90, 0, w.w_2.a, 2))
        w.c_2.b(shake, 0f, w.d_2.n(140, 0, w.w_2.a, 2))
    }

}
