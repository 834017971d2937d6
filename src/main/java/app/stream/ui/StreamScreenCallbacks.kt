/*
 * Runs one of several screen actions, chosen by the index fixed at construction. Indices 0 and 1
 * send an event to the view model, and 2 reveals more of the filtered stream list. Any other index
 * returns a localized string from the view model's context. The action cases return Unit.
 */
package app.stream.ui

import com.manitux.nuviotv.R
import kotlinx.coroutines.flow.update

class StreamScreenCallbacks(
    val viewModel: StreamScreenViewModel,
    private val index: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (index) {
            0 -> {
                viewModel.onEvent(PartyApi)
                Unit
            }
            1 -> {
                viewModel.onEvent(PrivaViaApi)
                Unit
            }
            2 -> {
                val s = viewModel.uiState
                val current = s.value
                val allStreams = viewModel.allStreams
                // When every stream is already shown, nothing changes.
                if (current.filteredStreams.size < allStreams.size) {
                    // Shows up to 100 more streams.
                    val pageSize = minOf(current.filteredStreams.size + 100, allStreams.size)
                    // With 40 of 120 streams shown, the list grows to 120, since 140 is capped at
                    // the list's size.
                    s.update {
                        val updated = it.copy(
                            filteredStreams = allStreams.subList(0, pageSize),
                        )
                        // Keeping the old object when the copy is equal means no new state is
                        // emitted.
                        if (updated != it) updated else it
                    }
                }
                Unit
            }
            3 -> this.viewModel.context.getString(R.string.stream_embedded_group)
            else -> this.viewModel.context.getString(R.string.stream_embedded_fallback_name)
        }
    }
}
