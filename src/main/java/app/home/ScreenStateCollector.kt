/*
 * Applies each emitted flow value to HomeViewModel state, with mode choosing how the value is read
 * and which state it changes. Each state write reads the current value and retries compareAndSet
 * until no other writer changed it in between, so concurrent updates are not lost. Any mode other
 * than 0 to 4 also restarts a session job and persists the value.
 */
package app.home

import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.AuthService
import com.sysalin.tv.data.local.AuthSessionDataStore
import com.sysalin.tv.data.local.AuthSessionDataStores
import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.edit
import app.coroutines2.CollectionsTaskLambda
import app.ui.ActionCallback

class ScreenStateCollector(private val mode: Int, private val viewModel: HomeViewModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // The emitted map only acts as a trigger: when it is non-empty, pending entries
                // are drained and merged, and its own contents are not stored. A value of another
                // type throws ClassCastException.
                val map = value as Map<*, *>
                if (!map.isEmpty()) {
                    val pending = viewModel.pendingEntries.value
                    viewModel.pendingEntries.value = emptyMap()
                    if (!pending.isEmpty()) {
                        val flow = viewModel.mergedEntries
                        while (true) {
                            val curr = flow.value
                            // Map plus lets a pending key replace the same key, so {a=1} merged
                            // with pending {a=2} gives {a=2}.
                            if (flow.compareAndSet(curr, curr + pending)) break
                        }
                    }
                }
            }
            // Modes 1 to 4 each copy one field from the emitted value into uiState and keep every
            // other field.
            1 -> {
                val v = value as Boolean
                val flow = viewModel.uiState
                while (true) {
                    val curr = flow.value as HomeUiState2
                    if (flow.compareAndSet(curr, curr.copy(isRefreshing = v))) break
                }
            }
            2 -> {
                val v = value as Boolean
                val flow = viewModel.uiState
                while (true) {
                    val curr = flow.value as HomeUiState2
                    if (flow.compareAndSet(curr, curr.copy(isPlaybackTogglePending = v))) break
                }
            }
            3 -> {
                val v = value as Boolean
                val flow = viewModel.uiState
                while (true) {
                    val curr = flow.value as HomeUiState2
                    if (flow.compareAndSet(curr, curr.copy(isRdSyncPromptDismissed = v))) break
                }
            }
            4 -> {
                val v = value as ContinueWatchingCardStyle
                val flow = viewModel.uiState
                while (true) {
                    val curr = flow.value as HomeUiState2
                    if (flow.compareAndSet(curr, curr.copy(continueWatchingCardStyle = v))) break
                }
            }
            else -> {
                // A null value changes nothing, so the notice, the job and the stored data stay as
                // they were.
                val v = value as AuthService?
                if (v != null) {
                    val flow = viewModel.uiState
                    while (true) {
                        val curr = flow.value as HomeUiState2
                        var newState = curr
                        // The copy is skipped when the same instance is already held, but
                        // compareAndSet still runs so the loop can end.
                        if (curr.authSessionNotice !== v) {
                            newState = curr.copy(authSessionNotice = v)
                        }
                        if (flow.compareAndSet(curr, newState)) break
                    }
                    // Cancelling first stops the previous session job from running alongside the
                    // new one.
                    viewModel.sessionJob?.cancel()
                    val jobChanged = viewModel.viewModelScope.launch(block = CollectionsTaskLambda(12, viewModel, v, null))
                    viewModel.sessionJob = jobChanged
                    val ds: AuthSessionDataStore = viewModel.authSessionDataStore
                    // edit suspends, so emit returns only after the data store write finishes or
                    // throws.
                    AuthSessionDataStores.dataStore(ds.context).edit(ActionCallback(7, v, ds, null))
                }
            }
        }
    }
}
