package app.player

import com.sysalin.tv.data.local.AddonStore
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.data.local.StreamAutoPlayMode
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.Video
import app.media.StreamAggregator
import app.media.StreamFilters
import app.data.MetaLoading
import app.data.LoadResult
import app.data.MetaError
import app.data.MetaLoaded
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

// used for collecting streams and picking one for the player
class StreamCollector2(
    private val fetchedResults: Ref.ObjectRef<Any?>,
    private val done: Ref.BooleanRef,
    private val isAddonSelection: Ref.BooleanRef,
    private val settings: PlayerSettings,
    private val lastError: Ref.ObjectRef<Any?>,
    private val initialStreams: ArrayList<Stream>,
    private val seenKeys: LinkedHashSet<String>,
    private val streamMode: StreamAutoPlayMode,
    private val contentId: String,
    private val addonStore: AddonStore,
    private val filters: Set<String>,
    private val languages: Set<String>,
    private val viewModel: PlayerViewModel,
    private val isFirst: Boolean,
    private val video: Video,
    private val selectedStream: Ref.ObjectRef<Any?>,
    private val deferred: CompletableDeferred<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // get the result of the current flow value
        val loaderResult = value as LoadResult<*>

        // The cast above throws ClassCastException for any value that is not a LoadResult.
        if (loaderResult is MetaLoaded) {
            // once we have results, save them
            val results = loaderResult.data
            // Results are stored even when a stream was already picked, because this happens
            // before the done check.
            fetchedResults.element = results

            // if we've already picked, don't bother
            if (done.element) return

            // decide if we're picking from addons or building our own filtered list
            var pickedStream: Stream? = null

            // Addon selection takes priority. If neither this nor the binge preference applies,
            // this emission picks nothing.
            if (isAddonSelection.element) {
                // logic for selecting a stream based on addon settings
                pickedStream = StreamSelectionTask.selectStreamFromAddons(
                    initialStreams, seenKeys, streamMode, contentId, addonStore,
                    filters, languages, settings, viewModel, isFirst, results
                )
            } else if (settings.streamAutoPlayPreferBingeGroupForNextEpisode) {
                // prefer a stream from the current binge group
                val groupName = viewModel.bingeGroup
                val state = viewModel.uiState.value
                // The settings flag is already true in this branch, so only a non-null bingeGroup
                // matters here.
                val isBingeGroupSwitchingMode = groupName != null && settings.streamAutoPlayPreferBingeGroupForNextEpisode

                if (isBingeGroupSwitchingMode) {
                    // Flattens the per-addon groups into one candidate list.
                    val pool = StreamAggregator.filterAddonStreams(results, initialStreams, seenKeys)
                        .flatMap { it.streams }

                    // try finding exact filename match first
                    // build a filename from current playback state
                    val baseName = viewModel.contentName ?: ""
                    val season = video.season
                    val episode = video.episode

                    // fallback to the content name if the specific filename build fails
                    val targetName = StreamFilters.buildFilename(baseName, state.currentSeason, state.currentEpisode ?: 0, season, episode ?: 0)
                        ?: viewModel.contentName?.takeIf { it.isNotBlank() }

                    // only look if we have a valid filename to compare against
                    if (targetName != null) {
                        // A match must be non-external, in the same binge group, and have a
                        // non-blank filename equal to targetName ignoring case.
                        val match = pool.firstOrNull { s ->
                            !s.isExternal && s.behaviorHints?.bingeGroup == viewModel.bingeGroup &&
                                    s.behaviorHints?.filename?.let { f ->
                                        f.isNotBlank() && targetName.isNotBlank() && f.equals(targetName, true)
                                    } ?: false
                        }
                        pickedStream = match

                        // if no exact match was found, use the fallback logic
                        if (pickedStream == null) {
                            // Both the no-match and no-target paths use the same binge-aware
                            // fallback.
                            pickedStream = StreamAggregator.selectFallback(
                                pool,
                                streamMode, contentId, addonStore, initialStreams.toSet(),
                                filters, languages, viewModel.bingeGroup, true, true
                            )
                        }
                    } else{
                        pickedStream = StreamAggregator.selectFallback(
                            pool,
                            streamMode, contentId, addonStore, initialStreams.toSet(),
                            filters, languages, viewModel.bingeGroup, true, true
                        )
                    }
                }
            }

            // Without a pick nothing is completed, so a later emission can still try.
            if (pickedStream != null) {
                StreamSelectionTask.completeWith(done, selectedStream, deferred, pickedStream)
            }
        } else if (loaderResult is MetaError) {
            // An error is only recorded and does not stop collection.
            lastError.element = loaderResult
        } else {
            // MetaLoading is ignored. Any other LoadResult subtype throws.
            if (loaderResult != MetaLoading) throw NoWhenBranchMatchedException()
        }
    }
}
