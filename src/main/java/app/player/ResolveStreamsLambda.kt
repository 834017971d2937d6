/*
 * Bridges the stream repository's flow to resultDeferred: each emission goes to a StreamCollector2
 * built from the same Ref holders, addonStreams and seenKeys that resolve reads afterwards. What
 * the collector leaves in streamFound and streamList therefore decides whether a fallback
 * selection is run once the flow ends. The call order is always collect, then optional fallback,
 * then completion.
 */
package app.player

import com.sysalin.tv.data.local.AddonStore
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.local.StreamAutoPlayMode
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Video
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

/**
 * Collects the streams for [video]; if none was picked while collecting, selects one from the
 * last received list, then completes [resultDeferred].
 */
class ResolveStreamsLambda(
    private val provider: PlayerViewModel,
    private val contentType: String,
    private val video: Video,
    private val streamFound: Ref.BooleanRef,
    private val streamList: Ref.ObjectRef<Any?>,
    private val resultDeferred: CompletableDeferred<Any?>,
    private val pending: Ref.BooleanRef,
    private val settings: PlayerSettings,
    private val lastStreams: Ref.ObjectRef<Any?>,
    private val addonStreams: ArrayList<Stream>,
    private val seenKeys: LinkedHashSet<String>,
    private val profile: StreamAutoPlayMode,
    private val profileId: String,
    private val addonStore: AddonStore,
    private val enabledAddons: Set<String>,
    private val disabledAddons: Set<String>,
    private val forceRefresh: Boolean,
    private val errorRef: Ref.ObjectRef<Any?>,
) {
    /**
     * collect suspends until the flow finishes, so the fallback below sees only the final state of
     * the shared refs.
     */
    suspend fun resolve() {
        provider.streamRepository.getStreams(
            type = contentType,
            videoId = video.id,
            season = video.season,
            episode = video.episode,
        ).collect(
            StreamCollector2(
                streamList,
                streamFound,
                pending,
                settings,
                lastStreams,
                addonStreams,
                seenKeys,
                profile,
                profileId,
                addonStore,
                enabledAddons,
                disabledAddons,
                provider,
                forceRefresh,
                video,
                errorRef,
                resultDeferred,
            ),
        )

        // The fallback runs only when no stream was marked found and streamList holds a non-null
        // list, which is passed last to selectStreamFromAddons with the same filters and settings
        // the collector got.
        if (!streamFound.element) {
            streamList.element?.let { streams ->
                val selected = StreamSelectionTask.selectStreamFromAddons(
                    addonStreams,
                    seenKeys,
                    profile,
                    profileId,
                    addonStore,
                    enabledAddons,
                    disabledAddons,
                    settings,
                    provider,
                    forceRefresh,
                    streams,
                )
                // A null selection leaves resultDeferred to the Unit completion below.
                if (selected != null) {
                    StreamSelectionTask.completeWith(streamFound, errorRef, resultDeferred, selected)
                }
            }
        }

        // complete has no effect if the deferred was already completed, by completeWith above or
        // earlier, and otherwise resolves it with Unit.
        resultDeferred.complete(Unit)
    }
}
