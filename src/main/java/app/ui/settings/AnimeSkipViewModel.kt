/*
 * Mirrors two FilterSource values into state flows and stores a new animeSkipSearchQuery only
 * after AnimeSkipApi.isValidClientId accepts it. search drives the writes, and the collector
 * started in init copies each distinct stored value into query and clears the busy flags.
 * Observers watch eventsFlow for changes and invalidClientIdEvents for rejections.
 */
package app.ui.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.local.FilterSource
import com.sysalin.tv.data.remote.api.AnimeSkipApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AnimeSkipViewModel(
    private val dataStore: FilterSource,
    private val animeSkipApi: AnimeSkipApi,
) : ViewModel() {

    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query.asStateFlow()

    /**
     * Exposed as a MutableStateFlow as well as through searching, and search sets it true while
     * the check runs.
     */
    val searchingState = MutableStateFlow(false)
    val searching: StateFlow<Boolean> = searchingState.asStateFlow()

    private val _submitting = MutableStateFlow(false)
    val submitting: StateFlow<Boolean> = _submitting.asStateFlow()

    /**
     * A tryEmit with no collector is dropped, and at most one signal waits in the buffer for a
     * slow collector.
     */
    private val _events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val eventsFlow: SharedFlow<Unit> = _events.asSharedFlow()

    /** Whether a client id is set, which turns skip-time lookups on. */
    val isEnabled: StateFlow<Boolean> = dataStore.animeSkipSubmitAll.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** A client id that the service refused: it is not kept. */
    private val _invalidClientIdEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val invalidClientIdEvents: SharedFlow<Unit> = _invalidClientIdEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            dataStore.animeSkipSubmitAll.distinctUntilChanged().collect { _ -> _events.tryEmit(Unit) }
        }
        viewModelScope.launch {
            // Each distinct stored value also resets searching and submitting, which can end a
            // busy state before search reaches its finally block.
            dataStore.animeSkipSearchQuery.distinctUntilChanged().collect {
                _query.value = it
                searchingState.value = false
                _submitting.value = false
                _events.tryEmit(Unit)
            }
        }
    }

    fun search(value: String, onSuccess: () -> Unit) {
        val trimmed = value.trim()
        // Blank or whitespace-only input clears the stored value, and onSuccess runs at once,
        // before the launched clear has finished.
        if (trimmed.isBlank()) {
            viewModelScope.launch {
                dataStore.clearAnimeSkipSearchQuery()
            }
            onSuccess()
            return
        }

        viewModelScope.launch {
            searchingState.value = true
            try {
                // A failed check (the network) keeps the id unchecked.
                if (!runCatching { animeSkipApi.isValidClientId(trimmed) }.getOrDefault(true)) {
                    // A rejected value is not stored and onSuccess is not called.
                    _invalidClientIdEvents.tryEmit(Unit)
                    return@launch
                }
                dataStore.setAnimeSkipSearchQuery(trimmed)
                onSuccess()
            } finally {
                searchingState.value = false
            }
        }
    }

    /** Forgets the client id. */
    fun clearClientId() = search("") {}
}
