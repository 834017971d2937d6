package library

import com.sysalin.tv.domain.model.LibrarySourceMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/*
 * The library's source-mode edit and its poster options, as app.ui.LambdaDispatcher3 kind 20 reads them (no other file
 * names them): a previewed source is stashed into the saved state, or a local source resets the selection and reloads.
 */

/** The edit being applied: the source mode it picks. */
class LibraryEditState(val sourceMode: LibrarySourceMode)

/** A previewed source: its name and its service's kind. */
class SourcePreview(val name: String?, val apiType: String?)

data class PosterOptionsState(
    val sourceMode: LibrarySourceMode = LibrarySourceMode.LOCAL,
    val preview: SourcePreview? = null,
    val posterLayouts: Map<String, String> = emptyMap(),
    val initialPosterLayouts: Map<String, String> = emptyMap(),
    val previewStashApplied: Boolean = false,
    val seededFromPreview: Boolean = false,
    val savedSubtitle: String? = null,
    val savedSubtitleResKey: String? = null,
    val statusMessage: String? = null,
    /** How many times the options were loaded again. */
    val refreshes: Int = 0,
)

class PosterOptions(val appScope: CoroutineScope?) {
    val state = MutableStateFlow(PosterOptionsState())
    val pending = MutableStateFlow<Any?>(null)

    /** Drops the previewed source and the pending pick. */
    fun resetSelection() {
        pending.value = null
        state.value = state.value.copy(preview = null)
    }

    /** Loads the options again: nothing in the build holds where they come from, so it only counts the reload. */
    fun refresh() {
        state.value = state.value.copy(refreshes = state.value.refreshes + 1)
    }
}
