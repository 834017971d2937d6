package app.player

import app.media.StreamAggregator
import com.sysalin.tv.data.local.AddonStore
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.local.StreamAutoPlayMode
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.CompletableDeferred
import kotlin.jvm.internal.Ref

/**
 * The auto-play pick of a stream among the addons' answers, as the streams' collectors make it;
 * launched with the answers' [streams], it plays the first playable one of the episode, from the
 * [preferredAddons] when one has it (kind 1: a streams list that just arrived).
 */
class StreamSelectionTask(
    private val viewModel: PlayerViewModel,
    private val streams: List<Stream>,
    private val season: Int?,
    private val episode: Int?,
    private val preferredAddons: Set<String>,
    private val kind: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.autoPlayStream(streams, season, episode, preferredAddons)
    }

    companion object {
        /**
         * The stream to play from the addons' new answers ([results]): the settings' auto-play mode,
         * regex, sources and binge group decide (StreamAggregator.selectFallback); a first episode
         * may fall back to the first playable stream, a next episode only when the settings allow it.
         */
        fun selectStreamFromAddons(
            offered: ArrayList<Stream>, seenKeys: LinkedHashSet<String>, mode: StreamAutoPlayMode, regex: String,
            source: AddonStore, selectedAddons: Set<String>, selectedPlugins: Set<String>, settings: PlayerSettings,
            viewModel: PlayerViewModel, isFirst: Boolean, results: Any?,
        ): Stream? {
            val pool = StreamAggregator.filterAddonStreams(results, offered, seenKeys).flatMap { it.streams }
            return StreamAggregator.selectFallback(
                pool, mode, regex, source, offered.toSet(), selectedAddons, selectedPlugins, viewModel.bingeGroup,
                settings.streamAutoPlayReuseBingeGroup, isFirst || settings.streamAutoPlayNextEpisodeFallbackEnabled,
            )
        }

        /** Marks the pick done, keeps [stream] as the selected one and hands it to whoever awaits [deferred]. */
        fun completeWith(done: Ref.BooleanRef, selected: Ref.ObjectRef<Any?>, deferred: CompletableDeferred<Any?>, stream: Stream) {
            done.element = true
            selected.element = stream
            deferred.complete(stream)
        }
    }
}

/** A stream's identity in the streams list: a newer answer with the same key replaces it. */
fun streamKey(stream: Stream): String = stream.stableKey(0)

/** The key by which a stream without badges takes an earlier stream's badges: its torrent hash or URL. */
fun badgeKey(stream: Stream): String = stream.effectiveInfoHash ?: stream.streamUrl ?: stream.stableKey(0)

/** The addons still awaited: [pending] less those that have answered ([loaded]). */
fun remainingAddons(pending: List<String>, loaded: List<String>): List<String> = pending.filter { it !in loaded }

/** A stream that auto-select may start: a playable one. */
fun isAutoSelectCandidate(stream: Stream): Boolean = PlayerActions.isPlayable(stream)
