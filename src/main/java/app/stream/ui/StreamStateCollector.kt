/*
 * Collects a flow of load results and folds each one into the view model's uiState. Shared Ref
 * holders carry decisions from one emission to the next. A loaded list of addon streams is stored,
 * passed to StreamSelectionUpdater, and may launch one StreamSourceRefresher. It then either
 * finishes the pending direct auto-play or tries a manual stream match. An error clears the
 * auto-play fields and records the message, and a loading marker sets isLoading and may show the
 * overlay. Each state change is a compareAndSet retry loop, so a concurrent writer to uiState does
 * not lose its update.
 */
package app.stream.ui

import androidx.lifecycle.viewModelScope
import app.media.StreamAggregator
import app.data.MetaLoading
import app.data.LoadResult
import app.data.MetaError
import app.data.MetaLoaded
import com.sysalin.tv.data.local.PlayerSettings
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBellebexCacheState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Applies each stream load result to the screen state: arriving streams drive the
 * auto-play selection and the bellebex refresh, errors and the final result update the flags.
 */
class StreamStateCollector(
    private val streamsHolder: Ref.ObjectRef<Any?>,
    private val resolved: Ref.BooleanRef,
    private val selected: Ref.BooleanRef,
    private val viewModel: StreamScreenViewModel,
    private val pending: Ref.BooleanRef,
    private val isRefresh: Boolean,
    private val allowManualMatch: Boolean,
    private val streamKey: String?,
    private val addons: List<String>,
    private val filterKeys: Set<String>,
    private val preferences: PlayerSettings,
    private val cacheChecked: Ref.BooleanRef,
    private val bypassCache: Boolean,
) : FlowCollector<LoadResult<*>> {

    /**
     * The when has no else branch, so a result of any other type leaves the state untouched.
     */
    override suspend fun emit(value: LoadResult<*>): Unit {
        val uiState = viewModel.uiState
        when (value) {
            is MetaLoaded -> {
                // Each MetaLoaded replaces the held value, so the holder ends with the most recent
                // stream list.
                streamsHolder.element = value.data
                val streams = value.data as List<AddonStreams>
                // This first selection pass, with the final flag false, runs on every loaded
                // emission before any early return below.
                StreamSelectionUpdater.update(addons, filterKeys, viewModel, selected, streamKey, preferences, streams, false)
                // cacheChecked is shared across emissions, so at most one bellebex refresh is
                // launched. Streams that already have a URL are skipped. A stream triggers the
                // refresh if it is direct bellebex, or if it needs local resolving and is CACHED.
                if (!cacheChecked.element) {
                    // Start one refresh once a stream needs bellebex resolving.
                    search@ for (addonStreams in streams) {
                        for (stream in addonStreams.streams) {
                            if (stream.streamUrl != null) continue
                            val cacheStatus =
                                (stream.isDirectBellebex || (stream.needsLocalBellebexResolve() && stream.bellebexCacheStatus?.state == StreamBellebexCacheState.CACHED))
                            if (cacheStatus) {
                                cacheChecked.element = true
                                // The refresher is launched in viewModelScope, not in the
                                // collecting coroutine, so emit does not wait for it to finish.
                                viewModel.viewModelScope.launch(block = StreamSourceRefresher(viewModel, preferences, addons))
                                // The labeled break leaves both loops at the first matching
                                // stream.
                                break@search
                            }
                        }
                    }
                }
                // Once a stream is resolved, later emissions only repeat the selection pass and
                // the refresh check above.
                if (resolved.element) return
                if (selected.element || viewModel.autoPlayHandled) return
                if (pending.element) {
                    // A second pass with the flag true. If it sets selected, resolved is also set,
                    // so later emissions stop at the first check.
                    StreamSelectionUpdater.update(addons, filterKeys, viewModel, selected, streamKey, preferences, streams, true)
                    if (selected.element) {
                        resolved.element = true
                        return
                    }
                    val autoPlayRequested = viewModel.directAutoPlayPending
                    // With no direct auto-play request, or on a refresh, the overlay is left as it
                    // is and a later emission may still select a stream.
                    if (!autoPlayRequested || isRefresh) return
                    // Wait while any torrent's cache state is still being checked.
                    val hasCheckingTorrent = streams.any { addonStreams ->
                        addonStreams.streams.any { stream ->
                            stream.isTorrent && stream.bellebexCacheStatus?.state == StreamBellebexCacheState.CHECKING
                        }
                    }
                    // Returning here leaves autoPlayHandled false, so a later emission gets
                    // another try once the checks finish.
                    if (hasCheckingTorrent) return
                    // Both flags are cleared before the state update, so any later emission stops
                    // at the autoPlayHandled check.
                    viewModel.autoPlayHandled = true
                    viewModel.directAutoPlayPending = false
                    // Retries until compareAndSet succeeds. If uiState changed in between, the
                    // copy is rebuilt from the new value.
                    do {
                        val current = uiState.value
                        val updated = current.copy(
                            isDirectAutoPlayFlow = false,
                            showDirectAutoPlayOverlay = false,
                            directAutoPlayMessage = null,
                        )
                        if (uiState.compareAndSet(current, updated)) break
                    } while (true)
                } else if (allowManualMatch && streamKey != null) {
                    // This path runs only when nothing is pending, manual matching is allowed and
                    // a key is given. The aggregated addon streams are flattened into one list.
                    val all = StreamAggregator.aggregate(streams, addons, filterKeys)
                    val list = ArrayList<Stream>()
                    for (addonStreams in all) {
                        list.addAll(addonStreams.streams)
                    }
                    // A null result leaves selected and resolved false, so a later emission can
                    // try the match again.
                    val manualStream = StreamAggregator.selectStream(
                        list,
                        preferences.streamAutoPlayMode,
                        preferences.streamAutoPlayRegex,
                        preferences.streamAutoPlaySource,
                        addons.toSet(),
                        preferences.streamAutoPlaySelectedAddons,
                        preferences.streamAutoPlaySelectedPlugins,
                        streamKey,
                        true,
                        true,
                    )
                    if (manualStream != null) {
                        // Setting both flags makes later emissions return at the resolved check.
                        selected.element = true
                        resolved.element = true
                        do {
                            val current = uiState.value
                            val updated = current.copy(
                                showDirectAutoPlayOverlay = true,
                                autoPlayStream = manualStream,
                            )
                            if (uiState.compareAndSet(current, updated)) break
                        } while (true)
                    }
                }
            }
            is MetaError -> {
                // Clearing the pending flag means a later MetaLoaded returns at the
                // autoPlayRequested check instead of finishing auto-play.
                if (viewModel.directAutoPlayPending) {
                    viewModel.directAutoPlayPending = false
                }
                do {
                    val current = uiState.value
                    // An error ends loading and clears every direct auto-play field along with
                    // recording the message.
                    val updated = current.copy(
                        isLoading = false,
                        isDirectAutoPlayFlow = false,
                        showDirectAutoPlayOverlay = false,
                        directAutoPlayMessage = null,
                        error = value.message,
                    )
                    if (uiState.compareAndSet(current, updated)) break
                } while (true)
                return
            }
            MetaLoading -> {
                do {
                    val current = uiState.value
                    // Loading stays true on a forced refresh (bypassCache) or while no streams have arrived
                    // yet.
                    val isLoading = bypassCache || current.allStreams.isEmpty()
                    // For example, with bypassCache false and three streams already in the state,
                    // isLoading becomes false.
                    val updated = current.copy(
                        isLoading = isLoading,
                        showDirectAutoPlayOverlay = if (viewModel.directAutoPlayPending) true else current.showDirectAutoPlayOverlay,
                    )
                    if (uiState.compareAndSet(current, updated)) break
                } while (true)
                return
            }
        }
    }
}
