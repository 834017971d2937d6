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
    private val streamList: Ref.ObjectRef<List<Stream>?>,
    private val resultDeferred: CompletableDeferred<Unit>,
    private val pending: Ref.BooleanRef,
    private val settings: PlayerSettings,
    private val lastStreams: Ref.ObjectRef<List<Stream>?>,
    private val addonStreams: ArrayList<Stream>,
    private val seenKeys: LinkedHashSet<String>,
    private val profile: StreamAutoPlayMode,
    private val profileId: String,
    private val addonStore: AddonStore,
    private val enabledAddons: Set<String>?,
    private val disabledAddons: Set<String>?,
    private val forceRefresh: Boolean,
    private val errorRef: Ref.ObjectRef<Any?>,
) {
    suspend fun resolve() {
        provider.streamRepository.fetchStreams(
            type = contentType,
            videoId = video.id,
            season = video.season,
            episode = video.episode,
        ).collect(
            StreamCollector2(
                streamList = streamList,
                streamFound = streamFound,
                pending = pending,
                settings = settings,
                lastStreams = lastStreams,
                addonStreams = addonStreams,
                seenKeys = seenKeys,
                profile = profile,
                profileId = profileId,
                addonStore = addonStore,
                enabledAddons = enabledAddons,
                disabledAddons = disabledAddons,
                provider = provider,
                forceRefresh = forceRefresh,
                video = video,
                errorRef = errorRef,
                deferred = resultDeferred,
            ),
        )

        if (!streamFound.element) {
            streamList.element?.let { streams ->
                val selected = StreamSelectionTask.selectStreamFromAddons(
                    addonStreams = addonStreams,
                    seenKeys = seenKeys,
                    profile = profile,
                    profileId = profileId,
                    addonStore = addonStore,
                    enabledAddons = enabledAddons,
                    disabledAddons = disabledAddons,
                    settings = settings,
                    provider = provider,
                    forceRefresh = forceRefresh,
                    fallbackStreams = streams,
                )
                if (selected != null) {
                    StreamSelectionTask.recordSelection(streamFound, errorRef, resultDeferred, selected)
                }
            }
        }

        resultDeferred.complete(Unit)
    }
}
