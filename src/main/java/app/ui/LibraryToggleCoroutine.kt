/*
 * Adds or removes a title's library entry and shows the outcome in uiState and in a user message.
 * isAddingToLibrary is raised before the repository call and cleared on every outcome. A pending
 * result keeps the entry in pendingLibraryEntry, while completion or failure clears it.
 */
package app.ui

import app.privavia.Capabilities
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.flow.update

internal suspend fun MetaDetailsViewModel.toggleLibrary(meta: Meta) {
    val entry = MetaDetailsViewModel.buildLibraryEntry(this, meta)
    // Both flags are read before any update, so the message below reflects membership as it was
    // before the toggle.
    val wasInLibrary = uiState.value.isInLibrary
    val wasInWatchlist = uiState.value.inWatchlist
    uiState.update {
        it.copy(isAddingToLibrary = true)
    }
    kotlin.runCatching {
        libraryRepository.addEntry(entry)
    }.onSuccess { result ->
        if (result.isPending()) {
            pendingLibraryEntry = entry
            uiState.update {
                it.copy(isAddingToLibrary = false, isInLibrary = result.isAdded)
            }
        } else {
            pendingLibraryEntry = null
            uiState.update {
                it.copy(isAddingToLibrary = false)
            }
            // Only a title that was in neither the library nor the watchlist reports "added"; any
            // prior membership reports "removed".
            val message = if (!wasInWatchlist && !wasInLibrary) {
                Capabilities.I(appContext).getString(com.manitux.nuviotv.R.string.detail_added_to_library)
            } else {
                Capabilities.I(appContext).getString(com.manitux.nuviotv.R.string.detail_removed_from_library)
            }
            showMessage(message, isError = false)
        }
    }.onFailure { error ->
        pendingLibraryEntry = null
        uiState.update {
            it.copy(isAddingToLibrary = false)
        }
        showMessage(
            error.message ?: appContext.getString(com.manitux.nuviotv.R.string.detail_error_update_library_failed),
            isError = true
        )
    }
}
