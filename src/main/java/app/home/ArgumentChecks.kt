package app.home

import app.library.ui.LibraryUiState
import com.sysalin.tv.domain.model.WatchProgress

// Hooks whose bodies only check that their arguments are non-null.
object ArgumentChecks {
    fun checkSnapshot(snapshot: LibraryUiState) {
    }

    fun checkValue(value: String) {
    }

    /**
     * All arguments are non-null types, so callers cannot pass null.
     */
    fun checkProgressEvent(progress: WatchProgress, type: String, candidateId: String, outcome: String) {
    }
}
