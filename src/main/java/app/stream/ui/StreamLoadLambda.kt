/*
 * Runs one stream load for StreamScreenViewModel. It wraps StreamFetchFlow in a flow built from
 * the view model's current identifiers and collects it with StreamStateCollector. The Ref fields
 * are mutable state shared between the creator of this lambda, the collector and the steps after
 * collection. Once the flow completes, the gathered results are applied through
 * StreamSelectionUpdater unless initialRetryDone is already set. The load then either relaunches
 * from all sources, when a saved plugin source produced no streams, or finishes and clears any
 * pending direct auto-play.
 */
package app.stream.ui

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.data.LoadResult
import app.data.StreamFetchFlow
import kotlinx.coroutines.flow.FlowCollector
import app.ui.settings.StreamRetryLaunch
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.domain.model.AddonStreams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

@Suppress("UNCHECKED_CAST")
class StreamLoadLambda(
    val viewModel: StreamScreenViewModel,
    val bypassCache: Boolean,
    val skipPluginSource: Boolean,
    val initialRetryDone: Ref.BooleanRef,
    val streamsResult: Ref.ObjectRef<List<AddonStreams>?>,
    val stopped: Ref.BooleanRef,
    val warnedFlag: Ref.BooleanRef,
    val isSaved: Boolean,
    val isRefresh: Boolean,
    val sourceKey: String,
    val addonList: List<String>,
    val filterSet: Set<String>,
    val settings: PlayerSettings,
    val completedFlag: Ref.BooleanRef,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Read once before the flow is built, so a selection change during the fetch does not
        // alter key or isSeries for this load.
        val selection = viewModel.streamSourceSelection
        val source =
            flow<LoadResult<*>> {
                // With skipPluginSource set, query, key and contentRef are null and isSeries is
                // false, so the fetch ignores the target addon, the saved selection and the plugin
                // content reference.
                StreamFetchFlow(
                    resolver = viewModel.streamRepository,
                    query = if (skipPluginSource) null else viewModel.targetAddonId,
                    key =
                        if (skipPluginSource || selection == null) {
                            null
                        } else {
                            selection.repositoryId
                        },
                    isSeries =
                        !skipPluginSource && selection?.restrictAddonSources == true,
                    providerId = viewModel.videoId,
                    sortKey = viewModel.contentType,
                    season = viewModel.season,
                    episode = viewModel.episode,
                    forceRefresh = bypassCache,
                    contentRef = if (skipPluginSource) null else viewModel.pluginContentRef,
                ).emitTo(this as FlowCollector<Any?>)
            }

        // collect suspends until the fetch flow completes; the collector writes into the shared
        // Ref holders that the steps below read.
        source.collect(
            StreamStateCollector(
                (streamsResult as Any) as Ref.ObjectRef<Any?>,
                initialRetryDone,
                stopped,
                viewModel,
                warnedFlag,
                isSaved,
                isRefresh,
                sourceKey,
                addonList,
                filterSet,
                settings,
                completedFlag,
                bypassCache,
            ),
        )

        // Skipped when the collector already set the flag. Setting it before the update keeps the
        // update to one call, and a null result leaves the flag set without any update.
        if (!initialRetryDone.element) {
            initialRetryDone.element = true
            val initialResult = streamsResult.element
            if (initialResult != null) {
                StreamSelectionUpdater.update(
                    addonList,
                    filterSet,
                    viewModel,
                    stopped,
                    sourceKey,
                    settings,
                    initialResult,
                    true,
                )
            }
        }

        // A saved plugin source that yields no streams at all triggers a reload from every source
        if (
            !skipPluginSource &&
            viewModel.savedPluginSource != null &&
            (streamsResult.element.orEmpty().all { it.streams.isEmpty() })
        ) {
            // orEmpty turns a null result into an empty list, and all is true on an empty list. So
            // a null result, or a result where every addon has an empty stream list, both reach
            // this branch.
            Log.w(
                "StreamScreenViewModel",
                "Saved plugin source returned no streams; retrying all sources",
            )
            // The retry runs in viewModelScope, independent of this coroutine. finishStreamLoad is
            // not called on this path.
            viewModel.viewModelScope.launch(block = StreamRetryLaunch(2, viewModel))
        } else {
            // After finishing, auto-play state is reset only if directAutoPlayPending is set and
            // the load was not stopped. The pending flag is cleared before the state update.
            StreamScreenViewModel.finishStreamLoad(viewModel)
            if (viewModel.directAutoPlayPending && !stopped.element) {
                viewModel.directAutoPlayPending = false
                viewModel.uiState.update { current ->
                    val updated =
                        current.copy(
                            isLoading = false,
                            isDirectAutoPlayFlow = false,
                            showDirectAutoPlayOverlay = false,
                            autoPlayDecided = false,
                        )
                    // Keeps the current instance when nothing changed
                    if (updated == current) current else updated
                }
                // Runs only on the same pending, not-stopped path, after the UI state has been
                // updated.
                viewModel.loadTracker.markDone(true)
            }
        }
    }
}
