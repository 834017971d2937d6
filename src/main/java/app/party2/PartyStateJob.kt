/*
 * Runs one watch-party task chosen by kind: 0 refreshes party state on each auth state emission, 1
 * checks once whether parties are enabled, 2 polls status, 3 probes latency, and any other value
 * runs auto-sync.
 */
package app.party2

class PartyStateJob(
    private val kind: Int,
    private val viewModel: WatchPartyManager,
) {

    suspend fun run() {
        when (kind) {
            0 -> viewModel.authManager.authState.collect { viewModel.refreshWatchPartyState(null) }
            1 -> {
                if (!viewModel.serverConfiguration.capabilities.watchParty) return
                // A null result leaves the enabled flag unchanged; false also posts PartyEnded.
                val enabled = viewModel.runPartyCall { viewModel.api.isPartyEnabled() } ?: return
                viewModel.mutableWatchPartyEnabled.value = enabled
                if (!enabled) viewModel.notifyPartyEvent(PartyEnded)
            }
            2 -> viewModel.runStatusPollLoop()
            3 -> viewModel.runLatencyProbe()
            else -> viewModel.runAutoSyncLoop()
        }
    }
}
