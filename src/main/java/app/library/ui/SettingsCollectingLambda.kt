/*
 * Runs one long-lived job for the view model: it follows profile, watch-history, settings or
 * layout flows and hands each value to StateFlowUpdater, StateUpdateLambda or
 * SettingsRefreshCollector, or it waits and then clears the UI message. Each index starts exactly
 * one of these jobs, which ends only when its flow completes or the scope is cancelled.
 */
package app.library.ui

import app.data.AddonSyncer
import app.home.DistinctSourceFlow
import app.ui.SettingsRefreshCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Coroutine body launched by [CloudLibraryViewModel]; [index] selects which source it follows.
 */
internal class SettingsCollectingLambda(private val owner: CloudLibraryViewModel, private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    when (index) {
        // Cases 0 to 2 use collect, so every emission is handled in order.
        0 -> owner.profileManager.activeProfileId.collect(StateFlowUpdater(owner, 0))
        // Throws ClassCastException if the repository is not an AddonSyncer.
        1 -> (owner.watchProgressRepository as AddonSyncer).watchedMovieIds.collect(StateFlowUpdater(owner, 1))
        2 -> owner.watchedSeriesStateHolder.watchedSeriesIds.collect(StateFlowUpdater(owner, 2))
        // collectLatest cancels an unfinished handler when a newer value arrives;
        // distinctUntilChanged drops values equal to the previous one.
        3 -> DistinctSourceFlow(owner.bellebexSettingsDataStore.settings, 2).distinctUntilChanged().collectLatest(StateUpdateLambda(owner, null, 0))
        // combine emits a new pair whenever either layout flow emits, once both have emitted at
        // least once.
        4 -> combine(owner.layoutPreferenceDataStore.posterPattern, owner.layoutPreferenceDataStore.screenFilters, ::Pair).collectLatest(StateUpdateLambda(owner, null, 1))
        5 -> owner.layoutPreferenceDataStore.posterPattern.distinctUntilChanged().collectLatest(StateUpdateLambda(owner, null, 2))
        6 -> owner.layoutPreferenceDataStore.screenFilters.distinctUntilChanged().collectLatest(StateUpdateLambda(owner, null, 3))
        // The refresh runs only when the value lookupSourceMode derives from profile id and UI
        // state changes, not on every UI state update.
        7 -> combine(owner.profileManager.activeProfileId, owner.uiStateFlow, ::lookupSourceMode).distinctUntilChanged().collectLatest(SettingsRefreshCollector(1, owner, null))
        // The message is cleared after 2800 ms here and after 2200 ms for any other index; the
        // compareAndSet loop retries if another writer changed the state in between, so that
        // update is not lost.
        8 -> { delay(2800L); updateUiState() }
        else -> { delay(2200L); updateUiState() }
    }
    }
    // Clears the transient message once the delay has passed.
    private fun updateUiState() { val s = owner.uiState; do { val value = s.value } while (!s.compareAndSet(value, (value as CloudLibraryUiState).copy(message = null))) }
}
