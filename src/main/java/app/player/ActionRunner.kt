/*
 * Runs one of many fixed player actions, chosen by the action id given at construction, each time
 * it is invoked as a parameterless callback. Most ids just pass a fixed event object to the
 * owner's dispatch. A few act directly on the owner's view model or playback controller. Several
 * ids share an outcome: 6 and 12 dispatch the same object, 21, 23 and 26 do too, and ids 2 through
 * 5 all dispatch PlaybackEvent, with extra steps before or after.
 */
package app.player

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ActionRunner(
    private val owner: PlayerHost,
    private val actionId: Int
) : Function0<Unit> {
    /**
     * The branch is picked anew on every call, but actionId never changes, so one instance always
     * repeats the same action.
     */
    override fun invoke() {
        when (actionId) {
            0 -> {
                val viewModel = owner.viewModel
                // The subtitle-language work runs in the view model's app scope, so invoke returns
                // before it finishes.
                viewModel.appScope.launch { PlayerConstants.ensureSubtitleLanguages(viewModel) }
                return
            }
            1 -> {
                val viewModel = owner.viewModel
                // When no seek is pending, the media is published from position 0.
                viewModel.partyManager.publishMedia(PlayerConstants.buildRequest(viewModel), ReadyChecker.pendingSeek(viewModel) ?: 0L)
                return
            }
            2 -> {
                owner.dispatch(PlaybackEvent)
                owner.viewModel.partyManager.resyncPlayback()
                return
            }
            3 -> {
                owner.dispatch(PlaybackEvent)
                owner.viewModel.partyManager.resyncSession()
                return
            }
            4 -> {
                // Buffering is cleared before the event is dispatched, so the flag is already
                // false when the dispatch runs.
                PlayerConstants.setBuffering(owner.viewModel, false)
                owner.dispatch(PlaybackEvent)
                return
            }
            5 -> {
                owner.dispatch(PlaybackEvent)
                return
            }
            6 -> {
                owner.dispatch(NextUpFlowCollector)
                return
            }
            7 -> {
                owner.dispatch(WatchlistFetchAction)
                return
            }
            8 -> {
                owner.dispatch(RefreshAction)
                return
            }
            9 -> {
                val viewModel = owner.viewModel
                val displayed = viewModel.uiState.value.visibleStreams
                val allStreams = viewModel.allStreams
                // Pages the stream list, and does nothing once every stream is visible. With 150
                // of 420 visible, the next call shows 250. With 400 of 420 visible, it shows all
                // 420.
                if (displayed.size < allStreams.size) {
                    // Show the next page of up to 100 entries.
                    val newSize = (displayed.size + 100).coerceAtMost(allStreams.size)
                    viewModel.uiState.update { it.copy(visibleStreams = allStreams.subList(0, newSize)) }
                }
                return
            }
            10 -> {
                owner.dispatch(WatchHistoryEntry)
                return
            }
            11 -> {
                owner.dispatch(ProviderRuleSet)
                return
            }
            12 -> {
                owner.dispatch(NextUpFlowCollector)
                return
            }
            13 -> {
                owner.dispatch(SyncCatalogItemSerializer)
                return
            }
            14 -> {
                owner.dispatch(SyncSerializer)
                return
            }
            15 -> {
                PlaybackResetHelper.resetPlayback(owner.viewModel)
                return
            }
            16 -> {
                owner.dispatch(ClearAllAction)
                return
            }
            17 -> {
                owner.dispatch(ReviewAction)
                return
            }
            18 -> {
                owner.dispatch(CacheReader)
                return
            }
            19 -> {
                owner.dispatch(HomeUiState2)
                return
            }
            20 -> {
                owner.dispatch(TimestampParser)
                return
            }
            21 -> {
                owner.dispatch(HistoryItem)
                return
            }
            22 -> {
                owner.dispatch(SyncCatalogItemCompanion)
                return
            }
            23 -> {
                owner.dispatch(HistoryItem)
                return
            }
            24 -> {
                owner.dispatch(EffectRunner)
                return
            }
            25 -> {
                owner.dispatch(EpisodeIndex)
                return
            }
            26 -> {
                owner.dispatch(HistoryItem)
                return
            }
            27 -> {
                val controller = owner.playbackController
                val state = controller.state
                val current = state.value
                // Closing overlays clears the overflow menu and any open or expanded picker
                // together. With no overlay open, the state stays as it is.
                val updated = if (!current.hasOpenOverlay()) {
                    current
                } else {
                    current.copy(
                        isOverflowOpen = false,
                        activePicker = null,
                        isPickerExpanded = false
                    )
                }
                // Jobs are touched only when something actually closed. Pending update, hold and
                // auto-hide work is cancelled before the new state is written. A fresh auto-hide
                // timer then starts, and because the old one is cancelled first, this path leaves
                // at most one auto-hide job running.
                if (updated != current) {
                    controller.updateJob?.cancel()
                    controller.updateJob = null
                    controller.cancelPendingUpdates()
                    controller.holdJob?.cancel()
                    controller.holdJob = null
                    controller.autoHideJob?.cancel()
                    state.value = updated
                    controller.autoHideJob = controller.scope.launch { controller.scheduleAutoHide() }
                }
                return
            }
            28 -> {
                owner.dispatch(PanelAction)
                return
            }
            else -> {
                owner.dispatch(MenuAction)
                return
            }
        }
    }
}
